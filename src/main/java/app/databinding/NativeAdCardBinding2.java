package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.common.TouchableConstraintLayout;

/**
 * Card binding with no expressions. It keeps only a dirty flag and hands every view to the
 * superclass unchanged.
 */
public final class NativeAdCardBinding2 extends TouchableNativeAdBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        // Indices run from 1 to 10. This table is identical to the one in NativeAdCardAltBinding,
        // so keep the two in step when editing.
        sViewsWithIds.put(R.id.ad_left_frame, 1);
        sViewsWithIds.put(R.id.ad_media, 2);
        sViewsWithIds.put(R.id.ad_fb_media, 3);
        sViewsWithIds.put(R.id.ad_icon, 4);
        sViewsWithIds.put(R.id.ad_footer, 5);
        sViewsWithIds.put(R.id.ad_headline, 6);
        sViewsWithIds.put(R.id.ad_body, 7);
        sViewsWithIds.put(R.id.ad_caption, 8);
        sViewsWithIds.put(R.id.ad_title, 9);
        sViewsWithIds.put(R.id.ad_right_frame, 10);
    }

    public NativeAdCardBinding2(DataBindingComponent bindingComponent, View root, TouchableConstraintLayout touchableLayout,
            TextView titleView, FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView,
            NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView,
            com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView captionView, RelativeLayout footerLayout) {
        super(bindingComponent, root, touchableLayout, titleView, leftFrame, rightFrame, iconView, headlineView,
                bodyView, mediaView, fbMediaView, captionView, footerLayout);
    }

    /**
     * The flag is read under the lock because a plain long write is not atomic on its own. It is
     * true only between invalidateAll() and executeBindings().
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No observable fields are bound, so every field change is reported as not handled.
     */
    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Marks the binding dirty, then calls requestRebind() after the lock is released, so requestRebind() runs without
     * holding this monitor.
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
