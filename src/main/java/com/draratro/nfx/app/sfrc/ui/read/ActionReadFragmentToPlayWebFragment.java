/*
 * Describes a navigation from the read screen to a web screen with three required strings:
 * loadUrl, newsId and postId. The constructor validates them, and getArguments copies each stored
 * string into a Bundle under its own key. equals, hashCode and toString cover all three in that
 * order.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class ActionReadFragmentToPlayWebFragment implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionReadFragmentToPlayWebFragment(String loadUrl, String newsId, String postId) {
        // Checks run loadUrl, then newsId, then postId, and the first null throws
        // IllegalArgumentException naming it; with loadUrl set and both others null, the message
        // names newsId. Earlier keys may already be stored when it throws, but the object is never
        // returned.
        if (loadUrl != null) {
            this.arguments.put("loadUrl", loadUrl);
            if (newsId != null) {
                this.arguments.put("newsId", newsId);
                if (postId != null) {
                    this.arguments.put("postId", postId);
                    return;
                }
                throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
            }
            throw new IllegalArgumentException("Argument \"newsId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"loadUrl\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // A key is copied only when present; normal construction stores all three, so the Bundle
        // gets three strings.
        if (this.arguments.containsKey("loadUrl")) {
            bundle.putString("loadUrl", (String) this.arguments.get("loadUrl"));
        }
        if (this.arguments.containsKey("newsId")) {
            bundle.putString("newsId", (String) this.arguments.get("newsId"));
        }
        if (this.arguments.containsKey("postId")) {
            bundle.putString("postId", (String) this.arguments.get("postId"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionReadFragmentToPlayWebFragment;
    }

    public String getLoadUrl() {
        return (String) this.arguments.get("loadUrl");
    }

    public String getNewsId() {
        return (String) this.arguments.get("newsId");
    }

    public String getPostId() {
        return (String) this.arguments.get("postId");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionReadFragmentToPlayWebFragment actionReadFragmentToPlayWebFragment = (ActionReadFragmentToPlayWebFragment) obj;
        // Each field is checked by key presence and then by null-safe equals, in the order
        // loadUrl, newsId, postId; any mismatch returns false at once.
        if (this.arguments.containsKey("loadUrl") != actionReadFragmentToPlayWebFragment.arguments.containsKey("loadUrl")) {
            return false;
        }
        if (getLoadUrl() != null ? !getLoadUrl().equals(actionReadFragmentToPlayWebFragment.getLoadUrl()) : actionReadFragmentToPlayWebFragment.getLoadUrl() != null) {
            return false;
        }
        if (this.arguments.containsKey("newsId") != actionReadFragmentToPlayWebFragment.arguments.containsKey("newsId")) {
            return false;
        }
        if (getNewsId() != null ? !getNewsId().equals(actionReadFragmentToPlayWebFragment.getNewsId()) : actionReadFragmentToPlayWebFragment.getNewsId() != null) {
            return false;
        }
        if (this.arguments.containsKey("postId") != actionReadFragmentToPlayWebFragment.arguments.containsKey("postId")) {
            return false;
        }
        if (getPostId() != null ? getPostId().equals(actionReadFragmentToPlayWebFragment.getPostId()) : actionReadFragmentToPlayWebFragment.getPostId() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The first argument folds two hashes, using 0 for null: with a loadUrl hash of 2 and a
        // newsId hash of 3 it is ((2 + 31) * 31 + 3) * 31 = 31806. The postId hash, 31 and the
        // action id are passed after it.
        return androidx.compose.foundation.X_2.b((((getLoadUrl() != null ? getLoadUrl().hashCode() : 0) + 31) * 31
                + (getNewsId() != null ? getNewsId().hashCode() : 0)) * 31, getPostId() != null ? getPostId().hashCode() : 0, 31, R.id.actionReadFragmentToPlayWebFragment);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Text takes the form ActionReadFragmentToPlayWebFragment(actionId=N){loadUrl=L, newsId=I,
        // postId=P}, printing null for an absent value.
        sb.append("ActionReadFragmentToPlayWebFragment(actionId=");
        sb.append(R.id.actionReadFragmentToPlayWebFragment);
        sb.append("){loadUrl=");
        sb.append(getLoadUrl());
        sb.append(", newsId=");
        sb.append(getNewsId());
        sb.append(", postId=");
        sb.append(getPostId());
        sb.append("}");
        return sb.toString();
    }
}
