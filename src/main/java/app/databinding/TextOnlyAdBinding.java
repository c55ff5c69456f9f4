/*
 * Binds this native ad layout, which has no binding expressions. A static table holds nine view
 * ids, and each instance holds a dirty flag. invalidateAll() sets the flag to 1, executeBindings()
 * sets it to 0, and hasPendingBindings() is true exactly while it is 1. All three access the flag
 * under the instance monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.draratro.nfx.app.sfrc.R;
import com.google.android.gms.ads.nativead.MediaView;

public final class TextOnlyAdBinding extends TextOnlyAdBaseBinding {
    /**
     * Indexes 1 to 9. Caption comes before body here, unlike in the compact bindings' tables.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Written only as 0 or 1.
     */
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.ad_left_frame, 1);
        sViewsWithIds.put(R.id.ad_media, 2);
        sViewsWithIds.put(R.id.ad_fb_media, 3);
        sViewsWithIds.put(R.id.ad_icon, 4);
        sViewsWithIds.put(R.id.ad_headline, 5);
        sViewsWithIds.put(R.id.ad_caption, 6);
        sViewsWithIds.put(R.id.ad_body, 7);
        sViewsWithIds.put(R.id.ad_title, 8);
        sViewsWithIds.put(R.id.ad_right_frame, 9);
    }

    public TextOnlyAdBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, TextView headlineView,
            TextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView, TextView captionView) {
        // Headline, body and caption are all TextView, so a swapped argument still compiles; keep
        // the base constructor's order.
        super(bindingComponent, root, rootLayout, titleView, leftFrame, rightFrame, iconView, headlineView, bodyView,
                mediaView, fbMediaView, captionView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // No observable field exists, so every call returns false.
        return false;
    }

    /**
     * Sets the flag under the lock and calls requestRebind() only after leaving it.
     */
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
