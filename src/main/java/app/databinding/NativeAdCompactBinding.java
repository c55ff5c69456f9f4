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
 * Compact ad binding with no expressions. Its only state is the dirty flag, guarded by the
 * instance lock.
 */
public final class NativeAdCompactBinding extends NativeAdCompactBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        // Nine entries, at indices 1 to 9. The table matches NativeAdCompactAltBinding, and has
        // the same ids as TextOnlyAdBinding with indices 6 and 7 swapped.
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

    public NativeAdCompactBinding(f bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
            FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView,
            NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView,
            NewsSuiteTextView captionView) {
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
     * The flag goes to 1 under the lock; m() is then called outside it.
     */
    @Override
    public final void h() {
        synchronized(this) {
                mDirtyFlags = 1;
        }
        m();
    }

    /**
     * Clears the flag, so f() reports false until the next h().
     */
    @Override
    public final void b() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
