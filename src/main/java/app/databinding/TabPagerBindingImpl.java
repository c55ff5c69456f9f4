/*
 * Concrete binding for the tab-pager layout. It forwards eleven views supplied by the caller to
 * the base class and adds only a dirty flag and a static id table. The table assigns fifteen
 * layout ids to indexes 1 through 15, which is more ids than the constructor takes views. The flag
 * is raised by invalidateAll(), reported by hasPendingBindings() and cleared by executeBindings(),
 * each under this object's lock.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Flags start at 0 here; nothing in the constructor calls invalidateAll(), so hasPendingBindings() returns false until invalidateAll() is
 * called.
 */
public final class TabPagerBindingImpl extends TabPagerBinding  {

    /**
     * Each id gets a distinct index in the order listed; for example initial_agreement_pager is 6
     * and language_spinner is 10.
     */
    public static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.oobe_logo, 1);
        sViewsWithIds.put(R.id.oobe_row_layout1, 2);
        sViewsWithIds.put(R.id.welcome_icon, 3);
        sViewsWithIds.put(R.id.welcome_caption, 4);
        sViewsWithIds.put(R.id.oobe_row_layout2, 5);
        sViewsWithIds.put(R.id.initial_agreement_pager, 6);
        sViewsWithIds.put(R.id.initial_agreement_indicator, 7);
        sViewsWithIds.put(R.id.language_row, 8);
        sViewsWithIds.put(R.id.select_language_label, 9);
        sViewsWithIds.put(R.id.language_spinner, 10);
        sViewsWithIds.put(R.id.initial_agreement_title, 11);
        sViewsWithIds.put(R.id.initial_agreement_push_layout, 12);
        sViewsWithIds.put(R.id.initial_agreement_push_check, 13);
        sViewsWithIds.put(R.id.initial_agreement_push_summary, 14);
        sViewsWithIds.put(R.id.welcome_start_button, 15);
    }

    public long mDirtyFlags;

    public TabPagerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, NewsSuiteTextView titleView, TabLayout tabLayout, ViewPager2 pager, LinearLayout headerLayout, CheckBox checkBox, NewsSuiteTextView summaryView, RelativeLayout settingsRow, Spinner spinner, RelativeLayout rowLayout1, RelativeLayout rowLayout2, NewsSuiteTextView footerView) {
        super(bindingComponent, root, titleView, tabLayout, pager, headerLayout, checkBox, summaryView, settingsRow, spinner, rowLayout1, rowLayout2, footerView);
    }

    @Override
    public final void executeBindings() {
        synchronized (this) {
            // Only clears the flag; the tabs, pager, spinner and check box keep whatever state
            // callers set.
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
        // Runs after the flag is set, so the rebind it requests sees hasPendingBindings() return
        // true.
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int localFieldId, int sourceId, Object object) {
        return false;
    }

}
