// Stand-in for the R8 name androidx.databinding.z_2: a binding's weak listener; a() unregisters it.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class z_2 extends WeakReference<ViewDataBinding> {
    public z_2(ViewDataBinding binding, ReferenceQueue<ViewDataBinding> queue) {
        super(binding, queue);
    }

    /** Unregisters the listener; true when it was registered. */
    public boolean a() {
        return false;
    }
}
