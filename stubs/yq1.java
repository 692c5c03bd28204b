package notlite;

import android.util.Log;

import java.io.IOException;

/**
 * Stand-in for the root shell library's configuration
 */
public final class yq1 {
    // Shell flags: 1, the main shell is not root; 8, stderr goes into the output
    public static int e;
    static boolean verbose;

    // Root access is granted
    public static boolean Z() {
        if ((e & 1) != 0) {
            return false;
        }
        if (verbose) {
            Log.d("yq1", "su -c id -u");
        }
        try {
            Process process = new ProcessBuilder("su", "-c", "id -u").redirectErrorStream((e & 8) != 0).start();
            String output = new String(process.getInputStream().readAllBytes()).trim();
            return process.waitFor() == 0 && output.equals("0");
        } catch (IOException | InterruptedException ex) {
            return false;
        }
    }
}
