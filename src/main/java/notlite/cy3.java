package notlite;

import android.app.Application;
import android.content.Context;
import android.os.ServiceManager;

import java.io.File;

/**
 * The application: tells the activity which overlay backends the device can offer
 */
public class cy3 extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Must run before Aapt or PieRootBackend load, because their static fields read this.
        AppState.application = this;
    }

    public Context getContext() {
        return this;
    }

    // The helper app of the Andromeda backends is installed
    public boolean isAndromedaInstalled() {
        return Utils.isPackageInstalled("projekt.andromeda");
    }

    // The ROM's Substratum service is registered
    public boolean isSubstratumServiceRegistered() {
        // ServiceManager gives null when no service has that name.
        return ServiceManager.getService("substratum") != null;
    }

    // A su binary is on the PATH
    public boolean isRooted() {
        // An unset PATH makes getenv return null, and this line then throws.
        for (String folder : System.getenv("PATH").split(File.pathSeparator)) {
            // A su file that is not executable does not count.
            if (new File(folder, "su").canExecute()) {
                return true;
            }
        }
        return false;
    }
}
