package notlite;

import java.io.IOException;

/**
 * Root backend on Android 9 and later, through a Magisk module
 */
public final class ky3 implements gy3 {
    public static final String I = "/data/adb/modules/" + dy3.L_2.Code().getPackageName();
    public static final String Z = I + "/system/vendor/overlay";

    // The module is installed; /data/adb is only readable as root
    public boolean F() throws IOException, InterruptedException {
        return !zd3.Z("test -f " + I + "/module.prop && echo 1").isEmpty();
    }
}
