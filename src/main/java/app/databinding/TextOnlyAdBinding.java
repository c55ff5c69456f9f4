package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.f;

import com.google.android.gms.ads.nativead.MediaView;

/**
 * Text-only ad binding without expressions. In this class mDirtyFlags holds only 0 or 1.
 */
public final class TextOnlyAdBinding extends TextOnlyAdBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        // Same nine ids as NativeAdCompactBinding, except that the ids at indices 6 and 7 are
        // swapped. Copying one table onto the other would change the index order.
        sViewsWithIds.put(2131296377, 1);
        sViewsWithIds.put(2131296382, 2);
        sViewsWithIds.put(2131296383, 3);
        sViewsWithIds.put(2131296379, 4);
        sViewsWithIds.put(2131296380, 5);
        sViewsWithIds.put(2131296385, 6);
        sViewsWithIds.put(2131296381, 7);
        sViewsWithIds.put(2131296376, 8);
        sViewsWithIds.put(2131296378, 9);
    }

    public TextOnlyAdBinding(f bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, TextView headlineView,
            TextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView, TextView captionView) {
        super(bindingComponent, root, rootLayout, titleView, leftFrame, rightFrame, iconView, headlineView, bodyView,
                mediaView, fbMediaView, captionView);
    }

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
     * Sets the flag under the lock and calls m() only after leaving it.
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
