/*
 * Holds typed references to the views of a native ad layout: a root ConstraintLayout, titleText
 * and iconImage, the three NewsSuiteTextView fields headlineText, bodyText and ctaText, and two
 * FrameLayout containers. It also holds one media view from com.google.android.gms.ads.nativead
 * and one from com.facebook.ads. The constructor passes root and component to ViewDataBinding,
 * then stores each argument in its field.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.gms.ads.nativead.MediaView;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public abstract class NativeAdLayoutBinding extends androidx.databinding.ViewDataBinding {
   public static final int NO_ID = 0;
   public final MediaView adMediaView;
   public final NewsSuiteTextView bodyText;
   public final NewsSuiteTextView ctaText;
   public final com.facebook.ads.MediaView fbMediaView;
   public final NewsSuiteTextView headlineText;
   public final ImageView iconImage;
   public final FrameLayout leftContainer;
   public final FrameLayout rightContainer;
   public final ConstraintLayout rootLayout;
   public final TextView titleText;

   /**
    * Parameters come in their own order, not the field order. The three NewsSuiteTextView
    * arguments, or the two FrameLayout ones, can be swapped without a compile error, and the wrong
    * view is then bound.
    */
   public NativeAdLayoutBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, ConstraintLayout rootLayout, TextView titleText, FrameLayout leftContainer, FrameLayout rightContainer, ImageView iconImage, NewsSuiteTextView headlineText, NewsSuiteTextView bodyText, MediaView adMediaView, com.facebook.ads.MediaView fbMediaView, NewsSuiteTextView ctaText) {
      super(root, 0, bindingComponent);
      this.rootLayout = rootLayout;
      this.titleText = titleText;
      this.leftContainer = leftContainer;
      this.rightContainer = rightContainer;
      this.iconImage = iconImage;
      this.headlineText = headlineText;
      this.bodyText = bodyText;
      this.adMediaView = adMediaView;
      this.fbMediaView = fbMediaView;
      this.ctaText = ctaText;
   }
}
