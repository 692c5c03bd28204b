package projekt.theme.common;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.Collection;
import java.util.List;

import kotlin.Metadata;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;
import kotlinx.coroutines.Dispatchers;

import notlite.Aapt;
import notlite.AndromedaApiCheck;
import notlite.AndromedaBackend;
import notlite.AndromedaClient;
import notlite.AppState;
import notlite.Backend;
import notlite.FileUtils;
import notlite.PieRootBackend;
import notlite.RootBackend;
import notlite.RootShell;
import notlite.SlinkBackend;
import notlite.SubstratumServiceBackend;
import notlite.SungstromedaBackend;
import notlite.Utils;
import notlite.cy3;

/**
 * Activity for checking if device/ROM supports anything like root or QP/CT application
 */
@Metadata(d1 = {"\u00006\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\b\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0010\u0011\n\u0002\u0010\u000e\n\0\n\u0002\u0010\u0015\n\u0002\b\u0003\u0018\0 \u00142\u00020\u0001:\u0001\u0014B\u0005\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0003\u001a\u00020\u0004H\u0002J\b\u0010\u0005\u001a\u00020\u0004H\u0002J\u0010\u0010\u0006\u001a\u00020\u00042\u0006\u0010\u0007\u001a\u00020\bH\u0002J\u0012\u0010\t\u001a\u00020\u00042\b\u0010\n\u001a\u0004\u0018\u00010\u000bH\u0014J+\u0010\f\u001a\u00020\u00042\u0006\u0010\r\u001a\u00020\b2\f\u0010\u000e\u001a\b\u0012\u0004\u0012\u00020\u00100\u000f2\u0006\u0010\u0011\u001a\u00020\u0012H\u0016\u00a2\u0006\u0002\u0010\u0013\u00a8\u0006\u0015"}, d2 = {"Lprojekt/theme/common/ThemeAppInitializeActivity;", "Landroid/app/Activity;", "()V", "finishNotSupported", "", "finishPassed", "finishWithIntentResult", "resultCode", "", "onCreate", "savedInstanceState", "Landroid/os/Bundle;", "onRequestPermissionsResult", "requestCode", "permissions", "", "", "grantResults", "", "(I[Ljava/lang/String;[I)V", "Companion", "theme-common_release"}, mv = {1, 1, 15})
public final class ThemeAppInitializeActivity extends Activity {
    private static final String TAG = "ThemeAppInitializeActivity";
    private static final int REQUEST_PERMISSION = 1023;
    private static final int RESULT_PASSED = -1;
    private static final int RESULT_MAGISK_VERSION_NOT_SUPPORTED = 4;
    private static final int RESULT_MAGISK_MODULE_DISABLED = 5;
    private static final int RESULT_ANDROMEDA_INCORRECT = 6;
    private static final int RESULT_ANDROMEDA_FAILED_AT_INITIALIZATION = 7;
    private static final int RESULT_SUBSTRATUM_SERVICE_MANUAL_AUTHORIZATION = 8;
    public static final String EXTRA_RESULT_CODE = "intent.extra.RESULT_CODE";
    public static final String EXTRA_ARM_SUPPORT = "intent.extra.ARM_SUPPORT";
    public static final String EXTRA_ARM64_SUPPORT = "intent.extra.ARM64_SUPPORT";
    public static final String EXTRA_X86_SUPPORT = "intent.extra.X86_SUPPORT";
    public static final String EXTRA_WITH_SUNGSTROMEDA = "intent.extra.WITH_SUNGSTROMEDA";
    public static final String EXTRA_WITH_SLINK = "intent.extra.WITH_SLINK";
    public static final String EXTRA_WITH_ANDROMEDA = "intent.extra.WITH_ANDROMEDA";
    public static final String EXTRA_WITH_SUBSTRATUM_SERVICE = "intent.extra.WITH_SUBSTRATUM_SERVICE";
    public static final String EXTRA_WITH_PIE_ROOT = "intent.extra.WITH_PIE_ROOT";
    public static final String EXTRA_WITH_ROOT = "intent.extra.WITH_ROOT";
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        try {
            super.onCreate(savedInstanceState);
            boolean armSupport = getIntent().getBooleanExtra(EXTRA_ARM_SUPPORT, true);
            boolean arm64Support = getIntent().getBooleanExtra(EXTRA_ARM64_SUPPORT, true);
            boolean x86Support = getIntent().getBooleanExtra(EXTRA_X86_SUPPORT, true);
            if (!Aapt.BIN_FOLDER.exists()) {
                Aapt.BIN_FOLDER.mkdirs();
            }

            // Check the device architecture and extract the matching aapt binary if needed
            boolean architectureSupported;
            if (ArraysKt.contains(Build.SUPPORTED_ABIS, "x86") && !x86Support) {
                architectureSupported = false;
            } else if (Build.SUPPORTED_64_BIT_ABIS.length != 0 && !arm64Support) {
                architectureSupported = false;
            } else if (Build.SUPPORTED_64_BIT_ABIS.length == 0 && !armSupport) {
                architectureSupported = false;
            } else {
                if (!Aapt.FILE.exists() || !FileUtils.digestMatches("MD5", Aapt.FILE, Aapt.MD5)) {
                    Aapt.FILE.delete();
                    int aaptResource;
                    if (ArraysKt.contains(Build.SUPPORTED_ABIS, "x86")) {
                        aaptResource = R.raw.aapt_x86;
                    } else {
                        aaptResource = Build.SUPPORTED_64_BIT_ABIS.length != 0 ? R.raw.aapt_arm64 : R.raw.aapt_arm;
                    }
                    try (InputStream input = AppState.application.getContext().getResources()
                            .openRawResource(aaptResource);
                         FileOutputStream output = new FileOutputStream(Aapt.FILE)) {
                        FileUtils.copy(input, output);
                    }
                    Aapt.FILE.setExecutable(true);
                }
                architectureSupported = true;
            }
            if (!architectureSupported) {
                // Architecture not supported
                finishWithIntentResult(2);
                return;
            }

            boolean withSungstromeda = getIntent().getBooleanExtra(EXTRA_WITH_SUNGSTROMEDA, false);
            boolean withSlink = getIntent().getBooleanExtra(EXTRA_WITH_SLINK, false);
            boolean withAndromeda = getIntent().getBooleanExtra(EXTRA_WITH_ANDROMEDA, false);
            boolean withSubstratumService = getIntent().getBooleanExtra(EXTRA_WITH_SUBSTRATUM_SERVICE, false);
            boolean withPieRoot = getIntent().getBooleanExtra(EXTRA_WITH_PIE_ROOT, false);
            boolean withRoot = getIntent().getBooleanExtra(EXTRA_WITH_ROOT, false);
            cy3 application = AppState.application;

            // Samsung devices are detected by the TouchWiz library or the Samsung permission file
            boolean isSamsung = false;
            if (withSungstromeda) {
                PackageManager packageManager = application.getContext().getPackageManager();
                String[] sharedLibraries = packageManager.getSystemSharedLibraryNames();
                isSamsung = (sharedLibraries != null && ArraysKt.contains(sharedLibraries, "touchwiz"))
                        || new File("/system/etc/permissions/com.samsung.device.xml").exists();
            }

            boolean backendSelected = true;
            if (withSungstromeda && isSamsung && !AppState.isPieOrNewer && application.isAndromedaInstalled()
                    && AndromedaClient.INSTANCE.isAvailable(application.getContext())) {
                RootShell.flags = 9;
                RootShell.verboseLogging(false);
                AppState.backend = new SungstromedaBackend();
            } else if (withAndromeda && !AppState.isPieOrNewer && application.isAndromedaInstalled()
                    && AndromedaClient.INSTANCE.isAvailable(application.getContext())) {
                RootShell.flags = 9;
                RootShell.verboseLogging(false);
                AppState.backend = new AndromedaBackend();
            } else if (withSubstratumService && application.isSubstratumServiceRegistered()) {
                RootShell.flags = 9;
                RootShell.verboseLogging(false);
                AppState.backend = new SubstratumServiceBackend();
            } else if (withPieRoot && application.isRooted() && AppState.isPieOrNewer) {
                RootShell.flags = 8;
                RootShell.verboseLogging(false);
                AppState.backend = new PieRootBackend();
            } else if (withRoot && application.isRooted() && !AppState.isPieOrNewer) {
                RootShell.flags = 8;
                RootShell.verboseLogging(false);
                AppState.backend = new RootBackend();
            } else if (withSlink && Utils.isPackageInstalled("projekt.samsung.theme.compiler")) {
                RootShell.flags = 9;
                RootShell.verboseLogging(false);
                AppState.backend = new SlinkBackend();
            } else {
                backendSelected = false;
            }

            if (backendSelected) {
                Backend backend = AppState.backend;
                if (backend instanceof SungstromedaBackend) {
                    Log.d(TAG, "Prepare for using Sungstromeda backend");
                    requestPermissions(new String[]{"projekt.andromeda.permission.ACCESS_API"}, REQUEST_PERMISSION);
                    return;
                }
                if (backend instanceof SlinkBackend) {
                    finishWithIntentResult(RESULT_PASSED);
                    return;
                }
                if (backend instanceof AndromedaBackend) {
                    Log.d(TAG, "Prepare for using Andromeda backend");
                    requestPermissions(new String[]{"projekt.andromeda.permission.ACCESS_API"}, REQUEST_PERMISSION);
                    return;
                }
                if (backend instanceof SubstratumServiceBackend) {
                    Log.d(TAG, "Prepare for using Substratum Service backend");
                    if (!"1".equals(Settings.Secure.getString(getContentResolver(),
                            "force_authorize_substratum_packages"))) {
                        finishWithIntentResult(RESULT_SUBSTRATUM_SERVICE_MANUAL_AUTHORIZATION);
                        return;
                    }
                    finishWithIntentResult(RESULT_PASSED);
                    return;
                }
                if (backend instanceof RootBackend) {
                    Log.d(TAG, "Prepare for using Root backend");
                    if (!RootShell.rootAccess()) {
                        // Root access check failed
                        finishWithIntentResult(3);
                        return;
                    }
                    finishWithIntentResult(RESULT_PASSED);
                    return;
                }
                if (backend instanceof PieRootBackend) {
                    Log.d(TAG, "Prepare for using Android P backend");
                    PieRootBackend pieBackend = (PieRootBackend) backend;

                    // Magisk 18000 or newer is required
                    boolean magiskSupported = false;
                    if (StringsKt.contains(CollectionsKt.joinToString(Utils.runShell("su -v"), ", ", "", "", -1, "...",
                            null), "magisk", true)) {
                        List<String> versionOutput = Utils.runShell("su -V");
                        int magiskVersion;
                        if (versionOutput.size() == 1) {
                            try {
                                magiskVersion = Integer.parseInt(versionOutput.get(0));
                            } catch (NumberFormatException e) {
                                magiskVersion = -1;
                            }
                        } else {
                            magiskVersion = -1;
                        }
                        magiskSupported = magiskVersion >= 18000;
                    }
                    if (!magiskSupported) {
                        finishWithIntentResult(RESULT_MAGISK_VERSION_NOT_SUPPORTED);
                        return;
                    }
                    if (!RootShell.rootAccess()) {
                        // Root access check failed
                        finishWithIntentResult(3);
                        return;
                    }

                    // An installed module is disabled when its "disable" file exists
                    boolean moduleDisabled = true;
                    if (pieBackend.isModuleInstalled()) {
                        Collection<?> output = Utils.runAsRoot("test -f " + PieRootBackend.MODULE_FOLDER
                                + "/disable || echo '0'");
                        if (output != null && !output.isEmpty()) {
                            moduleDisabled = false;
                        }
                    } else {
                        moduleDisabled = false;
                    }
                    if (moduleDisabled) {
                        finishWithIntentResult(RESULT_MAGISK_MODULE_DISABLED);
                        return;
                    }

                    // Install the overlay helper Magisk module
                    if (!pieBackend.isModuleInstalled()) {
                        String packageName = application.getContext().getPackageName();
                        String appLabel = application.getContext().getPackageManager()
                                .getApplicationLabel(application.getContext().getPackageManager()
                                .getApplicationInfo(packageName, 0)).toString();
                        Utils.runAsRoot("set -ex \nmkdir -p " + PieRootBackend.MODULE_FOLDER + "; printf 'name="
                                + appLabel + " Overlay Helper\n"
                                + "version=0.1.0\nversionCode=1\nauthor=" + appLabel + '\n'
                                + "description=System-less overlay system for " + appLabel + '\n'
                                + "minMagisk=18000\n' > " + PieRootBackend.MODULE_FOLDER + "/module.prop; touch "
                                + PieRootBackend.MODULE_FOLDER + "/auto_mount; mkdir -p "
                                + PieRootBackend.OVERLAY_FOLDER + "; ");
                    }
                    finishWithIntentResult(RESULT_PASSED);
                    return;
                }
            }
            // No usable backend found
            finishWithIntentResult(1);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }
    
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == REQUEST_PERMISSION) {
            int resultCode;
            if (grantResults.length != 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if ((Boolean) Utils.runBlocking(Dispatchers.getIO(), new AndromedaApiCheck(null))) {
                    finishWithIntentResult(RESULT_PASSED);
                    return;
                }
                resultCode = RESULT_ANDROMEDA_FAILED_AT_INITIALIZATION;
            } else {
                resultCode = RESULT_ANDROMEDA_INCORRECT;
            }
            finishWithIntentResult(resultCode);
        }
    }
    
    public final void finishWithIntentResult(int resultCode) {
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT_CODE, resultCode));
        finish();
    }
    
    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
