/*
 * Abstract binding that keeps a ViewPager2 and two TextViews in final fields set once by the
 * constructor, with no binding logic of its own.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

public abstract class PagerBinding extends androidx.databinding.ViewDataBinding {
    public static final int defaultId = 0;

    public final ViewPager2 pager;

    public final TextView titleView;

    public final TextView subtitleView;

    public PagerBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ViewPager2 pager, TextView titleView, TextView subtitleView) {
        super(root, 0, bindingComponent);
        this.pager = pager;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
    }


}
