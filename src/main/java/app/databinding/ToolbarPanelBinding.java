package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

public abstract class ToolbarPanelBinding extends androidx.databinding.w {
   public final ImageView bookmarkIcon;
   public final ImageView closeIcon;
   public final View divider;
   public final RelativeLayout leftPanel;
   public final ImageView moreIcon;
   public final RelativeLayout rightPanel;
   public final ImageView shareIcon;
   public final Toolbar toolbar;

   /**
    * Arguments are positional, with four ImageView and two RelativeLayout among them. Swapping two
    * of the same type compiles but binds the wrong view. This order differs from the field order.
    */
   public ToolbarPanelBinding(androidx.databinding.f bindingComponent, View root, Toolbar toolbar, View divider, RelativeLayout leftPanel, RelativeLayout rightPanel, ImageView shareIcon, ImageView bookmarkIcon, ImageView moreIcon, ImageView closeIcon) {
      super(root, 0, bindingComponent);
      this.toolbar = toolbar;
      this.divider = divider;
      this.leftPanel = leftPanel;
      this.rightPanel = rightPanel;
      this.shareIcon = shareIcon;
      this.bookmarkIcon = bookmarkIcon;
      this.moreIcon = moreIcon;
      this.closeIcon = closeIcon;
   }
}
