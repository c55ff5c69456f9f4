package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarPanelBinding extends androidx.databinding.ViewDataBinding {
   public final ImageView backButton;
   public final ImageView forwardButton;
   public final ImageView homeButton;
   public final ImageView menuButton;
   public final ImageView refreshButton;
   public final View statusBarSpace;
   public final RelativeLayout buttonPanel;
   public final RelativeLayout toolbarContainer;
   public final Toolbar toolbar;

   /**
    * Arguments are positional, with five ImageView and two RelativeLayout among them. Swapping two
    * of the same type compiles but binds the wrong view. This order differs from the field order.
    */
   public ToolbarPanelBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Toolbar toolbar, View statusBarSpace, RelativeLayout toolbarContainer, RelativeLayout buttonPanel, ImageView homeButton, ImageView refreshButton, ImageView forwardButton, ImageView menuButton, ImageView backButton) {
      super(root, 0, bindingComponent);
      this.toolbar = toolbar;
      this.statusBarSpace = statusBarSpace;
      this.toolbarContainer = toolbarContainer;
      this.buttonPanel = buttonPanel;
      this.homeButton = homeButton;
      this.refreshButton = refreshButton;
      this.forwardButton = forwardButton;
      this.menuButton = menuButton;
      this.backButton = backButton;
   }
}
