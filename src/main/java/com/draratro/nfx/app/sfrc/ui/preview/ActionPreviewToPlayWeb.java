/*
 * Carries three required strings, loadUrl, newsId and postId, for a navigation action and hands
 * them to the navigation library as a Bundle. The constructor checks each value and stores it in
 * the shared arguments map. getArguments, the typed getters, equals, hashCode and toString all
 * read back from that map. getActionId returns the action resource id that goes with the Bundle
 * when the action runs.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

import android.os.Bundle;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

@SuppressWarnings("unused")
public final class ActionPreviewToPlayWeb implements NavDirections {
  /**
   * Raw map from argument name to value; its keys are also the Bundle keys, so renaming a key
   * means changing the constructor, getArguments, the getters and equals together.
   */
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionPreviewToPlayWeb(@NonNull String loadUrl, @NonNull String newsId,
      @NonNull String postId) {
    // Checks run one at a time between puts, so a null newsId throws after loadUrl is already
    // stored; the exception still discards the whole object, and its message names the failing
    // argument.
    if (loadUrl == null) {
      throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("loadUrl", loadUrl);
    if (newsId == null) {
      throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("newsId", newsId);
    if (postId == null) {
      throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
    }
    this.arguments.put("postId", postId);
  }

  @Override
  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    // Each key is copied only if present, so a key absent from the map is left out of the Bundle
    // instead of being written as null.
    if (arguments.containsKey("loadUrl")) {
      String loadUrl = (String) arguments.get("loadUrl");
      __result.putString("loadUrl", loadUrl);
    }
    if (arguments.containsKey("newsId")) {
      String newsId = (String) arguments.get("newsId");
      __result.putString("newsId", newsId);
    }
    if (arguments.containsKey("postId")) {
      String postId = (String) arguments.get("postId");
      __result.putString("postId", postId);
    }
    return __result;
  }

  @Override
  @IdRes
  public int getActionId() {
    return R.id.action_previewFragment_to_playWebFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLoadUrl() {
    return (String) arguments.get("loadUrl");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getNewsId() {
    return (String) arguments.get("newsId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPostId() {
    return (String) arguments.get("postId");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ActionPreviewToPlayWeb that = (ActionPreviewToPlayWeb) object;
    // Equality needs the same key presence and equal string values for all three arguments; a null
    // value on both sides counts as equal.
    if (arguments.containsKey("loadUrl") != that.arguments.containsKey("loadUrl")) {
      return false;
    }
    if (getLoadUrl() != null ? !getLoadUrl().equals(that.getLoadUrl()) : that.getLoadUrl() != null) {
      return false;
    }
    if (arguments.containsKey("newsId") != that.arguments.containsKey("newsId")) {
      return false;
    }
    if (getNewsId() != null ? !getNewsId().equals(that.getNewsId()) : that.getNewsId() != null) {
      return false;
    }
    if (arguments.containsKey("postId") != that.arguments.containsKey("postId")) {
      return false;
    }
    if (getPostId() != null ? !getPostId().equals(that.getPostId()) : that.getPostId() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The loadUrl and newsId hashes fold in with multiplier 31 from a start of 1, and a null
    // counts as 0: for hashes a and b the first argument is ((31 + a) * 31 + b) * 31, and X_2.b
    // receives that, the postId hash, 31 and the action id.
    return X_2.b((((getLoadUrl() != null ? getLoadUrl().hashCode() : 0) + 31) * 31
        + (getNewsId() != null ? getNewsId().hashCode() : 0)) * 31,
        getPostId() != null ? getPostId().hashCode() : 0, 31, getActionId());
  }

  @Override
  public String toString() {
    return "ActionPreviewFragmentToPlayWebFragment(actionId=" + getActionId() + "){"
        + "loadUrl=" + getLoadUrl()
        + ", newsId=" + getNewsId()
        + ", postId=" + getPostId()
        + "}";
  }
}
