// Stand-in for the web-view framework's WebView.
package com.belnenex.client;

import android.content.Context;
import android.webkit.WebView;

public class RustWebView extends WebView {
    public RustWebView(Context context) {
        super(context);
        getSettings().setJavaScriptEnabled(true);
    }
}
