/*
 * Gives the headline card binding one dirty flag, guarded by this object's lock. invalidateAll
 * sets the flag and asks for a rebind, hasPendingBindings reports it, and executeBindings clears
 * it without writing to any view. onFieldChange returns false for every input, so within this
 * class only invalidateAll sets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView;

public final class HeadlineCardBindingImpl extends HeadlineCardBinding {
   /**
    * Maps three view ids to the indices 1 to 3. An unknown id read with get() returns 0, which no
    * entry uses.
    */
   public static final SparseIntArray viewIdIndexMap;
   public long dirtyFlags;

   static {
      SparseIntArray map = new SparseIntArray();
      viewIdIndexMap = map;
      map.put(R.id.ad_headline, 1);
      viewIdIndexMap.put(R.id.ad_body, 2);
      viewIdIndexMap.put(R.id.ad_right_frame, 3);
   }

   public HeadlineCardBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, FrameLayout containerLayout, NewsSuiteTextView primaryText, NewsSuiteTextView secondaryText) {
      super(bindingComponent, root, containerLayout, primaryText, secondaryText);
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
