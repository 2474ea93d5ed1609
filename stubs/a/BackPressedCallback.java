// Stand-in for the activity library's back press callback.
package a;

public abstract class BackPressedCallback {
    private final boolean enabled;

    public BackPressedCallback(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public abstract void handleBackPressed();
}
