package projekt.theme.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeAppInitializeActivityTest {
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
}
