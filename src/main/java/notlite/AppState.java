package notlite;

import android.os.Build;

/**
 * State shared by the application and the activity
 */
public final class AppState {
    /**
     * Set in cy3.onCreate; Aapt and PieRootBackend read it when their classes load.
     */
    public static cy3 application;
    // Android 9 (P) or later
    public static boolean isPieOrNewer = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    // The backend the activity picked
    public static Backend backend;
}
