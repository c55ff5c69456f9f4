package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.f;

import com.google.android.gms.ads.nativead.MediaView;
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
        sViewsWithIds.put(2131296377, 1);
        sViewsWithIds.put(2131296382, 2);
        sViewsWithIds.put(2131296383, 3);
        sViewsWithIds.put(2131296379, 4);
        sViewsWithIds.put(2131296386, 5);
        sViewsWithIds.put(2131296380, 6);
        sViewsWithIds.put(2131296381, 7);
        sViewsWithIds.put(2131296385, 8);
        sViewsWithIds.put(2131296376, 9);
        sViewsWithIds.put(2131296378, 10);
    }

    public NativeAdCardBinding2(f bindingComponent, View root, TouchableConstraintLayout touchableLayout,
            TextView titleView, FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView,
            NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView,
            com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView captionView, RelativeLayout footerLayout) {
        super(bindingComponent, root, touchableLayout, titleView, leftFrame, rightFrame, iconView, headlineView,
                bodyView, mediaView, fbMediaView, captionView, footerLayout);
    }

    /**
     * The flag is read under the lock because a plain long write is not atomic on its own. It is
     * true only between h() and b().
     */
    @Override
    public final boolean f() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    /**
     * No observable fields are bound, so every field change is reported as not handled.
     */
    @Override
    public final boolean k(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Marks the binding dirty, then calls m() after the lock is released, so m() runs without
     * holding this monitor.
     */
    @Override
    public final void h() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        m();
    }

    @Override
    public final void b() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
