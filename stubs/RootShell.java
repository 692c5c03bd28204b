package notlite;

import android.util.Log;

import java.io.IOException;

/**
 * Stand-in for the root shell library's configuration
 */
public final class RootShell {
    // Shell flags: 1, the main shell is not root; 8, stderr goes into the output
    public static int flags;
    static boolean verbose;

    // The root shell's verbose logging
    public static void verboseLogging(boolean verbose) {
        RootShell.verbose = verbose;
    }

    // Root access is granted
    public static boolean rootAccess() {
        if ((flags & 1) != 0) {
            return false;
        }
        if (verbose) {
            Log.d("RootShell", "su -c id -u");
        }
        try {
            Process process = new ProcessBuilder("su", "-c", "id -u").redirectErrorStream((flags & 8) != 0).start();
            String output = new String(process.getInputStream().readAllBytes()).trim();
            return process.waitFor() == 0 && output.equals("0");
        } catch (IOException | InterruptedException ex) {
            return false;
        }
    }
}
