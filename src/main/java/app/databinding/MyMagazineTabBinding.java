package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

/**
 * Base of the binding of one content tab (layout content_tab_layout): its frame, the new-item mark
 * and the title; no observed local field.
 */
public abstract class MyMagazineTabBinding extends androidx.databinding.ViewDataBinding {
    public final FrameLayout tabRoot;

    public final View newMark;

    public final NewsSuiteTextView tabTitle;

    public MyMagazineTabBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout tabRoot, View newMark, NewsSuiteTextView tabTitle) {
        super(root, 0, bindingComponent);
        this.tabRoot = tabRoot;
        this.newMark = newMark;
        this.tabTitle = tabTitle;
    }
}
