package hilt;

import android.content.Context;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

/**
 * A Hilt fragment's component manager: Hilt's FragmentComponentManager, which builds the
 * fragment's component from its activity's.
 */
public class HiltComponentManager implements GeneratedComponentManager<Object> {
    private final FragmentComponentManager manager;

    public HiltComponentManager(Fragment fragment) {
        manager = new FragmentComponentManager(fragment);
    }

    @Override
    public Object generatedComponent() {
        return manager.generatedComponent();
    }

    /** The activity a fragment context wraps. */
    public static Context findActivity(Context context) {
        return FragmentComponentManager.findActivity(context);
    }

    public static Context unwrapActivity(Context context) {
        return FragmentComponentManager.findActivity(context);
    }
}
