/*
 * Binds the compact native ad layout, which has no binding expressions. It keeps a static table of
 * nine view ids and a per-instance dirty flag. invalidateAll() sets the flag to 1,
 * executeBindings() resets it to 0, and hasPendingBindings() tests it for nonzero, all while
 * holding the instance lock. A typical cycle: invalidateAll() makes hasPendingBindings() true,
 * then the scheduled rebind runs executeBindings() and it turns false.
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

public final class NativeAdCompactBinding extends NativeAdCompactBaseBinding {
    /**
     * Indexes 1 to 9, put once in a static block, and every instance reads the same table.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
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

    public NativeAdCompactBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView,
            NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView,
            NewsSuiteTextView captionView) {
        // Argument order must match the base constructor.
        super(bindingComponent, root, rootLayout, titleView, leftFrame, rightFrame, iconView, headlineView, bodyView,
                mediaView, fbMediaView, captionView);
    }

    @Override
    public final boolean hasPendingBindings() {
        // The lock makes the long read atomic and sees the latest write from either setter.
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object object) {
        // Nothing is observed, so no change ever marks this binding dirty.
        return false;
    }

    /**
     * The flag goes to 1 under the lock; requestRebind() is then called outside it.
     */
    @Override
    public final void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        requestRebind();
    }

    /**
     * Clears the flag, so hasPendingBindings() reports false until the next invalidateAll().
     */
    @Override
    public final void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
