/*
 * Wraps a package lookup, running a command through sh or su while collecting its stdout lines,
 * and blocking on a coroutine. Both shell helpers go through run, whose stderr merge follows bit 8
 * of RootShell.flags, so that flag must be set before a call.
 */
package notlite;

import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.List;
import java.util.stream.Collectors;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;

/**
 * Packages, shell commands and blocking coroutines
 */
public final class Utils {
    public static boolean isPackageInstalled(String packageName) {
        try {
            // Flags 0 ask for no extra details; only existence matters, and the exception signals
            // absence.
            AppState.application.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // Output lines of a plain shell command
    public static List<String> runShell(String command) throws IOException, InterruptedException {
        // The whole command is one argument to -c, so the shell itself parses quotes, && and
        // redirections.
        return run("sh", "-c", command);
    }

    // Output lines of a command run as root
    public static List<String> runAsRoot(String command) throws IOException, InterruptedException {
        return run("su", "-c", command);
    }

    public static Object runBlocking(CoroutineContext context, Function2 block) {
        try {
            return BuildersKt.runBlocking(context, block);
        } catch (InterruptedException e) {
            // Wraps the checked interruption in an unchecked exception so callers need not declare
            // it.
            throw new IllegalStateException(e);
        }
    }

    private static List<String> run(String... command) throws IOException, InterruptedException {
        Process process = new ProcessBuilder(command).redirectErrorStream((RootShell.flags & 8) != 0).start();
        // Stdout is read to the end before waitFor. The exit code is not looked at, so a failing
        // command just yields whatever lines it printed, possibly none.
        List<String> lines = new BufferedReader(new InputStreamReader(process.getInputStream()))
                .lines().collect(Collectors.toList());
        process.waitFor();
        return lines;
    }
}
