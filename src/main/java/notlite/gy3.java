package notlite;

/**
 * An overlay backend
 */
public interface gy3 {
}
