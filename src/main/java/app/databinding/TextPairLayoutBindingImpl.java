/*
 * Adds a lock-guarded dirty flag to TextPairBaseBinding and forwards both TextView arguments to it
 * unchanged. invalidateAll sets the flag and requests a rebind, hasPendingBindings tests it, and
 * executeBindings clears it without setting any text. onFieldChange returns false for every call,
 * so no field change sets the flag.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;
import com.draratro.nfx.app.sfrc.R;

public final class TextPairLayoutBindingImpl extends TextPairBaseBinding {
   /**
    * Maps four view ids to the indices 1 to 4. get() for any other id returns 0, which no entry
    * uses.
    */
   public static final SparseIntArray viewIdIndexMap;
   public long dirtyFlags;

   static {
      SparseIntArray map = new SparseIntArray();
      viewIdIndexMap = map;
      map.put(R.id.list_header_title, 1);
      viewIdIndexMap.put(R.id.obsolete_function_message, 2);
      viewIdIndexMap.put(R.id.self_update_message, 3);
      viewIdIndexMap.put(R.id.self_update_title, 4);
   }

   public TextPairLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, TextView firstText, TextView secondText) {
      super(bindingComponent, root, firstText, secondText);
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
