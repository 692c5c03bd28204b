package notlite;

import java.io.File;

/**
 * Where the aapt binary is extracted to
 */
public final class Aapt {
    /**
     * Evaluated when the class loads, so AppState.application must already be set.
     */
    public static final File BIN_FOLDER = new File(AppState.application.getContext().getFilesDir(), "bin");
    public static final File FILE = new File(BIN_FOLDER, "aapt");
    // MD5 of the bundled aapt
    public static final String MD5 = "9d7969b8c0dfc2bba0888f1a8db9c4db";
}
