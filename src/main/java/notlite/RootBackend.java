package notlite;

/**
 * Root backend before Android 9
 */
public final class RootBackend implements Backend {
}
