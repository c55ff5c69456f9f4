package componentmanager;

import android.content.Context;
import androidx.fragment.app.Fragment;

/**
 * The Hilt fragment component manager under the name this caller uses; see
 * hilt.HiltComponentManager.
 */
public final class HiltComponentManager extends hilt.HiltComponentManager {
    public HiltComponentManager(Fragment fragment) {
        super(fragment);
    }

    public static Context findActivity(Context context) {
        return hilt.HiltComponentManager.findActivity(context);
    }
}
