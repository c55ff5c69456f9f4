/*
 * Binds the wide native ad layout, which has no binding expressions. It keeps one static table of
 * ten view ids and one dirty flag per instance. invalidateAll() sets the flag to 1 and schedules a
 * rebind, executeBindings() clears it, and hasPendingBindings() reports it, each under the
 * instance lock.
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

public final class NativeAdWideBinding extends NativeAdWideBaseBinding {
    /**
     * Ten ids with indexes 1 to 10. The order here starts with the headline and differs from both
     * the constructor's argument order and the other ad bindings' tables.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only 0 and 1 are written, and 1 means a rebind is pending.
     */
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        sViewsWithIds.put(R.id.ad_headline, 1);
        sViewsWithIds.put(R.id.ad_space, 2);
        sViewsWithIds.put(R.id.ad_body, 3);
        sViewsWithIds.put(R.id.ad_caption, 4);
        sViewsWithIds.put(R.id.ad_title, 5);
        sViewsWithIds.put(R.id.ad_left_frame, 6);
        sViewsWithIds.put(R.id.ad_media, 7);
        sViewsWithIds.put(R.id.ad_fb_media, 8);
        sViewsWithIds.put(R.id.ad_icon, 9);
        sViewsWithIds.put(R.id.ad_right_frame, 10);
    }

    public NativeAdWideBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView,
            NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView,
            NewsSuiteTextView captionView) {
        super(bindingComponent, root, rootLayout, titleView, leftFrame, rightFrame, iconView, headlineView, bodyView,
                mediaView, fbMediaView, captionView);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // Locked so the long read is atomic and sees the latest locked write.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Marks the binding dirty, then calls requestRebind() outside the lock.
     */
    @Override
    public final void invalidateAll() {
        // The flag is set before requestRebind() so that a rebind already under way still finds
        // the binding pending.
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final void executeBindings() {
        synchronized(this) {
            // Only clears the flag, without writing to any view.
            mDirtyFlags = 0;
        }
    }
}
