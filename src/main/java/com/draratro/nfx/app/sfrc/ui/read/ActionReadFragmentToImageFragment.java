/*
 * Describes a navigation from the read screen to an image screen with two required strings,
 * imageUrl and postId. The constructor rejects nulls, and getArguments copies the stored strings
 * into a Bundle under the same keys. equals, hashCode and toString work on both values.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.R;

import java.util.HashMap;

public final class ActionReadFragmentToImageFragment implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionReadFragmentToImageFragment(String imageUrl, String postId) {
        // imageUrl is checked first, so when both are null the exception names imageUrl; on
        // success both keys are stored.
        if (imageUrl != null) {
            this.arguments.put("imageUrl", imageUrl);
            if (postId != null) {
                this.arguments.put("postId", postId);
                return;
            }
            throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
        }
        throw new IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Each key is copied only if present in the map, and after normal construction both are.
        if (this.arguments.containsKey("imageUrl")) {
            bundle.putString("imageUrl", (String) this.arguments.get("imageUrl"));
        }
        if (this.arguments.containsKey("postId")) {
            bundle.putString("postId", (String) this.arguments.get("postId"));
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.actionReadFragmentToImageFragment;
    }

    public String getImageUrl() {
        return (String) this.arguments.get("imageUrl");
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
        ActionReadFragmentToImageFragment actionReadFragmentToImageFragment = (ActionReadFragmentToImageFragment) obj;
        // Each field is compared by key presence and then by null-safe equals, imageUrl before
        // postId; the first mismatch returns false.
        if (this.arguments.containsKey("imageUrl") != actionReadFragmentToImageFragment.arguments.containsKey("imageUrl")) {
            return false;
        }
        if (getImageUrl() != null ? !getImageUrl().equals(actionReadFragmentToImageFragment.getImageUrl()) : actionReadFragmentToImageFragment.getImageUrl() != null) {
            return false;
        }
        if (this.arguments.containsKey("postId") != actionReadFragmentToImageFragment.arguments.containsKey("postId")) {
            return false;
        }
        if (getPostId() != null ? getPostId().equals(actionReadFragmentToImageFragment.getPostId()) : actionReadFragmentToImageFragment.getPostId() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // The first argument is (imageUrl hash + 31) * 31, with 0 for null; for a hash of 1 that
        // gives 32 * 31 = 992. The postId hash, 31 and the action id follow it.
        return androidx.compose.foundation.X_2.b(((getImageUrl() != null ? getImageUrl().hashCode() : 0) + 31) * 31,
                getPostId() != null ? getPostId().hashCode() : 0, 31, R.id.actionReadFragmentToImageFragment);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionReadFragmentToImageFragment(actionId=");
        sb.append(R.id.actionReadFragmentToImageFragment);
        // Produces text of the form ActionReadFragmentToImageFragment(actionId=N){imageUrl=U,
        // postId=P}, with null printed for a missing value.
        sb.append("){imageUrl=");
        sb.append(getImageUrl());
        sb.append(", postId=");
        sb.append(getPostId());
        sb.append("}");
        return sb.toString();
    }
}
