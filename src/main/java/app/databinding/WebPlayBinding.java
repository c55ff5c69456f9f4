package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView;
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFooter;

/**
 * Base for the web play layout: footerBinding is the included toolbar_playweb (navigation
 * buttons), toolbarBinding the included reload_view, footer the share/bookmark footer view.
 */
public abstract class WebPlayBinding extends androidx.databinding.ViewDataBinding {

    public final PlayWebFooter footer;

    public final ToolbarPanelBinding footerBinding;

    public final RelativeLayout container;

    public final View overlay;

    public final TouchableLayoutBaseBinding toolbarBinding;

    public final ProgressBar progressBar;

    public final NewsSuiteWebView webView;

    public WebPlayBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, View overlay, ToolbarPanelBinding footerBinding, RelativeLayout container, PlayWebFooter footer, TouchableLayoutBaseBinding toolbarBinding, ProgressBar progressBar, NewsSuiteWebView webView) {
        // 2 matches the two local fields, 0 and 1, handled by WebPlayFragmentBinding.onFieldChange().
        super(root, 2, bindingComponent);
        this.footer = footer;
        this.footerBinding = footerBinding;
        this.container = container;
        this.overlay = overlay;
        this.toolbarBinding = toolbarBinding;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
