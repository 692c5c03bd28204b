package notlite;

/**
 * Andromeda backend: the helper app
 */
public final class AndromedaBackend implements Backend {
}
