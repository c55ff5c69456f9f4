/*
 * Describes the navigation action from the notification fragment to the web play fragment,
 * carrying three required strings: loadUrl, newsId and postId. The constructor checks each for
 * null and stores it in a map. getArguments copies the map into a Bundle under the same keys, and
 * getActionId names the action resource. equals, hashCode and toString read the values back
 * through the typed getters.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import android.os.Bundle;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class NotificationToPlayWebDirections implements NavDirections {

    /**
     * Keyed by argument name; once construction finishes it holds all three keys with non-null
     * strings.
     */
    public final HashMap arguments;

    public NotificationToPlayWebDirections(String loadUrl, String newsId, String postId) {
        HashMap map = new HashMap();
        this.arguments = map;
        // The checks run in argument order, each after the previous value is stored, so a null
        // newsId throws after loadUrl is already in the map, though that object is never returned.
        if (loadUrl == null) {
            throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
        }
        map.put("loadUrl", loadUrl);
        if (newsId == null) {
            throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
        }
        map.put("newsId", newsId);
        if (postId == null) {
            throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
        }
        map.put("postId", postId);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        // Each key is copied only if present; since the constructor stores all three, the bundle
        // gets three strings.
        if (map.containsKey("loadUrl")) {
            bundle.putString("loadUrl", (String) map.get("loadUrl"));
        }
        if (map.containsKey("newsId")) {
            bundle.putString("newsId", (String) map.get("newsId"));
        }
        if (map.containsKey("postId")) {
            bundle.putString("postId", (String) map.get("postId"));
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_notificationFragment_to_playWebFragment;
    }

    public final String getLoadUrl() {
        return (String) this.arguments.get("loadUrl");
    }

    public final String getNewsId() {
        return (String) this.arguments.get("newsId");
    }

    public final String getPostId() {
        return (String) this.arguments.get("postId");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NotificationToPlayWebDirections notificationToPlayWebDirections = (NotificationToPlayWebDirections) obj;
        HashMap map = this.arguments;
        boolean zContainsKey = map.containsKey("loadUrl");
        HashMap map2 = notificationToPlayWebDirections.arguments;
        // Each argument compares key presence first and then the value, with null equal only to
        // null.
        if (zContainsKey != map2.containsKey("loadUrl")) {
            return false;
        }
        if (getLoadUrl() == null ? notificationToPlayWebDirections.getLoadUrl() != null : !getLoadUrl().equals(notificationToPlayWebDirections.getLoadUrl())) {
            return false;
        }
        if (map.containsKey("newsId") != map2.containsKey("newsId")) {
            return false;
        }
        if (getNewsId() == null ? notificationToPlayWebDirections.getNewsId() != null : !getNewsId().equals(notificationToPlayWebDirections.getNewsId())) {
            return false;
        }
        if (map.containsKey("postId") != map2.containsKey("postId")) {
            return false;
        }
        return getPostId() == null ? notificationToPlayWebDirections.getPostId() == null : getPostId().equals(notificationToPlayWebDirections.getPostId());
    }

    public final int hashCode() {
        // Combines the loadUrl and newsId hashes with factor 31, then passes that value, the
        // postId hash, 31 and the action id to X_2.b; for example, hashes 1 and 2 give ((1 + 31) *
        // 31 + 2) * 31 = 30814 as the first argument.
        return X_2.b(((((getLoadUrl() != null ? getLoadUrl().hashCode() : 0) + 31) * 31) + (getNewsId() != null ? getNewsId().hashCode() : 0)) * 31, getPostId() != null ? getPostId().hashCode() : 0, 31, R.id.action_notificationFragment_to_playWebFragment);
    }

    public final String toString() {
        // The text shows the action id followed by all three argument values, with nulls printed
        // as null.
        return "ActionNotificationFragmentToPlayWebFragment(actionId=" + R.id.action_notificationFragment_to_playWebFragment + "){loadUrl=" + getLoadUrl() + ", newsId=" + getNewsId() + ", postId=" + getPostId() + "}";
    }
}
