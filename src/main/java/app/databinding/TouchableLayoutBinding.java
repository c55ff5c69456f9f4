/*
 * Binds a layout whose static table maps the reload icon, message and button-text ids to indexes 1
 * to 3, while the only view field it keeps is the touchable root. Each instance has a dirty flag
 * that goes to 1 in invalidateAll(), which then schedules a rebind, and back to 0 in
 * executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBindingComponent;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.TouchableConstraintLayout;

/**
 * Binds only the touchable root, with no expressions. The flag is written under the instance lock
 * by invalidateAll() and executeBindings().
 */
public final class TouchableLayoutBinding extends TouchableLayoutBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.reload_icon, 1);
        sViewsWithIds.put(R.id.reload_message, 2);
        sViewsWithIds.put(R.id.reload_button_text, 3);
    }

    public TouchableLayoutBinding(DataBindingComponent bindingComponent, View root, TouchableConstraintLayout touchableLayout) {
        super(bindingComponent, root, touchableLayout);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll() has run with no executeBindings() since.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so this returns false for any field.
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
            mDirtyFlags = 0;
        }
    }
}
