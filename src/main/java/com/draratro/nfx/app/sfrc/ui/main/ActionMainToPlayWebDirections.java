/*
 * Carries three required string arguments for the navigation action from the main screen to the
 * play-web screen: loadUrl, newsId and postId. The constructor rejects a null for any of them, so
 * after construction the map holds all three keys with non-null strings. getArguments copies them
 * into a Bundle as plain strings under the same names. equals, hashCode and toString read them
 * back through the getters, in the same fixed order.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import android.os.Bundle;

import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class ActionMainToPlayWebDirections implements NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionMainToPlayWebDirections(String loadUrl, String newsId, String postId) {
        // Checks run in parameter order, so when several arguments are null the message names the
        // first one, and no instance is returned.
        if (loadUrl == null) {
            throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
        }
        arguments.put("loadUrl", loadUrl);
        if (newsId == null) {
            throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
        }
        arguments.put("newsId", newsId);
        if (postId == null) {
            throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
        }
        arguments.put("postId", postId);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // For an instance built by the constructor these presence checks always pass; strings go
        // straight into the Bundle with putString, so no Parcelable or Serializable branch is
        // needed.
        if (arguments.containsKey("loadUrl")) {
            String loadUrl = (String) arguments.get("loadUrl");
            bundle.putString("loadUrl", loadUrl);
        }
        if (arguments.containsKey("newsId")) {
            String newsId = (String) arguments.get("newsId");
            bundle.putString("newsId", newsId);
        }
        if (arguments.containsKey("postId")) {
            String postId = (String) arguments.get("postId");
            bundle.putString("postId", postId);
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_main_fragment_to_playWebFragment;
    }

    @SuppressWarnings("unchecked")
    public String getLoadUrl() {
        return (String) arguments.get("loadUrl");
    }

    @SuppressWarnings("unchecked")
    public String getNewsId() {
        return (String) arguments.get("newsId");
    }

    @SuppressWarnings("unchecked")
    public String getPostId() {
        return (String) arguments.get("postId");
    }

    @Override
    @SuppressWarnings("EqualsHashCode")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionMainToPlayWebDirections that = (ActionMainToPlayWebDirections) object;
        // Each argument is checked first for key presence and then for null-safe equality, in the
        // order loadUrl, newsId, postId; the first mismatch returns false.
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
        int result = 1;
        // Folded in the same order as equals; with hashes a, b and c the result is
        // 31*(31*(31*(31+a)+b)+c) plus the action id.
        result = 31 * result + (getLoadUrl() != null ? getLoadUrl().hashCode() : 0);
        result = 31 * result + (getNewsId() != null ? getNewsId().hashCode() : 0);
        result = 31 * result + (getPostId() != null ? getPostId().hashCode() : 0);
        result = 31 * result + R.id.action_main_fragment_to_playWebFragment;
        return result;
    }

    @Override
    public String toString() {
        // The text names the action and lists all three values in constructor order.
        return "ActionMainFragmentToPlayWebFragment(actionId=" + R.id.action_main_fragment_to_playWebFragment + "){"
                + "loadUrl=" + getLoadUrl()
                + ", newsId=" + getNewsId()
                + ", postId=" + getPostId()
                + "}";
    }
}
