/*
 * Holds the views of a native ad layout whose headline, body and caption are plain TextViews,
 * alongside a ConstraintLayout root, a title, two frames, an icon and media views from two ad
 * libraries. The constructor stores each view in a final field and gives ViewDataBinding a local
 * field count of 0.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.google.android.gms.ads.nativead.MediaView;

public abstract class TextOnlyAdBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ImageView iconView;
    public final TextView headlineView;
    public final TextView bodyView;
    public final MediaView mediaView;
    /**
     * Fully qualified, since MediaView alone names the imported Google class.
     */
    public final com.facebook.ads.MediaView fbMediaView;
    public final TextView captionView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public TextOnlyAdBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView, FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, TextView headlineView, TextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView, TextView captionView) {
        // This 0 must stay equal to LOCAL_FIELD_COUNT, and nothing is observed.
        super(root, 0, bindingComponent);
        this.rootLayout = rootLayout;
        this.titleView = titleView;
        this.leftFrame = leftFrame;
        this.rightFrame = rightFrame;
        this.iconView = iconView;
        this.headlineView = headlineView;
        this.bodyView = bodyView;
        this.mediaView = mediaView;
        this.fbMediaView = fbMediaView;
        this.captionView = captionView;
    }
}
