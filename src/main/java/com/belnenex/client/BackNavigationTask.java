/*
 * Runs the delayed fallback for one back press. It first checks the press flag that BackPostTask
 * sets when the page answers, and the activity's navigationCounter. If neither stops it, it goes
 * back in WebView history or, with no history, sends the task to the background.
 */
package com.belnenex.client;

import android.util.Log;

import kotlin.jvm.internal.Ref;

final class BackNavigationTask implements Runnable {
    private final int requestId;
    /**
     * Set to true when the page reports it handled this press; once set, run does nothing.
     */
    private final Ref.BooleanRef completedRef;
    private final MainActivity activity;
    private final String source;

    BackNavigationTask(int requestId, Ref.BooleanRef completedRef, MainActivity activity, String source) {
        this.requestId = requestId;
        this.completedRef = completedRef;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void run() {
        // A newer press has its own fallback, so only the latest one acts.
        if (completedRef.element || requestId != activity.navigationCounter) {
            return;
        }
        if (activity.webView.canGoBack()) {
            Log.i("BelneNexWebView", "TV返回 WebView 后退 id=" + requestId + " source=" + source);
            activity.webView.goBack();
        } else {
            Log.i("BelneNexWebView", "TV返回无历史，原生退后台 id=" + requestId + " source=" + source);
            // moveTaskToBack leaves the activity alive rather than finishing it, so the loaded
            // page is kept.
            activity.moveTaskToBack(true);
        }
    }
}
