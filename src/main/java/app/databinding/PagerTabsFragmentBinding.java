/*
 * Concrete pager-and-tabs binding with no values to set. invalidateAll() stores 2 and requests a
 * rebind, executeBindings() resets the value to 0, and hasPendingBindings() reads it under the
 * same lock. The static table gives the tab layout slot 1 and the pager slot 2.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.draratro.nfx.app.sfrc.R;
import com.google.android.material.tabs.TabLayout;

/**
 * Nothing is observed: onFieldChange() always returns false, so only invalidateAll() sets dirtyFlags.
 */
public final class PagerTabsFragmentBinding extends PagerTabsBinding {

    public static final SparseIntArray sViewsWithIds;

    public long dirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.category_tab_layout, 1);
        sViewsWithIds.put(R.id.category_pager, 2);
    }

    public PagerTabsFragmentBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, TabLayout tabLayout) {
        // Does not call invalidateAll(); dirtyFlags starts at 0.
        super(bindingComponent, root, pager, tabLayout);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // A pass has nothing to apply, so clearing the flag is its only effect.
            dirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            // Reading under the lock makes the 64-bit read atomic and keeps this check consistent
            // with a concurrent invalidateAll() or executeBindings().
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 2 rather than 1; hasPendingBindings() tests only for a nonzero value.
            dirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int fieldId, Object observable) {
        return false;
    }
}
