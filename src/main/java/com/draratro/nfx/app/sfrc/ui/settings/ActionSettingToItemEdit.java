/*
 * Navigation action from settings to the item edit screen that always carries key_from_news set to
 * true. The constructor fills the arguments map, getArguments copies the flag into a Bundle as a
 * boolean, and getActionId names the destination action. equals and hashCode compare only that
 * flag.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class ActionSettingToItemEdit implements NavDirections {
   public final HashMap arguments = new HashMap();

   public ActionSettingToItemEdit() {
      // The flag is boxed so it fits the untyped map; getKeyFromNews unboxes it again.
      this.arguments.put("key_from_news", Boolean.valueOf(true));
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("key_from_news")) {
         bundle.putBoolean("key_from_news", ((Boolean)this.arguments.get("key_from_news")).booleanValue());
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_setting_to_item_edit;
   }

   @Override
   public boolean equals(Object other) {
      boolean notEqual = false;
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = notEqual;
         if(other != null) {
            result = notEqual;
            if(this.getClass() == other.getClass()) {
               ActionSettingToItemEdit that = (ActionSettingToItemEdit)other;
               result = notEqual;
               // Key presence is compared first; instances from this constructor always hold the
               // key, so the flag values decide.
               if(this.arguments.containsKey("key_from_news") == that.arguments.containsKey("key_from_news")) {
                  result = notEqual;
                  if(this.getKeyFromNews() == that.getKeyFromNews()) {
                     result = true;
                  }
               }
            }
         }
      }

      return result;
   }

   public boolean getKeyFromNews() {
      return ((Boolean)this.arguments.get("key_from_news")).booleanValue();
   }

   @Override
   public int hashCode() {
      int keyFromNewsHash = 1;
      if(!this.getKeyFromNews()) {
         keyFromNewsHash = 0;
      }

      // Example: keyFromNews true gives (1 + 31) * 31 + action id, that is 992 + id; false gives
      // 961 + id.
      return (keyFromNewsHash + 31) * 31 + R.id.action_setting_to_item_edit;
   }

   @Override
   public String toString() {
      return "ActionSettingToItemEdit(actionId=" + R.id.action_setting_to_item_edit + "){keyFromNews=" + this.getKeyFromNews() + "}";
   }
}
