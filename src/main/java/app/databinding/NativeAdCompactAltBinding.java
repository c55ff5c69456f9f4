/*
 * Binds the alternate compact native ad layout, adding only bookkeeping to its base: a view id
 * table and a dirty flag. invalidateAll() raises the flag to 1 and schedules a rebind,
 * executeBindings() lowers it to 0 without writing any view, and hasPendingBindings() reports it.
 * All three read or write the flag under this object's monitor.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public final class NativeAdCompactAltBinding extends NativeAdCompactAltBaseBinding {
    /**
     * Nine ids with indexes 1 to 9, filled once at class load and shared across instances.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Holds only 0 or 1, and any nonzero value counts as pending.
     */
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.ad_left_frame, 1);
        sViewsWithIds.put(R.id.ad_media, 2);
        sViewsWithIds.put(R.id.ad_fb_media, 3);
        sViewsWithIds.put(R.id.ad_icon, 4);
        sViewsWithIds.put(R.id.ad_headline, 5);
        sViewsWithIds.put(R.id.ad_body, 6);
        sViewsWithIds.put(R.id.ad_caption, 7);
        sViewsWithIds.put(R.id.ad_title, 8);
        sViewsWithIds.put(R.id.ad_right_frame, 9);
    }

    public NativeAdCompactAltBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView,
            NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView,
            NewsSuiteTextView captionView) {
        // Same-typed arguments, such as the three text views, can be swapped without a compile
        // error, so keep the base constructor's order.
        super(bindingComponent, root, rootLayout, titleView, leftFrame, rightFrame, iconView, headlineView, bodyView,
                mediaView, fbMediaView, captionView);
    }

    /**
     * Locked read of the long flag, paired with the locked writes in invalidateAll() and executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Returns false for any field because no observable fields are registered.
        return false;
    }

    /**
     * Marks the binding dirty under the lock, then calls requestRebind() with the lock released.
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
