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
 * Wide ad binding with no expressions. Only the dirty flag is kept, and all its reads and writes
 * here hold the instance lock.
 */
public final class NativeAdWideBinding extends NativeAdWideBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags;

    // View ids mapped to their binding index
    static {
        // Ten entries, in an order unlike the other ad tables. An extra id sits at index 2, and
        // the shared ids move to other indices.
        sViewsWithIds.put(2131296380, 1);
        sViewsWithIds.put(2131297069, 2);
        sViewsWithIds.put(2131296381, 3);
        sViewsWithIds.put(2131296385, 4);
        sViewsWithIds.put(2131296376, 5);
        sViewsWithIds.put(2131296377, 6);
        sViewsWithIds.put(2131296382, 7);
        sViewsWithIds.put(2131296383, 8);
        sViewsWithIds.put(2131296379, 9);
        sViewsWithIds.put(2131296378, 10);
    }

    public NativeAdWideBinding(f bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView,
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
     * Marks the binding dirty, then calls m() outside the lock.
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
