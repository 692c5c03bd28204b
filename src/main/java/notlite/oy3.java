package notlite;

import java.io.File;

/**
 * Where the aapt binary is extracted to
 */
public final class oy3 {
    public static final File V = new File(AppState.application.getContext().getFilesDir(), "bin");
    public static final File I = new File(V, "aapt");
    // MD5 of the bundled aapt
    public static final String Code = "9d7969b8c0dfc2bba0888f1a8db9c4db";
}
