/*
 * Holds the pager and tab layout of a pager layout with its own view ids and binds no values; the
 * static table gives the tab layout slot 1 and the pager slot 2. Its whole state is dirtyFlags,
 * which starts at 0. invalidateAll() sets it to 2 and requests a rebind, and it returns to 0 when
 * executeBindings() runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.draratro.nfx.app.sfrc.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Same flag handling as PagerTabsFragmentBinding: invalidateAll() sets 2, executeBindings() clears, and onFieldChange() never marks
 * anything.
 */
public final class PagerTabsViewBinding extends PagerTabsBaseBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.mymagazine_tab_layout, 1);
        sViewsWithIds.put(R.id.mymagazine_pager, 2);
    }

    public PagerTabsViewBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, TabLayout tabLayout) {
        // invalidateAll() is not called here, so hasPendingBindings() stays false until it is.
        super(bindingComponent, root, pager, tabLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Nothing is bound, so the reset is the entire pass.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Any nonzero value counts as pending.
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Written under the lock shared with the reset and the check.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
