/*
 * Concrete binding over one recycler view with nothing to set; the static table maps toolbar,
 * toolbar_title and menu_recycler_view to slots 1 to 3. Its pending state is the dirtyFlags value.
 * invalidateAll() stores 1 under the lock and requests a rebind, executeBindings() resets it to 0,
 * and hasPendingBindings() tests for nonzero.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.draratro.nfx.app.sfrc.R;

/**
 * Nothing is observed; dirtyFlags is set only by invalidateAll() and cleared only by executeBindings().
 */
public final class RecyclerFragmentBinding extends RecyclerBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_title, 2);
        sViewsWithIds.put(R.id.menu_recycler_view, 3);
    }

    /**
     * Does not call invalidateAll(), so hasPendingBindings() returns false until invalidateAll() is first called.
     */
    public RecyclerFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView) {
        super(bindingComponent, root, recyclerView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so this reset is the entire pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the same lock as the writes in invalidateAll() and executeBindings(), so
            // the 64-bit value is read whole.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
