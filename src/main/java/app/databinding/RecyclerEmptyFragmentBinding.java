/*
 * Concrete list binding with no values to set. invalidateAll() sets dirtyFlags to 1 and requests a
 * rebind, executeBindings() resets it to 0, and hasPendingBindings() reads it under the same lock.
 * The static table maps category_edit_list, edit_empty_text and snack_bar_space to slots 1, 2 and
 * 3.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.draratro.nfx.app.sfrc.R;

/**
 * The constructor does not call invalidateAll(), so dirtyFlags starts at 0 and hasPendingBindings() returns false until invalidateAll()
 * runs.
 */
public final class RecyclerEmptyFragmentBinding extends RecyclerEmptyBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_edit_list, 1);
        sViewsWithIds.put(R.id.edit_empty_text, 2);
        sViewsWithIds.put(R.id.snack_bar_space, 3);
    }

    public RecyclerEmptyFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, RecyclerView recyclerView, TextView textView, CoordinatorLayout coordinator) {
        super(bindingComponent, root, recyclerView, textView, coordinator);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass binds nothing, so resetting the flag is all it does.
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
            // 1 is the only value stored here; any nonzero value makes hasPendingBindings() true.
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
