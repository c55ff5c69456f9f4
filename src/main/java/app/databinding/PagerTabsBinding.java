/*
 * Abstract base storing a ViewPager2 and its TabLayout for the subclass to expose; passing 0 local
 * fields leaves the base class no observables to track.
 */
package app.databinding;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

public abstract class PagerTabsBinding extends androidx.databinding.ViewDataBinding {

    public final ViewPager2 pager;

    public final TabLayout tabLayout;

    public PagerTabsBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, TabLayout tabLayout) {
        super(root, 0, bindingComponent);
        this.pager = pager;
        this.tabLayout = tabLayout;
    }
}
