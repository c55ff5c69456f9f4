package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;

public final class ToolbarPanelBindingImpl extends ToolbarPanelBinding {
   public static final SparseIntArray viewIdIndexMap;
   public long dirtyFlags;

   static {
      // Nine distinct keys get indices 1 to 9 in the order of these puts. SparseIntArray stores
      // keys sorted, so iterating the map does not follow this order.
      SparseIntArray map = new SparseIntArray();
      viewIdIndexMap = map;
      map.put(2131297095, 1);
      viewIdIndexMap.put(2131297240, 2);
      viewIdIndexMap.put(2131297241, 3);
      viewIdIndexMap.put(2131297245, 4);
      viewIdIndexMap.put(2131297244, 5);
      viewIdIndexMap.put(2131297243, 6);
      viewIdIndexMap.put(2131297246, 7);
      viewIdIndexMap.put(2131297242, 8);
      viewIdIndexMap.put(2131297247, 9);
   }

   public ToolbarPanelBindingImpl(androidx.databinding.f bindingComponent, View root, Toolbar toolbar, View statusBarSpace, RelativeLayout toolbarContainer, RelativeLayout buttonPanel, ImageView homeButton, ImageView refreshButton, ImageView forwardButton, ImageView menuButton, ImageView backButton) {
      super(bindingComponent, root, toolbar, statusBarSpace, toolbarContainer, buttonPanel, homeButton, refreshButton, forwardButton, menuButton, backButton);
   }

   @Override
   public final boolean k(int index, int sourceId, Object value) {
      return false;
   }

   @Override
   public final void h() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      m();
   }

   @Override
   public final boolean f() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   @Override
   public final void b() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }
}
