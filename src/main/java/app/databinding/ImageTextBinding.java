package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import com.draratro.nfx.app.sfrc.R;

/**
 * Binds an icon and a title with no expressions. In this class the flag is set only by invalidateAll() and
 * cleared only by executeBindings().
 */
public final class ImageTextBinding extends ImageTextBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        // Two ids, at indices 1 and 2, each keyed by its view id.
        sViewsWithIds.put(R.id.icon, 1);
        sViewsWithIds.put(R.id.title, 2);
    }

    public ImageTextBinding(DataBindingComponent bindingComponent, View root, ImageView iconView, TextView titleView) {
        super(bindingComponent, root, iconView, titleView);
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
