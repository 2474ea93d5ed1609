// Stand-in for the activity library's back press dispatcher.
package a;

import android.app.Activity;

import java.util.ArrayList;

public final class BackDispatcher {
    private final ArrayList<BackPressedCallback> callbacks = new ArrayList<>();

    public void addCallback(Activity owner, BackPressedCallback callback) {
        callbacks.add(callback);
    }

    // The newest enabled callback takes the press; the answer tells whether one did.
    public boolean onBackPressed() {
        for (int index = callbacks.size() - 1; index >= 0; index--) {
            BackPressedCallback callback = callbacks.get(index);
            if (callback.isEnabled()) {
                callback.handleBackPressed();
                return true;
            }
        }
        return false;
    }
}
