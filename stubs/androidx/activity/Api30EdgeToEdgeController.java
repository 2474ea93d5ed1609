// Stand-in for the activity library's edge-to-edge set-up from API 30 on.
package androidx.activity;

import android.view.View;
import android.view.Window;
import android.view.WindowManager;

public class Api30EdgeToEdgeController extends Api29EdgeToEdgeController {
    @Override
    public void apply(SystemBarStyle statusBar, SystemBarStyle navigationBar, Window window, View decorView,
                      boolean statusBarDark, boolean navigationBarDark) {
        super.apply(statusBar, navigationBar, window, decorView, statusBarDark, navigationBarDark);
        window.setDecorFitsSystemWindows(false);
    }

    @Override
    public void configure(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_ALWAYS;
    }
}
