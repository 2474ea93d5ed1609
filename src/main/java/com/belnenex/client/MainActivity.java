/*
 * This activity sets up the app's WebView and routes every back request into one method. When the
 * WebView is ready, onWebViewReady stores it, fixes its text zoom and queues two delayed tasks on
 * it. It then exposes a Java bridge and injects a script that sends matching link clicks and
 * window.open calls to that bridge. onCreate sets the theme, orientation and edge-to-edge bars,
 * then registers back handlers: a dispatcher callback and, on Android 13+, a reflective
 * OnBackInvokedCallback that onDestroy unregisters. Back and Escape keys also go to navigateBack,
 * which posts two tasks that share a request id and a flag.
 */
package com.belnenex.client;

import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;

import androidx.activity.Api26EdgeToEdgeController;
import androidx.activity.Api28EdgeToEdgeController;
import androidx.activity.Api29EdgeToEdgeController;
import androidx.activity.Api30EdgeToEdgeController;
import androidx.activity.DefaultScrims;
import androidx.activity.EdgeToEdgeController;
import androidx.activity.LegacyEdgeToEdgeController;
import androidx.activity.OnBackPressedCallback;
import androidx.activity.ScreenFlags;
import androidx.activity.SystemBarStyle;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewFeature;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Collections;
import java.util.Set;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public final class MainActivity extends TauriActivity {
    /**
     * Passed to registerOnBackInvokedCallback as the priority. The value 0 is the platform's
     * default priority for back callbacks.
     */
    public static final int CALLBACK_PRIORITY_DEFAULT = 0;
    private static final String EXTERNAL_LINK_SCRIPT = "(function () {\n  if (window.__BELNENEX_EXTERNAL_LINK_BRIDGE_INSTALLED__) return;\n  Object.defineProperty(window, \"__BELNENEX_EXTERNAL_LINK_BRIDGE_INSTALLED__\", {\n    value: true,\n    configurable: false\n  });\n  var allowedScheme = /^(https?|tg|alipay|weixin|mailto|tel):/i;\n  function normalizeExternalUrl(value) {\n    var raw = String(value || \"\").trim();\n    if (!raw || /^(javascript|data|blob):/i.test(raw)) return \"\";\n    if (/^www\\./i.test(raw)) raw = \"https://\" + raw;\n    try {\n      var url = new URL(raw, window.location.href);\n      if (!allowedScheme.test(url.protocol)) return \"\";\n      if (url.hostname && url.hostname.toLowerCase() === \"tauri.localhost\") return \"\";\n      return url.href;\n    } catch (error) {\n      return \"\";\n    }\n  }\n  function openExternalUrl(value) {\n    var url = normalizeExternalUrl(value);\n    if (!url || !window.BelneNexExternalLinks || typeof window.BelneNexExternalLinks.open !== \"function\") return false;\n    window.BelneNexExternalLinks.open(url);\n    return true;\n  }\n  function findLinkFromEvent(event) {\n    var path = typeof event.composedPath === \"function\" ? event.composedPath() : [];\n    for (var index = 0; index < path.length; index += 1) {\n      var item = path[index];\n      if (item && item.tagName && String(item.tagName).toLowerCase() === \"a\" && item.href) return item;\n      if (item && item.closest) {\n        var closest = item.closest(\"a[href]\");\n        if (closest) return closest;\n      }\n    }\n    var target = event.target;\n    return target && target.closest ? target.closest(\"a[href]\") : null;\n  }\n  var nativeWindowOpen = window.open;\n  window.open = function (url, target, features) {\n    if (openExternalUrl(url)) return null;\n    return nativeWindowOpen ? nativeWindowOpen.call(window, url, target, features) : null;\n  };\n  document.addEventListener(\"click\", function (event) {\n    var link = findLinkFromEvent(event);\n    if (!link || !openExternalUrl(link.href || link.getAttribute(\"href\"))) return;\n    event.preventDefault();\n    event.stopPropagation();\n  }, true);\n  document.addEventListener(\"auxclick\", function (event) {\n    var link = findLinkFromEvent(event);\n    if (!link || !openExternalUrl(link.href || link.getAttribute(\"href\"))) return;\n    event.preventDefault();\n    event.stopPropagation();\n  }, true);\n})();";
    /**
     * Stays null until onWebViewReady runs, and navigateBack checks for that case.
     */
    public WebView webView;
    /**
     * The proxy callback that was registered on Android 13+. A non-null value means it is
     * registered, which stops onCreate from registering a second one and tells onDestroy what to
     * unregister.
     */
    public Object backCallbackHandle;
    /**
     * Raised by one on each navigateBack call with a WebView, and its new value becomes that
     * call's request id, so the first call gets 1.
     */
    public int navigationCounter;

    @Override
    public final void onWebViewReady(RustWebView webView) {
        Intrinsics.checkNotNullParameter(webView, "webView");
        this.webView = webView;
        // Fixes page text at 100%, so the system font-size setting does not scale the web content.
        webView.getSettings().setTextZoom(100);
        // This is a static setting, so it covers every WebView in the process. Only a debuggable
        // build lets a debugger attach to the pages and the bridge.
        WebView.setWebContentsDebuggingEnabled((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        // Both tasks run on the main thread through the WebView's handler, about 800 ms and 2500
        // ms after the WebView becomes ready, in that order.
        webView.postDelayed(new WebViewFocusTask(View.FOCUS_FORWARD, this, webView), 800L);
        webView.postDelayed(new WebViewRefocusTask(webView), 2500L);
        // The name must stay "BelneNexExternalLinks", because the injected script calls
        // window.BelneNexExternalLinks.open. If the name differs, links fall back to normal WebView
        // handling.
        webView.addJavascriptInterface(new BelneNexExternalLinkBridge(this), "BelneNexExternalLinks");
        // The document-start script runs before page scripts on each later page load, for every
        // origin matched by "*". The return skips the one-off evaluateJavascript fallback.
        if (WebViewFeature.isFeatureSupported(WebViewFeature.DOCUMENT_START_SCRIPT)) {
            Set allowedOrigins = Collections.singleton("*");
            Intrinsics.checkNotNullExpressionValue(allowedOrigins, "singleton(...)");
            WebViewCompat.addDocumentStartJavaScript(webView, EXTERNAL_LINK_SCRIPT, allowedOrigins);
            return;
        }
        // Without document-start support, the script runs only in the page that is loaded now.
        // Later page loads do not get it unless this method runs again.
        webView.evaluateJavascript(EXTERNAL_LINK_SCRIPT, null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        int orientation;
        setTheme(2131755637);
        // Screens at least 600dp wide may rotate, and smaller screens are held in portrait.
        boolean isTablet = getResources().getConfiguration().smallestScreenWidthDp >= 600;
        if (isTablet) {
            orientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
        } else {
            orientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
        setRequestedOrientation(orientation);
        // The same night-mode function decides whether both the status bar and the navigation bar
        // are dark.
        Function1<Resources, Boolean> detectDarkMode = ScreenFlags.nightMode;
        // Both scrim colours are 0, so the status bar gets no scrim. The navigation bar uses the
        // library's default light and dark scrims.
        SystemBarStyle statusBarStyle = new SystemBarStyle(0, 0, detectDarkMode);
        SystemBarStyle navigationBarStyle = new SystemBarStyle(DefaultScrims.LIGHT, DefaultScrims.DARK, detectDarkMode);
        View rootView = getWindow().getDecorView();
        Intrinsics.checkNotNullExpressionValue(rootView, "window.decorView");
        boolean statusBarDark = detectDarkMode.invoke(rootView.getResources());
        Intrinsics.checkNotNullExpressionValue(rootView.getResources(), "view.resources");
        boolean navigationBarDark = detectDarkMode.invoke(rootView.getResources());
        EdgeToEdgeController controller;
        // The controller is chosen from the newest API level down. For example, API 31 gets the
        // API 30 controller, API 27 gets the API 26 one, and anything below 26 gets the legacy
        // one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            controller = new Api30EdgeToEdgeController();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            controller = new Api29EdgeToEdgeController();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            controller = new Api28EdgeToEdgeController();
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            controller = new Api26EdgeToEdgeController();
        } else {
            controller = new LegacyEdgeToEdgeController();
        }
        Window window = getWindow();
        Intrinsics.checkNotNullExpressionValue(window, "window");
        // All of these window changes happen before super.onCreate, so they are already in place
        // when the parent activity builds its content.
        controller.apply(statusBarStyle, navigationBarStyle, window, rootView, statusBarDark, navigationBarDark);
        controller.configure(window);
        super.onCreate(savedInstanceState);
        Log.i("BelneNexWebView", "TV返回处理器已安装 sdk=" + Build.VERSION.SDK_INT);
        // The callback is tied to this activity's lifecycle and is enabled from the start, so each
        // dispatcher back event reaches navigateBack with the source tag
        // "onBackPressedDispatcher".
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                MainActivity.this.navigateBack("onBackPressedDispatcher");
            }
        });
        // On Android 13+ an OnBackInvokedCallback is registered through reflection.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && backCallbackHandle == null) {
            try {
                Class<?> callbackClass = Class.forName("android.window.OnBackInvokedCallback");
                // getMethod finds the public getOnBackInvokedDispatcher that the activity
                // inherits, and the call returns the window's dispatcher.
                Method dispatcherMethod = MainActivity.class.getMethod("getOnBackInvokedDispatcher", new Class[0]);
                Object dispatcher = dispatcherMethod.invoke(this, new Object[0]);
                InvocationHandler handler = new BackCallbackProxyHandler(this);
                // A dynamic proxy implements the callback interface, and every call on it goes to
                // BackCallbackProxyHandler, which holds this activity.
                Object callback = Proxy.newProxyInstance(
                        callbackClass.getClassLoader(),
                        new Class[]{callbackClass},
                        handler
                );
                Method registerMethod = dispatcher.getClass().getMethod(
                        "registerOnBackInvokedCallback",
                        new Class[]{Integer.TYPE, callbackClass}
                );
                registerMethod.invoke(dispatcher, new Object[]{CALLBACK_PRIORITY_DEFAULT, callback});
                backCallbackHandle = callback;
            } catch (Throwable error) {
                Log.w("BelneNexWebView", "TV Android 13 返回回调注册失败，继续使用兼容返回处理", error);
                backCallbackHandle = null;
            }
        }
    }

    @Override
    public final void onDestroy() {
        Object callback = backCallbackHandle;
        if (callback != null) {
            // The field is cleared before unregistering, so a second onDestroy does not try again,
            // even if this attempt fails.
            backCallbackHandle = null;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                try {
                    Class<?> callbackClass = Class.forName("android.window.OnBackInvokedCallback");
                    Method dispatcherMethod = MainActivity.class.getMethod("getOnBackInvokedDispatcher", new Class[0]);
                    Object dispatcher = dispatcherMethod.invoke(this, new Object[0]);
                    Method unregisterMethod = dispatcher.getClass().getMethod(
                            "unregisterOnBackInvokedCallback",
                            new Class[]{callbackClass}
                    );
                    unregisterMethod.invoke(dispatcher, new Object[]{callback});
                } catch (Throwable error) {
                    Log.w("BelneNexWebView", "TV Android 13 返回回调注销失败", error);
                }
            }
        }
        // Runs in every case, because failures in unregistering are caught above.
        super.onDestroy();
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        // Back and Escape are both treated as back and consumed here. Every other key goes to the
        // parent.
        if (keyCode != KeyEvent.KEYCODE_BACK && keyCode != KeyEvent.KEYCODE_ESCAPE) {
            return super.onKeyUp(keyCode, event);
        }
        navigateBack("onKeyUp:" + keyCode);
        return true;
    }

    @Override
    public final boolean dispatchKeyEvent(KeyEvent event) {
        Intrinsics.checkNotNullParameter(event, "event");
        int keyCode = event.getKeyCode();
        // Only the release starts navigation, and the press still goes to super.
        if ((keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ESCAPE)
                && event.getAction() == KeyEvent.ACTION_UP) {
            // The source tag carries the key code, for example "dispatchKeyEvent:4" for Back or
            // "dispatchKeyEvent:111" for Escape.
            navigateBack("dispatchKeyEvent:" + event.getKeyCode());
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    public final void navigateBack(String source) {
        WebView targetWebView = this.webView;
        // With no WebView there is nothing to go back in, so the whole task moves to the
        // background and the activity is not finished.
        if (targetWebView == null) {
            Log.w("BelneNexWebView", "TV返回无 WebView，原生退后台 source=" + source);
            moveTaskToBack(true);
            return;
        }
        this.navigationCounter++;
        int requestId = this.navigationCounter;
        // The flag starts false and is the only state the two tasks of this request share. A later
        // call makes a new flag and a higher id.
        Ref.BooleanRef completedRef = new Ref.BooleanRef();
        Log.i("BelneNexWebView", "TV返回进入原生 source=" + source);
        // Each call gets a new id and a new Ref.BooleanRef shared by both tasks. The posted task
        // runs first, and the 900 ms task runs after it.
        targetWebView.postDelayed(new BackNavigationTask(requestId, completedRef, this, source), 900L);
        targetWebView.post(new BackPostTask(completedRef, requestId, this, targetWebView, source));
    }
}
