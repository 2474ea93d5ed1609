/*
 * Asks the page whether it handles a back press itself. run dispatches a cancelable
 * belnenex-tv-back event in the WebView. When the script answers true, the press flag it shares
 * with the fallback task is set, so the fallback stops.
 */
package com.belnenex.client;

import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebView;

import kotlin.jvm.internal.Ref;

final class BackPostTask implements Runnable, ValueCallback<String> {
    // The page cancels the event (preventDefault) when it handles back itself.
    private static final String SCRIPT = "(function () {\n  var event = new Event(\"belnenex-tv-back\", { cancelable: true });\n  window.dispatchEvent(event);\n  return event.defaultPrevented;\n})();";
    private final Ref.BooleanRef completedRef;
    private final int requestId;
    private final WebView webView;
    private final String source;

    BackPostTask(Ref.BooleanRef completedRef, int requestId, MainActivity activity, WebView webView, String source) {
        this.completedRef = completedRef;
        this.requestId = requestId;
        this.webView = webView;
        this.source = source;
    }

    @Override
    public void run() {
        // evaluateJavascript returns at once, and the page's answer arrives later through
        // onReceiveValue on this same object.
        webView.evaluateJavascript(SCRIPT, this);
    }

    @Override
    public void onReceiveValue(String value) {
        // The result comes as JSON text, so a cancelled event arrives as the string "true". A
        // false, a null or an error result leaves the flag unset, and the fallback acts.
        if ("true".equals(value)) {
            completedRef.element = true;
            Log.i("BelneNexWebView", "TV返回已由页面处理 id=" + requestId + " source=" + source);
        }
    }
}
