/*
 * Binds a FrameLayout root holding a recycler view and a progress bar, found through a three-slot
 * map. Slot 0 is the root, and the id table puts the recycler in slot 1 and the progress bar in
 * slot 2. The constructor passes those two views to its parent, clears the root's tag and attaches
 * this binding to the root. It ends with invalidateAll(), so a new binding starts pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import com.draratro.nfx.app.sfrc.R;

/**
 * Nothing is observed: onFieldChange() always returns false, so dirtyFlags changes only through invalidateAll() and executeBindings().
 */
public final class ProgressListBinding extends ViewBindingBase {

    public static final SparseIntArray sViewsWithIds;

    /**
     * All bits set, but the invalidateAll() call at the end of the constructor replaces it with 1.
     */
    public long dirtyFlags = -1;
    public final FrameLayout rootLayout;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.menu_recycler_view, 1);
        sViewsWithIds.put(R.id.loading_progress, 2);
    }

    public ProgressListBinding(final View root) {
        // Three slots: the root plus the two ids in the table.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 3, null, sViewsWithIds));
    }

    private ProgressListBinding(View root, Object[] bindings) {
        // The casts follow the parent's parameter order, progress bar before recycler view, and
        // the binding component is null.
        super(null, root, (android.widget.ProgressBar) bindings[2], (androidx.recyclerview.widget.RecyclerView) bindings[1]);

        this.rootLayout = (android.widget.FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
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
