package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import com.draratro.nfx.app.sfrc.R;

/**
 * Unlike the other bindings, this one forwards the caller's localFieldCount and an untyped
 * bindingComponent instead of a fixed 0. onFieldChange() still returns false whatever that count is.
 */
public final class SingleViewBinding extends SimpleBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.overlay_fragment_container, 1);
    }

    public SingleViewBinding(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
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
            mDirtyFlags = 0;
        }
    }
}
