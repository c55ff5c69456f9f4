/*
 * Binds the native ad card layout, which has no binding expressions, on top of the views its base
 * class holds. Its one piece of instance state is mDirtyFlags. invalidateAll() sets it to 1 and
 * schedules a rebind, executeBindings() sets it back to 0, and hasPendingBindings() returns
 * whether it is nonzero. For example, after invalidateAll() hasPendingBindings() stays true until
 * executeBindings() runs.
 */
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

public final class NativeAdCardAltBinding extends NativeAdCardAltBaseBinding {
    /**
     * Filled once when the class loads and shared by every instance. The ten ids get indexes 1 to
     * 10, in an order unlike the constructor's argument order.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Only 0 and 1 are ever written here, and 1 means a rebind is pending.
     */
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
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

    public NativeAdCardAltBinding(DataBindingComponent bindingComponent, View root, TouchableConstraintLayout touchableLayout,
            TextView titleView, FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView,
            NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView,
            com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView captionView, RelativeLayout footerLayout) {
        // Several arguments share a type, so swapping two of them still compiles. The order must
        // follow the base constructor exactly.
        super(bindingComponent, root, touchableLayout, titleView, leftFrame, rightFrame, iconView, headlineView,
                bodyView, mediaView, fbMediaView, captionView, footerLayout);
    }

    /**
     * Synchronized read, so a concurrent invalidateAll() or executeBindings() is seen in full; a long write is not atomic
     * without the lock.
     */
    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Returns false for every field, since the zero local field count passed up the chain
        // registers nothing to observe.
        return false;
    }

    /**
     * Sets the flag before calling requestRebind(), and requestRebind() runs outside the lock.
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
            // Only clears the flag, without writing to any view.
            mDirtyFlags = 0;
        }
    }
}
