// Stand-in for the activity library's dark mode detection.
package a;

import B1.ResourceFlag;

import android.content.res.Configuration;
import android.content.res.Resources;

public final class ScreenFlags implements ResourceFlag {
    public static final ResourceFlag nightMode = new ScreenFlags();

    @Override
    public Object isEnabled(Resources resources) {
        int uiMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return Boolean.valueOf(uiMode == Configuration.UI_MODE_NIGHT_YES);
    }
}
