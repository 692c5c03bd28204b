package notlite;

/**
 * Root backend before Android 9
 */
public final class ly3 implements gy3 {
}
