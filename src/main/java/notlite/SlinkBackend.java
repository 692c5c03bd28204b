package notlite;

/**
 * Samsung theme compiler app backend
 */
public final class SlinkBackend implements Backend {
}
