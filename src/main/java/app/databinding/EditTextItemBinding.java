/*
 * Binds a layout whose one mapped view is the search field and which has no binding expressions.
 * Its only added instance field is a dirty flag. invalidateAll() sets the flag to 1 and schedules
 * a rebind, executeBindings() resets it to 0, and hasPendingBindings() reports it, each under the
 * instance lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;

import androidx.databinding.DataBindingComponent;
import com.draratro.nfx.app.sfrc.R;

public final class EditTextItemBinding extends EditTextBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.edit_search, 1);
    }

    public EditTextItemBinding(DataBindingComponent bindingComponent, View root, EditText editText) {
        super(bindingComponent, root, editText);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so each change notice is ignored.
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
