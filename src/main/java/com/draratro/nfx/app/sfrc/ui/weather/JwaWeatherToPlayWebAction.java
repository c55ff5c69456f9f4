/*
 * Describes a navigation from the weather screen to the web player that carries three string
 * arguments: a page URL, a news id and a post id. The constructor checks the three values and
 * stores them in one map. getArguments copies them into a Bundle for the navigation component, and
 * getActionId names the action resource. The getters, equals, hashCode and toString all read that
 * same map, so an entry changed through the public field shows up in each of them.
 */
package com.draratro.nfx.app.sfrc.ui.weather;

import android.os.Bundle;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class JwaWeatherToPlayWebAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * All three values are required. They are checked in the order loadUrl, newsId, postId, so
     * when several are null the exception names the first of these.
     */
    public JwaWeatherToPlayWebAction(String loadUrl, String newsId, String postId) {
        if (loadUrl == null) {
            throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
        } else {
            this.arguments.put("loadUrl", loadUrl);
            if (newsId == null) {
                throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
            } else {
                this.arguments.put("newsId", newsId);
                if (postId == null) {
                    throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
                } else {
                    this.arguments.put("postId", postId);
                }
            }
        }
    }

    /**
     * Only keys present in the map are written, each as a String. An instance built by the
     * constructor holds all three unless the public map was changed afterwards.
     */
    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("loadUrl")) {
            bundle.putString("loadUrl", (String)this.arguments.get("loadUrl"));
        }

        if (this.arguments.containsKey("newsId")) {
            bundle.putString("newsId", (String)this.arguments.get("newsId"));
        }

        if (this.arguments.containsKey("postId")) {
            bundle.putString("postId", (String)this.arguments.get("postId"));
        }

        return bundle;
    }

    /**
     * Always the same resource id, so two instances differ only by their arguments.
     */
    @Override
    public int getActionId() {
        return R.id.action_jwaWeatherFragment_to_playWebFragment;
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

    /**
     * Equal when both objects are this exact class and, for each of the three keys, the key is
     * present in both maps or absent in both, with the values matching by String.equals or both
     * being null.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            JwaWeatherToPlayWebAction that = (JwaWeatherToPlayWebAction)object;
            if (this.arguments.containsKey("loadUrl") != that.arguments.containsKey("loadUrl")) {
                return false;
            } else if (this.getLoadUrl() != null) {
                if (!this.getLoadUrl().equals(that.getLoadUrl())) {
                    return false;
                }
            } else if (that.getLoadUrl() != null) {
                return false;
            }

            if (this.arguments.containsKey("newsId") != that.arguments.containsKey("newsId")) {
                return false;
            } else if (this.getNewsId() != null) {
                if (!this.getNewsId().equals(that.getNewsId())) {
                    return false;
                }
            } else if (that.getNewsId() != null) {
                return false;
            }

            if (this.arguments.containsKey("postId") != that.arguments.containsKey("postId")) {
                return false;
            } else if (this.getPostId() != null) {
                if (!this.getPostId().equals(that.getPostId())) {
                    return false;
                }
            } else if (that.getPostId() != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Folds in the URL and news id hashes with factor 31, counting null as 0, then passes the
     * partial result, the post id hash, 31 and the action id to X_2.b. With all values null the
     * steps give 1, 31 and 961, and 29791 is the first argument.
     */
    public int hashCode() {
        int result = 1;
        result = 31 * result + (this.getLoadUrl() != null ? this.getLoadUrl().hashCode() : 0);
        result = 31 * result + (this.getNewsId() != null ? this.getNewsId().hashCode() : 0);
        return X_2.b(31 * result, this.getPostId() != null ? this.getPostId().hashCode() : 0, 31, this.getActionId());
    }

    public String toString() {
        return "ActionJwaWeatherFragmentToPlayWebFragment(actionId=" + this.getActionId() + "){loadUrl=" + this.getLoadUrl() + ", newsId=" + this.getNewsId() + ", postId=" + this.getPostId() + "}";
    }
}
