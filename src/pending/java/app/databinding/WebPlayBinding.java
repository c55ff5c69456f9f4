package app.databinding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.ui.web.NewsSuiteWebView;
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFooter;

/**
 * Base for the web play layout; footer and toolbarBinding are included bindings rather than plain
 * views.
 */
public abstract class WebPlayBinding extends androidx.databinding.w {

    public final TouchableLayoutBaseBinding footer;

    public final PlayWebFooter footerBinding;

    public final RelativeLayout container;

    public final View overlay;

    public final ToolbarPanelBinding toolbarBinding;

    public final ProgressBar progressBar;

    public final NewsSuiteWebView webView;

    public WebPlayBinding(androidx.databinding.f debugInfo, View root, View overlay, PlayWebFooter footerBinding, RelativeLayout container, TouchableLayoutBaseBinding footer, ToolbarPanelBinding toolbarBinding, ProgressBar progressBar, NewsSuiteWebView webView) {
        // 2 matches the two local fields, 0 and 1, handled by WebPlayFragmentBinding.k().
        super(root, 2, debugInfo);
        this.footer = footer;
        this.footerBinding = footerBinding;
        this.container = container;
        this.overlay = overlay;
        this.toolbarBinding = toolbarBinding;
        this.progressBar = progressBar;
        this.webView = webView;
    }
}
