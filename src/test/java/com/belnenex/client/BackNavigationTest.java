/*
 * Tests MainActivity's back handling under Robolectric. A press first runs the belnenex-tv-back
 * script. After a delay it falls back to WebView history or moving the task back, unless the page
 * answered true or a newer press came in. Key, dispatcher and OnBackInvokedCallback entry points
 * are covered, along with the callback handle's equality and its clearing on destroy.
 */
package com.belnenex.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.KeyEvent;
import android.window.OnBackInvokedCallback;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class BackNavigationTest {
    private ActivityController<MainActivity> controller;
    private MainActivity activity;
    private ShadowWebView webView;

    @Before
    public void launch() {
        // setup() takes the activity to resumed, so onCreate has built the WebView that the shadow
        // wraps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        webView = shadowOf(activity.webView);
    }

    private void pressBack() {
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // idle() runs what was posted with no delay, such as the script, but leaves delayed
        // fallbacks pending.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void waitForFallback() {
        // Moves simulated time ahead 900 ms, so these tests need the fallback delay to be shorter
        // than that.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
    }

    @Test
    public void pageThatCancelsTheEventKeepsTheBackPress() {
        pressBack();
        assertTrue(webView.getLastEvaluatedJavascript().contains("belnenex-tv-back"));
        // Answers as a page that cancelled the event, setting the press flag before the fallback
        // runs.
        webView.getLastEvaluatedJavascriptCallback().onReceiveValue("true");
        waitForFallback();
        assertEquals(0, webView.getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void unansweredEscapeGoesBackInHistory() {
        webView.setCanGoBack(true);
        // Escape goes straight to onKeyUp and the script is never answered, so the fallback
        // decides.
        activity.onKeyUp(KeyEvent.KEYCODE_ESCAPE, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ESCAPE));
        waitForFallback();
        assertEquals(1, webView.getGoBackInvocations());
        assertFalse(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void dispatcherBackWithoutHistoryMovesTaskToBack() {
        // No history was set, so canGoBack is false and the fallback must move the task back.
        activity.onBackPressed();
        waitForFallback();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
    }

    @Test
    public void twoQuickPressesFallBackOnce() {
        webView.setCanGoBack(true);
        pressBack();
        // The second press advances the counter, so the first fallback finds a stale id and only
        // the second goes back.
        pressBack();
        waitForFallback();
        assertEquals(1, webView.getGoBackInvocations());
    }

    @Test
    public void backBeforeWebViewMovesTaskToBackAtOnce() {
        // get() without setup() skips onCreate, so no WebView exists and navigateBack must move
        // back at once, without waiting.
        MainActivity fresh = Robolectric.buildActivity(MainActivity.class).get();
        fresh.navigateBack("test");
        assertTrue(shadowOf(fresh).isTaskMovedToBack());
    }

    @Test
    public void invokedCallbackNavigatesBackAndIsHashable() {
        Object handle = activity.backCallbackHandle;
        ((OnBackInvokedCallback) handle).onBackInvoked();
        waitForFallback();
        assertTrue(shadowOf(activity).isTaskMovedToBack());
        // These three check the proxy handler's identity answers for hashCode and equals.
        assertEquals(System.identityHashCode(handle), handle.hashCode());
        assertTrue(handle.equals(handle));
        assertNotEquals(handle, new Object());
    }

    @Test
    public void destroyClearsTheCallback() {
        controller.pause().stop().destroy();
        assertNull(activity.backCallbackHandle);
    }
}
