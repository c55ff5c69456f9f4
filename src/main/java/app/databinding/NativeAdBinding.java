/*
 * Abstract binding for a native ad layout that keeps ten views in final fields assigned once by
 * the constructor. The views are a ConstraintLayout, title, headline, body and call-to-action
 * texts, an icon image, two FrameLayouts, and two media views from different ad libraries. It
 * holds no binding logic; NativeAdBindingImpl finds the views and adds the dirty flag.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public abstract class NativeAdBinding extends androidx.databinding.ViewDataBinding {

    public final FrameLayout iconContainer;

    public final NewsSuiteTextView bodyView;

    public final NewsSuiteTextView callToActionView;

    public final NewsSuiteTextView headlineView;

    public final ImageView iconImage;

    public final FrameLayout mediaContainer;

    /**
     * Written fully qualified because the imported simple name MediaView already means the
     * com.google.android.gms.ads.nativead type held in mediaView.
     */
    public final com.facebook.ads.MediaView facebookMediaView;

    public final ConstraintLayout rootLayout;

    public final MediaView mediaView;

    public final NewsSuiteTextView titleView;

    public static final int defaultId = 0;

    public NativeAdBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, NewsSuiteTextView titleView, FrameLayout mediaContainer, FrameLayout iconContainer, ImageView iconImage, NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView facebookMediaView, NewsSuiteTextView callToActionView) {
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
    }


}
