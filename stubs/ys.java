package notlite;

import kotlin.collections.ArraysKt;

/**
 * Stand-in for helpers shrunk together from the root shell library and kotlin-stdlib
 */
public final class ys {
    public static boolean Code(Object[] array, Object element) {
        return ArraysKt.contains(array, element);
    }

    // The root shell's verbose logging
    public static void Z(boolean verbose) {
        yq1.verbose = verbose;
    }
}
