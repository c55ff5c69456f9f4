package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Flags start at 0 here; nothing in the constructor calls h(), so f() returns false until h() is
 * called.
 */
public final class TabPagerBindingImpl extends TabPagerBinding  {

    public static final SparseIntArray sViewsWithIds;

    static {
        // Values run 1 to 15 with no gaps; a new view ID takes 16.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(2131297067, 1);
        sViewsWithIds.put(2131296886, 2);
        sViewsWithIds.put(2131297377, 3);
        sViewsWithIds.put(2131297376, 4);
        sViewsWithIds.put(2131296887, 5);
        sViewsWithIds.put(2131296714, 6);
        sViewsWithIds.put(2131296713, 7);
        sViewsWithIds.put(2131296759, 8);
        sViewsWithIds.put(2131297074, 9);
        sViewsWithIds.put(2131296760, 10);
        sViewsWithIds.put(2131296712, 11);
        sViewsWithIds.put(2131296715, 12);
        sViewsWithIds.put(2131296716, 13);
        sViewsWithIds.put(2131296717, 14);
        sViewsWithIds.put(2131297375, 15);
    }

    public long mDirtyFlags;

    public TabPagerBindingImpl(androidx.databinding.f bindingComponent, View root, NewsSuiteTextView titleView, TabLayout tabLayout, ViewPager2 pager, LinearLayout headerLayout, CheckBox checkBox, NewsSuiteTextView summaryView, RelativeLayout settingsRow, Spinner spinner, RelativeLayout rowLayout1, RelativeLayout rowLayout2, NewsSuiteTextView footerView) {
        super(bindingComponent, root, titleView, tabLayout, pager, headerLayout, checkBox, summaryView, settingsRow, spinner, rowLayout1, rowLayout2, footerView);
    }

    @Override
    public final void b() {
        // No included binding is held, so unlike TabWebBindingImpl nothing is forwarded after
        // clearing.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean f() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    public final void h() {
        synchronized (this) {
            // Assigns 1 rather than OR-ing, so any earlier value is replaced.
            mDirtyFlags = 1;
        }
        m();
    }

    @Override
    public final boolean k(int localFieldId, int sourceId, Object object) {
        return false;
    }

}
