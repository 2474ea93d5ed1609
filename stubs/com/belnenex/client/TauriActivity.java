// Stand-in for the web-view framework's generated activity, whose native core does not exist here.
package com.belnenex.client;

import android.app.Activity;
import android.os.Bundle;

import androidx.activity.OnBackPressedDispatcher;

public abstract class TauriActivity extends Activity {
    private final OnBackPressedDispatcher backDispatcher = new OnBackPressedDispatcher();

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

    public OnBackPressedDispatcher getOnBackPressedDispatcher() {
        return backDispatcher;
    }

    @Override
    public void onBackPressed() {
        if (!backDispatcher.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
