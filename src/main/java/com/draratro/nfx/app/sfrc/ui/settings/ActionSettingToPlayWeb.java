/*
 * Navigation action from settings to a web page screen, carrying the loadUrl string plus newsId
 * and postId. The constructor rejects a null loadUrl and gives the two ids fixed default values.
 * getArguments writes all three into a Bundle as strings under the same keys. For each key, equals
 * checks that both maps hold it and that the values match, and hashCode mixes the three string
 * hashes with the action id in that same order.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class ActionSettingToPlayWeb implements NavDirections {
   public final HashMap arguments = new HashMap();

   public ActionSettingToPlayWeb(String loadUrl) {
      // Fails at construction, so a null URL never reaches the Bundle or the target screen.
      if(loadUrl == null) {
         throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("loadUrl", loadUrl);
         // No constructor parameter sets newsId or postId; only these defaults are stored.
         this.arguments.put("newsId", "");
         this.arguments.put("postId", "");
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("loadUrl")) {
         bundle.putString("loadUrl", (String)this.arguments.get("loadUrl"));
      }

      if(this.arguments.containsKey("newsId")) {
         bundle.putString("newsId", (String)this.arguments.get("newsId"));
      }

      if(this.arguments.containsKey("postId")) {
         bundle.putString("postId", (String)this.arguments.get("postId"));
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_setting_to_play_web;
   }

   @Override
   public boolean equals(Object other) {
      if(this == other) {
         return true;
      }

      if(other == null || this.getClass() != other.getClass()) {
         return false;
      }

      ActionSettingToPlayWeb that = (ActionSettingToPlayWeb)other;
      if(this.arguments.containsKey("loadUrl") != that.arguments.containsKey("loadUrl")) {
         return false;
      }

      // Null-safe comparison: null equals only null, and otherwise String.equals decides.
      if(this.getLoadUrl() != null ? !this.getLoadUrl().equals(that.getLoadUrl()) : that.getLoadUrl() != null) {
         return false;
      }

      if(this.arguments.containsKey("newsId") != that.arguments.containsKey("newsId")) {
         return false;
      }

      if(this.getNewsId() != null ? !this.getNewsId().equals(that.getNewsId()) : that.getNewsId() != null) {
         return false;
      }

      if(this.arguments.containsKey("postId") != that.arguments.containsKey("postId")) {
         return false;
      }

      if(this.getPostId() != null ? !this.getPostId().equals(that.getPostId()) : that.getPostId() != null) {
         return false;
      }

      return true;
   }

   public String getLoadUrl() {
      return (String)this.arguments.get("loadUrl");
   }

   public String getNewsId() {
      return (String)this.arguments.get("newsId");
   }

   public String getPostId() {
      return (String)this.arguments.get("postId");
   }

   @Override
   public int hashCode() {
      // A null string contributes 0 to the hash, matching how equals treats two nulls as equal.
      int postIdHash = 0;
      int loadUrlHash;
      if(this.getLoadUrl() != null) {
         loadUrlHash = this.getLoadUrl().hashCode();
      } else {
         loadUrlHash = 0;
      }

      int newsIdHash;
      if(this.getNewsId() != null) {
         newsIdHash = this.getNewsId().hashCode();
      } else {
         newsIdHash = 0;
      }

      if(this.getPostId() != null) {
         postIdHash = this.getPostId().hashCode();
      }

      // loadUrl is multiplied by 31 once more than newsId, so exchanging their values usually
      // changes the hash.
      return X_2.b(((loadUrlHash + 31) * 31 + newsIdHash) * 31, postIdHash, 31, R.id.action_setting_to_play_web);
   }

   @Override
   public String toString() {
      return "ActionSettingToPlayWeb(actionId=" + R.id.action_setting_to_play_web + "){loadUrl=" + this.getLoadUrl() + ", newsId=" + this.getNewsId() + ", postId=" + this.getPostId() + "}";
   }
}
