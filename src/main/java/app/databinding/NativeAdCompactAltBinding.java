package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Mirror of NativeAdCompactBinding over NativeAdCompactAltBaseBinding. A change to one id table
 * should be repeated in the other.
 */
public final class NativeAdCompactAltBinding extends NativeAdCompactAltBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        // Indices run from 1 to 9; 0 is never used as an index here.
        sViewsWithIds.put(2131296377, 1);
        sViewsWithIds.put(2131296382, 2);
        sViewsWithIds.put(2131296383, 3);
        sViewsWithIds.put(2131296379, 4);
        sViewsWithIds.put(2131296380, 5);
        sViewsWithIds.put(2131296381, 6);
        sViewsWithIds.put(2131296385, 7);
        sViewsWithIds.put(2131296376, 8);
        sViewsWithIds.put(2131296378, 9);
    }

    public NativeAdCompactAltBinding(f bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView,
            NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView,
            NewsSuiteTextView captionView) {
        super(bindingComponent, root, rootLayout, titleView, leftFrame, rightFrame, iconView, headlineView, bodyView,
                mediaView, fbMediaView, captionView);
    }

    /**
     * Locked read of the long flag, paired with the locked writes in h() and b().
     */
    @Override
    public final boolean f() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public final boolean k(int localFieldId, int fieldId, Object object) {
        return false;
    }

    /**
     * Marks the binding dirty under the lock, then calls m() with the lock released.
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
