/*
 * Gives the WebView focus in a chosen direction, one of View's FOCUS_* constants, unless the
 * activity is already finishing.
 */
package com.belnenex.client;

import android.app.Activity;
import android.webkit.WebView;

public final class WebViewFocusTask implements Runnable {
    private final int direction;
    private final Activity activity;
    private final WebView webView;

    public WebViewFocusTask(int direction, Activity activity, WebView webView) {
        this.direction = direction;
        this.activity = activity;
        this.webView = webView;
    }

    // Focus on the WebView sends the TV remote's D-pad and keys to the page.
    @Override
    public void run() {
        // A finishing activity's views are going away, so no focus is requested.
        if (!activity.isFinishing()) {
            webView.requestFocus(direction);
        }
    }
}
