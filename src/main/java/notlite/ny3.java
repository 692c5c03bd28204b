package notlite;

/**
 * Substratum service backend: the ROM's overlay service
 */
public final class ny3 implements gy3 {
}
