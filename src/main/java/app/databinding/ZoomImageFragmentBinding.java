/*
 * Concrete zoom image binding with nothing to set; the static table maps four view ids to slots 1
 * to 4. invalidateAll() stores 2 and requests a rebind, executeBindings() resets the value to 0,
 * and hasPendingBindings() reads it under the lock. The constructor does not call invalidateAll(),
 * so a new binding reports nothing pending.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.image.ZoomableImageView;

/**
 * Nothing is observed, so dirtyFlags changes only through invalidateAll() and executeBindings().
 */
public final class ZoomImageFragmentBinding extends ZoomImageBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.image_header, 1);
        sViewsWithIds.put(R.id.right_panel, 2);
        sViewsWithIds.put(R.id.back_button, 3);
        sViewsWithIds.put(R.id.icon, 4);
    }

    public ZoomImageFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ZoomableImageView zoomImage, RelativeLayout firstLayout, RelativeLayout secondLayout) {
        super(bindingComponent, root, zoomImage, firstLayout, secondLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass binds nothing, so this reset is its whole effect.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // The lock makes the 64-bit read atomic and shows the latest write.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2; hasPendingBindings() reports pending for any nonzero value until executeBindings() clears it.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
