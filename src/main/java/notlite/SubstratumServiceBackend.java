package notlite;

/**
 * Substratum service backend: the ROM's overlay service
 */
public final class SubstratumServiceBackend implements Backend {
}
