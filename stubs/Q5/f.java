// Stand-in for the R8 name Q5.f: Hilt's FragmentComponentManager (f = generatedComponent, b = findActivity).
package Q5;

import android.content.Context;
import androidx.fragment.app.Fragment;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

public class f extends FragmentComponentManager {
    public f(Fragment fragment) {
        super(fragment);
    }

    public Object f() {
        return generatedComponent();
    }

    public static Context b(Context context) {
        return findActivity(context);
    }
}
