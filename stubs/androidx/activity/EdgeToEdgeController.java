// Stand-in for the activity library's edge-to-edge window set-up.
package androidx.activity;

import android.view.View;
import android.view.Window;

public interface EdgeToEdgeController {
    void apply(SystemBarStyle statusBar, SystemBarStyle navigationBar, Window window, View decorView,
               boolean statusBarDark, boolean navigationBarDark);

    default void configure(Window window) {
    }
}
