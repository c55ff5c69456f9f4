/*
 * Holds the views of the wide native ad layout: a ConstraintLayout root, a title, two frames, an
 * icon, headline, body and caption text views, and media views from two different ad libraries,
 * all stored in final fields by the constructor. ViewDataBinding gets a local field count of 0, so
 * subclasses have no observable fields to react to.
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
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public abstract class NativeAdWideBaseBinding extends ViewDataBinding {
    public static final int LOCAL_FIELD_COUNT;
    public final ConstraintLayout rootLayout;
    public final TextView titleView;
    public final FrameLayout leftFrame;
    public final FrameLayout rightFrame;
    public final ImageView iconView;
    public final NewsSuiteTextView headlineView;
    public final NewsSuiteTextView bodyView;
    public final MediaView mediaView;
    /**
     * The qualified name is needed because MediaView without a package is the imported Google
     * type.
     */
    public final com.facebook.ads.MediaView fbMediaView;
    public final NewsSuiteTextView captionView;

    static {
        LOCAL_FIELD_COUNT = 0;
    }

    public NativeAdWideBaseBinding(DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleView, FrameLayout leftFrame, FrameLayout rightFrame, ImageView iconView, NewsSuiteTextView headlineView, NewsSuiteTextView bodyView, MediaView mediaView, com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView captionView) {
        // Keep this 0 equal to LOCAL_FIELD_COUNT above.
        super(root, 0, bindingComponent);
        // There are no null checks, so each view is stored as given.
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
