/*
 * Supplies the toolbar panel binding with one dirty flag guarded by this object's lock, and
 * forwards all nine view arguments in the order the base constructor expects. invalidateAll sets
 * the flag and then calls requestRebind outside the lock. hasPendingBindings reports the flag, and
 * executeBindings resets it to 0 without updating any view. onFieldChange returns false, so field
 * changes never set the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.Toolbar;
import com.draratro.nfx.app.sfrc.R;

public final class ToolbarPanelBindingImpl extends ToolbarPanelBinding {
   /**
    * Nine view ids map to the indices 1 to 9. Index 0 stays unused, so an unknown id, for which
    * get() returns 0, matches no entry.
    */
   public static final SparseIntArray viewIdIndexMap;
   public long dirtyFlags;

   static {
      SparseIntArray map = new SparseIntArray();
      viewIdIndexMap = map;
      map.put(R.id.web_status_bar_space, 1);
      viewIdIndexMap.put(R.id.left_panel, 2);
      viewIdIndexMap.put(R.id.right_panel, 3);
      viewIdIndexMap.put(R.id.back_button, 4);
      viewIdIndexMap.put(R.id.web_forward_button, 5);
      viewIdIndexMap.put(R.id.web_close_button, 6);
      viewIdIndexMap.put(R.id.web_reload_button, 7);
      viewIdIndexMap.put(R.id.web_browser_button, 8);
      viewIdIndexMap.put(R.id.web_toolbar_end, 9);
   }

   public ToolbarPanelBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Toolbar toolbar, View statusBarSpace, RelativeLayout toolbarContainer, RelativeLayout buttonPanel, ImageView homeButton, ImageView refreshButton, ImageView forwardButton, ImageView menuButton, ImageView backButton) {
      super(bindingComponent, root, toolbar, statusBarSpace, toolbarContainer, buttonPanel, homeButton, refreshButton, forwardButton, menuButton, backButton);
   }

   @Override
   public final boolean onFieldChange(int index, int sourceId, Object value) {
      return false;
   }

   @Override
   public final void invalidateAll() {
      synchronized (this) {
         dirtyFlags = 1L;
      }
      requestRebind();
   }

   @Override
   public final boolean hasPendingBindings() {
      synchronized (this) {
         return dirtyFlags != 0L;
      }
   }

   @Override
   public final void executeBindings() {
      synchronized (this) {
         dirtyFlags = 0L;
      }
   }
}
