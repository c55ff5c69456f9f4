/*
 * Packages one PreviewArgs value as the navigation action from the read screen to the preview
 * screen. The constructor stores the value in the arguments map under "previewArgs". getArguments
 * copies it into a Bundle, choosing putParcelable or putSerializable by the PreviewArgs type, and
 * a NavController reads that Bundle together with getActionId. equals and hashCode compare the
 * stored value, so two instances built from equal PreviewArgs are interchangeable.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionReadFragmentToPreviewFragment implements NavDirections {
   /**
    * Maps each argument name to its value; equals checks whether each key is present before
    * comparing values.
    */
   public final HashMap arguments = new HashMap();

   /**
    * There is no null check here: a null previewArgs is stored and later written as a null
    * Parcelable.
    */
   public ActionReadFragmentToPreviewFragment(PreviewArgs previewArgs) {
      this.arguments.put("previewArgs", previewArgs);
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("previewArgs")) {
         PreviewArgs previewArgs = (PreviewArgs)this.arguments.get("previewArgs");
         // The null test sends a null value through putParcelable even when PreviewArgs is only
         // Serializable, since casting null never fails.
         if(Parcelable.class.isAssignableFrom(PreviewArgs.class) || previewArgs == null) {
            bundle.putParcelable("previewArgs", (Parcelable)Parcelable.class.cast(previewArgs));
         } else {
            if(!Serializable.class.isAssignableFrom(PreviewArgs.class)) {
               throw new UnsupportedOperationException(PreviewArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            bundle.putSerializable("previewArgs", (Serializable)Serializable.class.cast(previewArgs));
         }
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_readFragment_to_previewFragment;
   }

   @Override
   public boolean equals(Object other) {
      boolean result = true;
      if(this != other) {
         boolean notEqual = false;
         if(other != null) {
            if(this.getClass() != other.getClass()) {
               return notEqual;
            }

            ActionReadFragmentToPreviewFragment that = (ActionReadFragmentToPreviewFragment)other;
            if(this.arguments.containsKey("previewArgs") != that.arguments.containsKey("previewArgs")) {
               return false;
            }

            if(this.getPreviewArgs() != null) {
               if(!this.getPreviewArgs().equals(that.getPreviewArgs())) {
                  return notEqual;
               }
            } else if(that.getPreviewArgs() != null) {
               return false;
            }

            return true;
         }

         result = notEqual;
      }

      return result;
   }

   public PreviewArgs getPreviewArgs() {
      return (PreviewArgs)this.arguments.get("previewArgs");
   }

   @Override
   public int hashCode() {
      int previewArgsHash = 0;
      if(this.getPreviewArgs() != null) {
         previewArgsHash = this.getPreviewArgs().hashCode();
      }

      // Passes the previewArgs hash (0 when null) together with the action id, so objects equal
      // under equals get equal hashes.
      return X_2.b(31, previewArgsHash, 31, R.id.action_readFragment_to_previewFragment);
   }

   @Override
   public String toString() {
      return "ActionReadFragmentToPreviewFragment(actionId=" + R.id.action_readFragment_to_previewFragment + "){previewArgs=" + this.getPreviewArgs() + "}";
   }
}
