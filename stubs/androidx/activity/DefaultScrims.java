// Stand-in for the activity library's default navigation bar scrims.
package androidx.activity;

public final class DefaultScrims {
    // Translucent white, for a light navigation bar.
    public static final int LIGHT = 0xE6FFFFFF;
    // Translucent near-black, for a dark navigation bar.
    public static final int DARK = 0x801B1B1B;
}
