package notlite;

/**
 * Sungstromeda backend: the helper app on a Samsung ROM
 */
public final class SungstromedaBackend implements Backend {
}
