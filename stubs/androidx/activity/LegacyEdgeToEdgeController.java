// Stand-in for the activity library's edge-to-edge set-up before API 26.
package androidx.activity;

import android.view.View;
import android.view.Window;

public class LegacyEdgeToEdgeController implements EdgeToEdgeController {
    @Override
    public void apply(SystemBarStyle statusBar, SystemBarStyle navigationBar, Window window, View decorView,
                      boolean statusBarDark, boolean navigationBarDark) {
        decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION);
        window.setStatusBarColor(statusBar.color(statusBarDark));
        // Before API 26 the library makes the navigation bar translucent instead.
        window.setNavigationBarColor(navigationBar.color(navigationBarDark));
    }
}
