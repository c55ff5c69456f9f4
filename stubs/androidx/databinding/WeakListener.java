// Stand-in for the data-binding runtime's WeakListener (no registry serves it): a binding's weak listener; unregister() removes it.
package androidx.databinding;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public class WeakListener extends WeakReference<ViewDataBinding> {
    public WeakListener(ViewDataBinding binding, ReferenceQueue<ViewDataBinding> queue) {
        super(binding, queue);
    }

    /** Unregisters the listener; true when it was registered. */
    public boolean unregister() {
        return false;
    }
}
