/*
 * Robolectric tests that start ThemeAppInitializeActivity with intent extras naming a backend.
 * They check the int result code it returns, the backend it puts in AppState.backend, and files it
 * writes. Device conditions are staged through shadow package and service managers, secure
 * settings and real files under PieRootBackend.MODULE_FOLDER. Static state shared between tests is
 * reset after each one.
 */
package projekt.theme.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.PermissionInfo;
import android.os.Binder;
import android.os.Build;
import android.os.IInterface;
import android.provider.Settings;

import java.io.File;
import java.nio.file.Files;

import notlite.Aapt;
import notlite.AndromedaBackend;
import notlite.AppState;
import notlite.PieRootBackend;
import notlite.RootBackend;
import notlite.SlinkBackend;
import notlite.SubstratumServiceBackend;
import notlite.SungstromedaBackend;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppInitializeActivityTest {
    /**
     * Same string as AndromedaClient.PERMISSION; the helper-app tests declare it and expect it to
     * be requested.
     */
    private static final String PERMISSION = "projekt.andromeda.permission.ACCESS_API";
    private final Application application = RuntimeEnvironment.getApplication();
    /**
     * Captured when each test instance is built, before the test changes the static flag, so
     * tearDown can put it back.
     */
    private final boolean pie = AppState.isPieOrNewer;

    @After
    public void tearDown() throws Exception {
        AppState.isPieOrNewer = pie;
        // Removes the module folder from the real filesystem the JVM runs on. Without this, files
        // left by one test would make the next see an installed or disabled module.
        new ProcessBuilder("rm", "-rf", PieRootBackend.MODULE_FOLDER).start().waitFor();
    }

    private Activity start(Intent intent) {
        // Only create() runs, so each test observes what the activity does in onCreate.
        return Robolectric.buildActivity(ThemeAppInitializeActivity.class, intent).create().get();
    }

    private Activity start(String extra) {
        return start(new Intent().putExtra(extra, true));
    }

    /**
     * Every finished run must report RESULT_OK; the outcome is the EXTRA_RESULT_CODE int, read as
     * 0 if absent.
     */
    private static int result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra(ThemeAppInitializeActivity.EXTRA_RESULT_CODE, 0);
    }

    private void install(String packageName) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        // Registers the package with the shadow package manager so getPackageInfo for that name
        // succeeds.
        shadowOf(application.getPackageManager()).installPackage(info);
    }

    @Test
    public void noBackendAskedGivesNoUsableBackend() {
        // With no backend extra at all, the activity answers 1.
        assertEquals(1, result(start(new Intent())));
    }

    @Test
    public void x86WithoutX86SupportGivesArchitectureNotSupported() {
        // Forces the device ABI list to x86 only; combined with EXTRA_X86_SUPPORT false, the
        // result is 2.
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86"});
        Intent intent = new Intent().putExtra(ThemeAppInitializeActivity.EXTRA_X86_SUPPORT, false);
        assertEquals(2, result(start(intent)));
    }

    @Test
    public void supportedStartExtractsAaptAndRewritesChangedOne() throws Exception {
        // The raw aapt_arm64 resource is the content the extracted Aapt.FILE must match.
        byte[] bundled = application.getResources().openRawResource(R.raw.aapt_arm64).readAllBytes();
        start(new Intent());
        assertArrayEquals(bundled, Files.readAllBytes(Aapt.FILE.toPath()));
        assertTrue(Aapt.FILE.canExecute());

        // Overwrites the extracted file with three bytes so it no longer matches; the second start
        // must restore the bundled bytes.
        Files.write(Aapt.FILE.toPath(), new byte[]{1, 2, 3});
        start(new Intent());
        assertArrayEquals(bundled, Files.readAllBytes(Aapt.FILE.toPath()));
    }

    @Test
    public void rootBeforePieGivesPassed() {
        // Pre-9 mode: the root extra selects RootBackend and reports -1.
        AppState.isPieOrNewer = false;
        assertEquals(-1, result(start(ThemeAppInitializeActivity.EXTRA_WITH_ROOT)));
        assertTrue(AppState.backend instanceof RootBackend);
    }

    @Test
    public void pieRootWritesMagiskModule() throws Exception {
        // With no module folder present, the activity writes module.prop, an auto_mount marker and
        // the overlay folder, then reports -1.
        assertEquals(-1, result(start(ThemeAppInitializeActivity.EXTRA_WITH_PIE_ROOT)));
        CharSequence label = application.getPackageManager().getApplicationLabel(application.getApplicationInfo());
        String prop = Files.readString(new File(PieRootBackend.MODULE_FOLDER, "module.prop").toPath());
        // The label and " Overlay Helper" must sit on one name= line ending in a newline.
        assertTrue(prop, prop.contains("name=" + label + " Overlay Helper\n"));
        assertTrue(new File(PieRootBackend.MODULE_FOLDER, "auto_mount").exists());
        assertTrue(new File(PieRootBackend.OVERLAY_FOLDER).isDirectory());
    }

    @Test
    public void pieRootWithDisabledModuleGivesModuleDisabled() throws Exception {
        // A module.prop together with a disable marker already in place makes the result 5.
        new File(PieRootBackend.MODULE_FOLDER).mkdirs();
        new File(PieRootBackend.MODULE_FOLDER, "module.prop").createNewFile();
        new File(PieRootBackend.MODULE_FOLDER, "disable").createNewFile();
        assertEquals(5, result(start(ThemeAppInitializeActivity.EXTRA_WITH_PIE_ROOT)));
    }

    /**
     * Shared setup for the helper-app backends: pre-9 mode, the helper package installed and its
     * permission declared, so AndromedaClient.isAvailable returns true. The activity must stay
     * open, waiting on a permission request with code 1023.
     */
    private Activity startWithHelperApp(String extra) {
        AppState.isPieOrNewer = false;
        install("projekt.andromeda");
        PermissionInfo permission = new PermissionInfo();
        permission.name = PERMISSION;
        shadowOf(application.getPackageManager()).addPermissionInfo(permission);
        Activity activity = start(extra);
        assertFalse(activity.isFinishing());
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(1023, request.requestCode);
        assertArrayEquals(new String[]{PERMISSION}, request.requestedPermissions);
        return activity;
    }

    @Test
    public void andromedaAsksPermissionAndDeniedGivesIncorrect() {
        Activity activity = startWithHelperApp(ThemeAppInitializeActivity.EXTRA_WITH_ANDROMEDA);
        assertTrue(AppState.backend instanceof AndromedaBackend);
        // A denied answer to request 1023 gives 6.
        activity.onRequestPermissionsResult(1023, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(6, result(activity));
    }

    @Test
    public void sungstromedaOnSamsungAsksPermissionAndGrantedGivesPassed() {
        // Declares the touchwiz system shared library before the sungstromeda extra is used.
        shadowOf(application.getPackageManager()).addSystemSharedLibraryName("touchwiz");
        Activity activity = startWithHelperApp(ThemeAppInitializeActivity.EXTRA_WITH_SUNGSTROMEDA);
        assertTrue(AppState.backend instanceof SungstromedaBackend);
        // Grants the permission in the shadow application so a checkSelfPermission call passes;
        // the granted answer then yields -1.
        shadowOf(application).grantPermissions(PERMISSION);
        activity.onRequestPermissionsResult(1023, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(-1, result(activity));
    }

    @Test
    public void grantedAnswerWithoutPermissionHeldGivesFailedAtInitialization() {
        Activity activity = startWithHelperApp(ThemeAppInitializeActivity.EXTRA_WITH_ANDROMEDA);
        // The answer claims granted, but the permission was never granted in the shadow
        // application. A checkSelfPermission check, as in AndromedaApiCheck, fails, and the result
        // is 7.
        activity.onRequestPermissionsResult(1023, new String[]{PERMISSION}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(7, result(activity));
    }

    @Test
    public void substratumServiceNeedsForcedAuthorization() {
        // Registers a binder named substratum so ServiceManager.getService for it returns
        // non-null.
        ShadowServiceManager.addBinderService("substratum", IInterface.class, Binder::new);
        assertEquals(8, result(start(ThemeAppInitializeActivity.EXTRA_WITH_SUBSTRATUM_SERVICE)));
        assertTrue(AppState.backend instanceof SubstratumServiceBackend);
        // Setting this secure value to "1" turns the 8 from the first start into -1 on the next.
        Settings.Secure.putString(application.getContentResolver(), "force_authorize_substratum_packages", "1");
        assertEquals(-1, result(start(ThemeAppInitializeActivity.EXTRA_WITH_SUBSTRATUM_SERVICE)));
    }

    @Test
    public void samsungThemeCompilerGivesPassed() {
        // Installing this package is all the slink extra needs to report -1.
        install("projekt.samsung.theme.compiler");
        assertEquals(-1, result(start(ThemeAppInitializeActivity.EXTRA_WITH_SLINK)));
        assertTrue(AppState.backend instanceof SlinkBackend);
    }
}
