// Stand-in for the activity library's edge-to-edge set-up on API 28.
package androidx.activity;

import android.view.Window;
import android.view.WindowManager;

public class Api28EdgeToEdgeController extends Api26EdgeToEdgeController {
    @Override
    public void configure(Window window) {
        window.getAttributes().layoutInDisplayCutoutMode =
                WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
}
