package notlite;

import android.os.Build;

/**
 * State shared by the application and the activity
 */
public final class dy3 {
    public static cy3 L_2;
    // Android 9 (P) or later
    public static boolean B = Build.VERSION.SDK_INT >= Build.VERSION_CODES.P;
    // The backend the activity picked
    public static Backend S;
}
