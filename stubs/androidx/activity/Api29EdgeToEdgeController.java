// Stand-in for the activity library's edge-to-edge set-up on API 29.
package androidx.activity;

import android.view.View;
import android.view.Window;

public class Api29EdgeToEdgeController extends Api28EdgeToEdgeController {
    @Override
    public void apply(SystemBarStyle statusBar, SystemBarStyle navigationBar, Window window, View decorView,
                      boolean statusBarDark, boolean navigationBarDark) {
        super.apply(statusBar, navigationBar, window, decorView, statusBarDark, navigationBarDark);
        window.setStatusBarContrastEnforced(false);
        // Library enforces auto-style navigation contrast; this stub never does.
        window.setNavigationBarContrastEnforced(false);
    }
}
