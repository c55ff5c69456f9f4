/*
 * Holds every view of a native ad card for a subclass to fill: a touchable root, a title, left and
 * right frames, an icon, headline, body and caption text views, a footer, and two media views from
 * different ad libraries. The constructor assigns each view to a final field. It passes
 * ViewDataBinding a local field count of 0, so no observable fields are registered.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;
import com.draratro.nfx.app.sfrc.ui.common.TouchableConstraintLayout;

public abstract class NativeAdCardAltBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final TouchableConstraintLayout touchableLayout;
    public final TextView titleView;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ImageView iconView;
    public final NewsSuiteTextView headlineView;
    public final NewsSuiteTextView bodyView;
    public final MediaView mediaView;
    /**
     * Fully qualified because the imported MediaView is the com.google.android.gms one, and Java
     * cannot import both under one simple name.
     */
    public final com.facebook.ads.MediaView fbMediaView;
    public final NewsSuiteTextView captionView;
    public final RelativeLayout footerLayout;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public NativeAdCardAltBaseBinding(DataBindingComponent bindingComponent, View root, TouchableConstraintLayout touchableLayout, TextView titleView, FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView captionView, RelativeLayout footerLayout) {
        super(root, 0, bindingComponent);
        // Arguments are stored without null checks.
        this.touchableLayout = touchableLayout;
        this.titleView = titleView;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.iconView = iconView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
        this.fbMediaView = fbMediaView;
        this.captionView = captionView;
        this.footerLayout = footerLayout;
    }
}
