// Stand-in for the web-view framework's generated activity, whose native core does not exist here.
package com.belnenex.client;

import a.BackDispatcher;

import android.app.Activity;
import android.os.Bundle;

public abstract class TauriActivity extends Activity {
    private final BackDispatcher backDispatcher = new BackDispatcher();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RustWebView webView = new RustWebView(this);
        setContentView(webView);
        webView.loadUrl("http://tauri.localhost/");
        onWebViewReady(webView);
    }

    public void onWebViewReady(RustWebView webView) {
    }

    public BackDispatcher getBackDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
