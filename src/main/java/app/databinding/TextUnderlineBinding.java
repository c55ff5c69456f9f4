/*
 * Binds a layout whose static id table maps a message view and a link view to indexes 1 and 2. A
 * per-instance dirty flag tracks whether a rebind is pending. invalidateAll() sets the flag to 1
 * and then schedules a rebind, and executeBindings() returns it to 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.widget.UnderlineTextView;

/**
 * Binds title and underline views with no expressions. onFieldChange() returns false for every field, and only
 * invalidateAll() and executeBindings() change the flag.
 */
public final class TextUnderlineBinding extends TextUnderlineBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds 0 or 1, and is read and written only under the instance lock.
     */
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.obsolete_function_message, 1);
        sViewsWithIds.put(R.id.obsolete_function_link, 2);
    }

    public TextUnderlineBinding(DataBindingComponent bindingComponent, View root, NewsSuiteTextView titleView, UnderlineTextView underlineView) {
        super(bindingComponent, root, titleView, underlineView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the lock so a half-written long is never seen.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Clears the flag only, without setting any view property.
            mDirtyFlags = 0;
        }
    }
}
