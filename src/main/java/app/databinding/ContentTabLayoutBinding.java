package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Nothing is observed; dirtyFlags is set only by invalidateAll() and cleared only by executeBindings().
 */
public final class ContentTabLayoutBinding extends MyMagazineTabBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        // Its views are found by their binding_N tags; none by id.
        sViewsWithIds = new SparseIntArray();
    }

    /**
     * Does not call invalidateAll(), so hasPendingBindings() returns false until invalidateAll() is first called.
     */
    public ContentTabLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout tabRoot, View newMark, NewsSuiteTextView tabTitle) {
        super(bindingComponent, root, tabRoot, newMark, tabTitle);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
