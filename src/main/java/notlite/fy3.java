package notlite;

/**
 * Sungstromeda backend: the helper app on a Samsung ROM
 */
public final class fy3 implements gy3 {
}
