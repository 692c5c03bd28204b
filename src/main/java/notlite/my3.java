package notlite;

/**
 * Samsung theme compiler app backend
 */
public final class my3 implements gy3 {
}
