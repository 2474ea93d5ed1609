/*
 * Gives the page's JavaScript an open(url) call that hands a link to whichever app views it. The
 * call moves to the UI thread and becomes an ACTION_VIEW intent; if no app can take it, a warning
 * is logged instead of an exception escaping.
 */
package com.belnenex.client;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.webkit.JavascriptInterface;

public final class BelneNexExternalLinkBridge {
    private final MainActivity activity;

    BelneNexExternalLinkBridge(MainActivity activity) {
        this.activity = activity;
    }

    // JavaScript calls arrive on a WebView thread, so the intent is started on the UI thread.
    @JavascriptInterface
    public void open(String url) {
        activity.runOnUiThread(new OpenTask(activity, url));
    }

    private static final class OpenTask implements Runnable {
        private final MainActivity activity;
        private final String url;

        OpenTask(MainActivity activity, String url) {
            this.activity = activity;
            this.url = url;
        }

        @Override
        public void run() {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK opens the target app in its own task rather than stacking it on this
            // activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            try {
                activity.startActivity(intent);
                Log.i("BelneNexWebView", "TV外部链接已打开 url=" + url);
            } catch (ActivityNotFoundException error) {
                Log.w("BelneNexWebView", "TV外部链接无可用应用 url=" + url, error);
            }
        }
    }
}
