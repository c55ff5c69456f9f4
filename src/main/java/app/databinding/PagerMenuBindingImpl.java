/*
 * Concrete binding for the pager menu layout. It takes views that were located elsewhere through
 * its constructor and passes them to the base class unchanged. It adds a static table that assigns
 * eight layout ids to indexes 1 through 8, and a dirty flag. Each method that touches the flag
 * holds this object's lock while doing so.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;
import com.draratro.nfx.app.sfrc.R;

/**
 * Flags start at 0 and stay there until invalidateAll() assigns 1; no constructor here calls invalidateAll().
 */
public final class PagerMenuBindingImpl extends PagerMenuBinding  {

    /**
     * These indexes follow the listed order, not the constructor's: edit_pager gets 8, yet pager
     * is the constructor's first view parameter.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_edit_category, 1);
        sViewsWithIds.put(R.id.tab_edit_mymagazine_panel, 2);
        sViewsWithIds.put(R.id.tab_edit_mymagazine_title, 3);
        sViewsWithIds.put(R.id.tab_edit_new, 4);
        sViewsWithIds.put(R.id.tab_edit_mymagazine, 5);
        sViewsWithIds.put(R.id.tab_edit_mymagazine_label, 6);
        sViewsWithIds.put(R.id.tab_edit_category_label, 7);
        sViewsWithIds.put(R.id.edit_pager, 8);
    }

    /**
     * Starts at 0, so a new instance reports no pending bindings until invalidateAll() runs.
     */
    public long mDirtyFlags;

    public PagerMenuBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, LinearLayout leftPanel, LinearLayout rightPanel, AppCompatTextView leftLabel, RelativeLayout bottomPanel, AppCompatTextView middleLabel, RelativeLayout rightPanelRelative, AppCompatTextView rightLabel, AppCompatTextView extraLabel) {
        super(bindingComponent, root, pager, leftPanel, rightPanel, leftLabel, bottomPanel, middleLabel, rightPanelRelative, rightLabel, extraLabel);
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
        // Called outside the synchronized block so that the rebind request is not made while this
        // object's lock is held.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }

}
