/*
 * Holds typed references to a card's container FrameLayout and two NewsSuiteTextView views. The
 * constructor stores each one as given, after handing root and component to ViewDataBinding.
 * primaryText and secondaryText share a type, so swapping them still compiles.
 */
package app.databinding;

import android.view.View;
import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public abstract class HeadlineCardBinding extends androidx.databinding.ViewDataBinding {
   public static final int NO_ID = 0;
   public final FrameLayout containerLayout;
   public final NewsSuiteTextView primaryText;
   public final NewsSuiteTextView secondaryText;

   public HeadlineCardBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout containerLayout, NewsSuiteTextView primaryText, NewsSuiteTextView secondaryText) {
      super(root, 0, bindingComponent);
      this.containerLayout = containerLayout;
      this.primaryText = primaryText;
      this.secondaryText = secondaryText;
   }
}
