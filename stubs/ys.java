package notlite;

/**
 * Stand-in for the root shell library's logging switch
 */
public final class ys {
    // The root shell's verbose logging
    public static void Z(boolean verbose) {
        yq1.verbose = verbose;
    }
}
