// Stand-in for the activity library's edge-to-edge set-up on API 26 and 27.
package androidx.activity;

import android.view.View;
import android.view.Window;

public class Api26EdgeToEdgeController extends LegacyEdgeToEdgeController {
    @Override
    public void apply(SystemBarStyle statusBar, SystemBarStyle navigationBar, Window window, View decorView,
                      boolean statusBarDark, boolean navigationBarDark) {
        super.apply(statusBar, navigationBar, window, decorView, statusBarDark, navigationBarDark);
        int flags = decorView.getSystemUiVisibility();
        if (!statusBarDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (!navigationBarDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
