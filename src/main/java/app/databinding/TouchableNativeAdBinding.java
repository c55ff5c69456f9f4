/*
 * Abstract binding for a native ad layout whose rootLayout is a TouchableConstraintLayout. It
 * exposes eleven views as final fields that the constructor assigns once. It has the same views as
 * the other native ad bindings (title, headline, body and call-to-action texts, icon image, two
 * FrameLayouts and two media views) plus a footer RelativeLayout. It holds no binding logic.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.common.TouchableConstraintLayout;

public abstract class TouchableNativeAdBinding extends androidx.databinding.ViewDataBinding {

    public final FrameLayout iconContainer;

    public final FrameLayout mediaContainer;

    public final NewsSuiteTextView headlineView;

    public final NewsSuiteTextView bodyView;

    public final RelativeLayout footerLayout;

    public final com.facebook.ads.MediaView facebookMediaView;

    public final NewsSuiteTextView callToActionView;

    public final ImageView iconImage;

    public final MediaView mediaView;

    public final TouchableConstraintLayout rootLayout;

    /**
     * Typed as a plain TextView rather than the NewsSuiteTextView used in NativeAdBinding, so code
     * here cannot assume the subclass.
     */
    public final TextView titleView;

    public static final int defaultId = 0;

    /**
     * Takes the ten views shared with NativeAdBinding in that class's parameter order, though
     * rootLayout and titleView have different types, and then footerLayout last.
     */
    public TouchableNativeAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, TouchableConstraintLayout rootLayout, TextView titleView, FrameLayout mediaContainer, FrameLayout iconContainer, ImageView iconImage, NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView facebookMediaView, NewsSuiteTextView callToActionView, RelativeLayout footerLayout) {
        super(root, 0, bindingComponent);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.mediaContainer = mediaContainer;
        this.iconContainer = iconContainer;
        this.iconImage = iconImage;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
        this.facebookMediaView = facebookMediaView;
        this.callToActionView = callToActionView;
        this.footerLayout = footerLayout;
    }


}
