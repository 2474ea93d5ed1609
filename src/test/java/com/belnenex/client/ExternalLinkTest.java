/*
 * Tests MainActivity's WebView set-up and its link bridge. It checks the interface registered as
 * BelneNexExternalLinks, the text zoom, the injected link script and that WebView debugging stays
 * off. It also checks the intents that open() starts, including the warning logged when no app can
 * take one.
 */
package com.belnenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.WebView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class ExternalLinkTest {
    private MainActivity activity;
    private BelneNexExternalLinkBridge bridge;

    @Before
    public void launch() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Looking the bridge up by its JavaScript name also shows it was registered under that
        // name.
        bridge = (BelneNexExternalLinkBridge) shadowOf(activity.webView).getJavascriptInterface("BelneNexExternalLinks");
    }

    @Test
    public void webViewIsSetUpWithTheLinkScript() {
        // Text zoom is a percentage, so 100 draws page text at its own size.
        assertEquals(100, activity.webView.getSettings().getTextZoom());
        assertTrue(shadowOf(activity.webView).getLastEvaluatedJavascript().contains("window.BelneNexExternalLinks.open(url)"));
    }

    @Test
    @Config(shadows = DebuggingShadowWebView.class)
    public void releaseBuildKeepsWebViewDebuggingOff() {
        // The flag starts true, so reading false shows that set-up called
        // setWebContentsDebuggingEnabled(false).
        assertFalse(DebuggingShadowWebView.debuggingEnabled);
    }

    @Implements(WebView.class)
    public static class DebuggingShadowWebView extends ShadowWebView {
        /**
         * Static because the shadowed method is static; only a call with false can clear it.
         */
        static boolean debuggingEnabled = true;

        @Implementation
        public static void setWebContentsDebuggingEnabled(boolean enabled) {
            debuggingEnabled = enabled;
        }
    }

    @Test
    public void openStartsViewIntents() {
        assertOpens("https://example.com/page");
        // A non-web scheme must take the same path as an https link.
        assertOpens("tg://resolve?domain=belnenex");
    }

    private void assertOpens(String url) {
        // The test runs on the main thread, so runOnUiThread runs OpenTask at once and the intent
        // is already recorded.
        bridge.open(url);
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(url), intent.getData());
        assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void openWithoutHandlerLogsAWarning() {
        // checkActivities(true) makes startActivity throw ActivityNotFoundException when no
        // activity resolves the intent, as on a device.
        shadowOf((Application) RuntimeEnvironment.getApplication()).checkActivities(true);
        bridge.open("weixin://dl/chat");
        boolean warned = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("BelneNexWebView")) {
            // Any WARN entry naming the URL counts, and |= keeps the result true once one is
            // found.
            warned |= item.type == Log.WARN && item.msg.contains("weixin://dl/chat");
        }
        assertTrue(warned);
    }
}
