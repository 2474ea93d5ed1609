// Stand-in for the webkit support library's document-start script.
package l0;

import android.webkit.WebView;

import java.util.Set;

public final class WebViewScriptInjector {
    // Like the library for a feature the WebView lacks; EdgeToEdgeController.isEnabled answers false,
    // so nothing reaches this here.
    public static void inject(WebView webView, String script, Set allowedOrigins) {
        throw new UnsupportedOperationException("DOCUMENT_START_SCRIPT");
    }
}
