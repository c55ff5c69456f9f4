/*
 * Abstract base that keeps the pager and tab layout its constructor receives as public final
 * fields; a local field count of 0 means nothing is observed.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerTabsBaseBinding extends androidx.databinding.ViewDataBinding {

    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    public PagerTabsBaseBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, TabLayout tabLayout) {
        super(root, 0, bindingComponent);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
