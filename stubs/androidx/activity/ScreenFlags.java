// Stand-in for the activity library's dark mode detection.
package androidx.activity;

import android.content.res.Configuration;
import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class ScreenFlags implements Function1<Resources, Boolean> {
    public static final Function1<Resources, Boolean> nightMode = new ScreenFlags();

    @Override
    public Boolean invoke(Resources resources) {
        int uiMode = resources.getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return Boolean.valueOf(uiMode == Configuration.UI_MODE_NIGHT_YES);
    }
}
