/*
 * Abstract base for a swipe-refresh web layout: the constructor stores the included toolbar
 * binding and the views it receives, and vm stays null until something assigns it. A local field
 * count of 1 reserves one observable slot in the base class.
 */
package app.databinding;

import android.view.View;

import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView;
import com.draratro.nfx.app.sfrc.ui.web.TabWebSwipeRefreshLayout;

public abstract class WebSwipeBinding extends androidx.databinding.ViewDataBinding {

    public final TouchableLayoutBaseBinding toolbarBinding;

    public final TabWebSwipeRefreshLayout swipeRefresh;

    public final NewsSuiteWebView webView;

    /** The tab web page's view model (the layout's vm variable). */
    public com.draratro.nfx.app.sfrc.ui.web.TabWebViewModel vm;

    public WebSwipeBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TouchableLayoutBaseBinding toolbarBinding, TabWebSwipeRefreshLayout swipeRefresh, NewsSuiteWebView webView) {
        super(root, 1, bindingComponent);
        this.toolbarBinding = toolbarBinding;
        this.swipeRefresh = swipeRefresh;
        this.webView = webView;
    }
}
