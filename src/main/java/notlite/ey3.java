package notlite;

/**
 * Andromeda backend: the helper app
 */
public final class ey3 implements gy3 {
}
