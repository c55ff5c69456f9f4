/*
 * Builds the native ad binding directly from an inflated root view. The public constructor has the
 * data-binding library walk the view tree and fill an 11-slot array using sViewsWithIds. The
 * private constructor then casts each slot to the type the base class expects, keeps slot 0 as
 * rootLayout2, and marks the binding dirty. Nothing is observed, so after construction the flag
 * only moves between invalidateAll() and executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public final class NativeAdBindingImpl extends NativeAdBinding  {

    /**
     * Assigns ten ids to slots 1 through 10, and the constructor reads slot 0 as the outer
     * FrameLayout, which is why mapBindings gets a size of 11.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ad_container, 1);
        sViewsWithIds.put(R.id.ad_left_frame, 2);
        sViewsWithIds.put(R.id.ad_media, 3);
        sViewsWithIds.put(R.id.ad_fb_media, 4);
        sViewsWithIds.put(R.id.ad_icon, 5);
        sViewsWithIds.put(R.id.ad_headline, 6);
        sViewsWithIds.put(R.id.ad_body, 7);
        sViewsWithIds.put(R.id.ad_caption, 8);
        sViewsWithIds.put(R.id.ad_title, 9);
        sViewsWithIds.put(R.id.ad_right_frame, 10);
    }

    public final FrameLayout rootLayout2;
    /**
     * Starts at -1, with every bit set; the constructor's call to invalidateAll() then assigns 1.
     */
    public long mDirtyFlags = -1L;

    public NativeAdBindingImpl(View root) {
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 11, null, sViewsWithIds));
    }

    // Binds the views collected from the layout to their fields
    private NativeAdBindingImpl(View root, Object[] bindings) {
        // The slots are not taken in parameter order. For example, titleView comes from slot 9
        // (ad_title) and iconContainer from slot 10 (ad_right_frame), so any edit to the id table
        // has to be matched in these casts.
        super(null, root, (ConstraintLayout) bindings[1], (NewsSuiteTextView) bindings[9], (FrameLayout) bindings[2], (FrameLayout) bindings[10], (ImageView) bindings[5], (NewsSuiteTextView) bindings[6], (NewsSuiteTextView) bindings[7], (MediaView) bindings[3], (com.facebook.ads.MediaView) bindings[4], (NewsSuiteTextView) bindings[8]);
        this.rootLayout2 = (FrameLayout) bindings[0];
        // Clears the root's plain tag once mapping is finished; setRootTag() on the next line then
        // attaches this binding to root.
        this.rootLayout2.setTag(null);
        setRootTag(root);
        // Called last, so the rebind it requests finds every field already assigned.
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }
}
