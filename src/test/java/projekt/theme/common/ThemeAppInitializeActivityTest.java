package projekt.theme.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Build;

import java.nio.file.Files;

import notlite.oy3;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppInitializeActivityTest {
    private final Application application = RuntimeEnvironment.getApplication();

    private Activity start(Intent intent) {
        return Robolectric.buildActivity(ThemeAppInitializeActivity.class, intent).create().get();
    }

    private static int result(Activity activity) {
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        return shadowOf(activity).getResultIntent().getIntExtra(ThemeAppInitializeActivity.EXTRA_RESULT_CODE, 0);
    }

    @Test
    public void noBackendAskedGivesNoUsableBackend() {
        assertEquals(1, result(start(new Intent())));
    }

    @Test
    public void x86WithoutX86SupportGivesArchitectureNotSupported() {
        ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[]{"x86"});
        Intent intent = new Intent().putExtra(ThemeAppInitializeActivity.EXTRA_X86_SUPPORT, false);
        assertEquals(2, result(start(intent)));
    }

    @Test
    public void supportedStartExtractsAaptAndRewritesChangedOne() throws Exception {
        byte[] bundled = application.getResources().openRawResource(R.raw.aapt_arm64).readAllBytes();
        start(new Intent());
        assertArrayEquals(bundled, Files.readAllBytes(oy3.I.toPath()));
        assertTrue(oy3.I.canExecute());

        Files.write(oy3.I.toPath(), new byte[]{1, 2, 3});
        start(new Intent());
        assertArrayEquals(bundled, Files.readAllBytes(oy3.I.toPath()));
    }
}
