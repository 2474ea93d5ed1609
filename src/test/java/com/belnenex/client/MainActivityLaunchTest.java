/*
 * Checks the state MainActivity sets up at launch. These are its theme and its orientation:
 * portrait on phones, free rotation on sw600dp screens. The rest are the bar colours, the display
 * cutout mode and a registered back callback.
 */
package com.belnenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
public class MainActivityLaunchTest {
    @Test
    public void launchSetsThemeOrientationWindowAndBackCallback() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(0x7f100275, activity.getThemeResId());
        // 1 is SCREEN_ORIENTATION_PORTRAIT.
        assertEquals(1, activity.getRequestedOrientation());
        Window window = activity.getWindow();
        // 0 is fully transparent, so the page draws under the status bar.
        assertEquals(0, window.getStatusBarColor());
        // 0xE6FFFFFF equals DefaultScrims.LIGHT, the light navigation scrim.
        assertEquals(0xE6FFFFFF, window.getNavigationBarColor());
        // ALWAYS is the mode the Api30 controller sets; the Api28 controller would give
        // SHORT_EDGES instead.
        assertEquals(WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS,
                window.getAttributes().layoutInDisplayCutoutMode);
        assertNotNull(activity.backCallbackHandle);
    }

    @Test
    @Config(qualifiers = "sw600dp")
    public void wideScreenMayRotate() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // -1 is SCREEN_ORIENTATION_UNSPECIFIED, so wide screens may rotate.
        assertEquals(-1, activity.getRequestedOrientation());
    }
}
