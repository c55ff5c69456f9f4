/*
 * Abstract binding for a layout that combines a TabLayout, a ViewPager2, a Spinner, a CheckBox
 * with a summary text, title and footer texts, a header LinearLayout and three RelativeLayout
 * rows. Each view is held in a final field that the constructor assigns once. The parameter order
 * differs from the field declaration order, so callers and subclasses must follow the parameter
 * list. No binding logic is defined here.
 */
package app.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public abstract class TabPagerBinding extends androidx.databinding.ViewDataBinding {

    public final LinearLayout headerLayout;

    public final NewsSuiteTextView footerView;

    public final RelativeLayout settingsRow;

    public final CheckBox checkBox;

    public final NewsSuiteTextView summaryView;

    public final RelativeLayout rowLayout1;

    public final RelativeLayout rowLayout2;

    public final Spinner spinner;

    public final TabLayout tabLayout;

    public final NewsSuiteTextView titleView;

    public final ViewPager2 pager;

    public TabPagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, NewsSuiteTextView titleView, TabLayout tabLayout, ViewPager2 pager, LinearLayout headerLayout, CheckBox checkBox, NewsSuiteTextView summaryView, RelativeLayout settingsRow, Spinner spinner, RelativeLayout rowLayout1, RelativeLayout rowLayout2, NewsSuiteTextView footerView) {
        super(root, 0, bindingComponent);
        this.titleView = titleView;
        this.tabLayout = tabLayout;
        this.pager = pager;
        this.headerLayout = headerLayout;
        this.checkBox = checkBox;
        this.summaryView = summaryView;
        this.settingsRow = settingsRow;
        this.spinner = spinner;
        this.rowLayout1 = rowLayout1;
        this.rowLayout2 = rowLayout2;
        this.footerView = footerView;
    }


}
