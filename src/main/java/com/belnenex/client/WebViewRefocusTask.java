/*
 * Gives focus back to the WebView after a load, only when it has lost it.
 */
package com.belnenex.client;

import android.webkit.WebView;

final class WebViewRefocusTask implements Runnable {
    private final WebView webView;

    WebViewRefocusTask(WebView webView) {
        this.webView = webView;
    }

    // By now the page has loaded, and loading can leave the WebView without focus, which the
    // remote's keys then miss.
    @Override
    public void run() {
        // hasFocus is also true when a child holds focus, so that case is left alone.
        if (!webView.hasFocus()) {
            webView.requestFocus();
        }
    }
}
