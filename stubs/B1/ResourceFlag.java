// Stand-in for the activity library's resource-dependent flag.
package B1;

import android.content.res.Resources;

public interface ResourceFlag {
    Object isEnabled(Resources resources);
}
