package notlite;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Stand-in for the client library of the Andromeda helper app
 */
public final class AndromedaClient {
    public static final AndromedaClient INSTANCE = new AndromedaClient();
    public static final String PERMISSION = "projekt.andromeda.permission.ACCESS_API";

    // The helper app is installed and offers its API
    public boolean isAvailable(Context context) {
        try {
            context.getPackageManager().getPermissionInfo(PERMISSION, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
