/*
 * Builds the pager binding from an inflated root by mapping five layout ids into a six-slot array
 * and passing three of those views to the base class. The header ConstraintLayout and the
 * indicator TextView are cast into locals and not stored, so afterwards only the pager, the two
 * text views and the outer FrameLayout can be reached. Construction ends with invalidateAll(), and
 * from then on the flag is raised by invalidateAll() and cleared by executeBindings().
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;
import com.draratro.nfx.app.sfrc.R;

public final class PagerBindingImpl extends PagerBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tutorial_header, 1);
        sViewsWithIds.put(R.id.tutorial_next_button, 2);
        sViewsWithIds.put(R.id.tutorial_skip_button, 3);
        sViewsWithIds.put(R.id.tutorial_indicator, 4);
        sViewsWithIds.put(R.id.tutorial_content_pager, 5);
    }

    public final FrameLayout rootLayout;
    /**
     * Starts at -1, with every bit set; the constructor's call to invalidateAll() then assigns 1.
     */
    public long mDirtyFlags = -1L;

    public PagerBindingImpl(View root) {
        // The size 6 is one slot for the root plus the five mapped ids.
        this(root, androidx.databinding.ViewDataBinding.mapBindings(root, 6, null, sViewsWithIds));
    }

    // Binds the views collected from the layout to their fields
    private PagerBindingImpl(View root, Object[] bindings) {
        // Slot 5 (tutorial_content_pager) becomes pager, slot 2 (tutorial_next_button) becomes
        // titleView, and slot 3 (tutorial_skip_button) becomes subtitleView.
        super(null, root, (ViewPager2) bindings[5], (TextView) bindings[2], (TextView) bindings[3]);
        // The cast still runs even though the result stays local, so a view of another type in
        // slot 1 or 4 throws ClassCastException here.
        final ConstraintLayout headerLayout = (ConstraintLayout) bindings[1];
        final TextView indicatorView = (TextView) bindings[4];
        this.rootLayout = (FrameLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Runs after every field is assigned, and before invalidateAll() marks the binding dirty.
        setRootTag(root);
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
