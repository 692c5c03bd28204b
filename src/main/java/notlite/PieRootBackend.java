package notlite;

import java.io.IOException;

/**
 * Root backend on Android 9 and later, through a Magisk module
 */
public final class PieRootBackend implements Backend {
    /**
     * Built when the class loads from the package name, so AppState.application must be set first.
     */
    public static final String MODULE_FOLDER = "/data/adb/modules/"
            + AppState.application.getContext().getPackageName();
    public static final String OVERLAY_FOLDER = MODULE_FOLDER + "/system/vendor/overlay";

    // The module is installed; /data/adb is only readable as root
    public boolean isModuleInstalled() throws IOException, InterruptedException {
        // Any output line counts as installed; with RootShell flag 8 set, stderr lines count too.
        return !Utils.runAsRoot("test -f " + MODULE_FOLDER + "/module.prop && echo 1").isEmpty();
    }
}
