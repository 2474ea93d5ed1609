// Stand-in for the activity library's default navigation bar scrims.
package a;

public final class DisplayDimensions {
    // Translucent white, for a light navigation bar.
    public static final int WIDTH = 0xE6FFFFFF;
    // Translucent near-black, for a dark navigation bar.
    public static final int HEIGHT = 0x801B1B1B;
}
