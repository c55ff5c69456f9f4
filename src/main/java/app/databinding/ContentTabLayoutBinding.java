package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Nothing is observed; dirtyFlags is set only by h() and cleared only by b().
 */
public final class ContentTabLayoutBinding extends MyMagazineTabBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        // Its views are found by their binding_N tags; none by id.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Does not call h(), so f() returns false until h() is first called.
     */
    public ContentTabLayoutBinding(androidx.databinding.DataBindingComponent debugInfo, View root, FrameLayout tabRoot, View newMark, NewsSuiteTextView tabTitle) {
        super(debugInfo, root, tabRoot, newMark, tabTitle);
    }

    @Override
    public final void b() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
