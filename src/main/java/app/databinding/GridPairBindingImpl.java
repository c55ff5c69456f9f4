/*
 * Gives the grid-pair layout a concrete binding. The constructor receives views the caller has
 * already found and passes them to the base class unchanged. A static table assigns layout ids to
 * binding indexes, and one long flag records whether a rebind is pending. Each method that reads
 * or writes the flag takes this object's lock first, and invalidateAll() requests the rebind only
 * after it has released that lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.UnScrollableGridView;

/**
 * Flags start at 0; the constructor does not call invalidateAll(), so hasPendingBindings() returns false until invalidateAll() is called.
 */
public final class GridPairBindingImpl extends GridPairBinding  {

    /**
     * Assigns the four layout ids the distinct indexes 1 through 4, in the order listed; no id is
     * assigned index 0.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tab_grid_category, 1);
        sViewsWithIds.put(R.id.tab_grid_divider, 2);
        sViewsWithIds.put(R.id.tab_grid_my_magazine_title, 3);
        sViewsWithIds.put(R.id.tab_grid_my_magazine, 4);
    }

    public long mDirtyFlags;

    public GridPairBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, UnScrollableGridView gridLeft, LinearLayout middleLayout, UnScrollableGridView gridRight, View divider) {
        super(bindingComponent, root, gridLeft, middleLayout, gridRight, divider);
    }

    @Override
    public final void executeBindings() {
        // Only clears the flag, so the grids, middle layout and divider keep whatever state
        // callers gave them.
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
