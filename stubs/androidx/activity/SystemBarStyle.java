// Stand-in for the activity library's system bar style: one bar's colours for a light and a dark bar.
package androidx.activity;

import android.content.res.Resources;

import kotlin.jvm.functions.Function1;

public final class SystemBarStyle {
    private final int lightColor;
    private final int darkColor;

    /**
     * darkFlag is ignored here, whereas the library's style keeps and uses it.
     */
    public SystemBarStyle(int lightColor, int darkColor, Function1<Resources, Boolean> darkFlag) {
        this.lightColor = lightColor;
        this.darkColor = darkColor;
    }

    public int color(boolean dark) {
        return dark ? darkColor : lightColor;
    }
}
