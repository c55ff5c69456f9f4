/*
 * Concrete binding for the views held by its parent, with nothing to set. invalidateAll() stores 2
 * and requests a rebind, executeBindings() resets the value to 0, and hasPendingBindings() reads
 * it under the same lock. The constructor does not call invalidateAll(), so a new binding starts
 * with dirtyFlags at 0 and reports nothing pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import com.draratro.nfx.app.sfrc.R;

/**
 * No observed fields: onFieldChange() always returns false, so only invalidateAll() ever sets the flags.
 */
public final class TextFrameFragmentBinding extends TextFrameBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The six ids take slots 1 to 6, leaving slot 0 free.
        sViewsWithIds.put(R.id.mymagazine_top_spacer, 1);
        sViewsWithIds.put(R.id.mymagazine_edit_list, 2);
        sViewsWithIds.put(R.id.edit_empty_text, 3);
        sViewsWithIds.put(R.id.snack_bar_space, 4);
        sViewsWithIds.put(R.id.list_footer, 5);
        sViewsWithIds.put(R.id.label_create_group, 6);
    }

    public TextFrameFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView textView, AppCompatTextView label, FrameLayout frameLayout, RecyclerView recyclerView, View divider, CoordinatorLayout coordinator) {
        super(bindingComponent, root, textView, label, frameLayout, recyclerView, divider, coordinator);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass binds nothing, so resetting the flag is its whole effect.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The lock makes this 64-bit read atomic and shows the latest write from
            // invalidateAll() or executeBindings().
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets bit 2, not 1; hasPendingBindings() only tests for nonzero, so any bit marks the binding pending.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
