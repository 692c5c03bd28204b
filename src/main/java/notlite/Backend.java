package notlite;

/**
 * An overlay backend
 */
public interface Backend {
}
