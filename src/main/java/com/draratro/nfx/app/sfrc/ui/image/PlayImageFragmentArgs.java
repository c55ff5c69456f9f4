/*
 * Parses and holds the two required navigation arguments, imageUrl and postId, for the image
 * screen. fromBundle copies both strings from a Bundle into the arguments map. It throws
 * IllegalArgumentException if either key is absent or holds null, so an instance built that way
 * always has both values. The getters read back from that map, and equals, hashCode and toString
 * are all derived from those two values.
 */
package com.draratro.nfx.app.sfrc.ui.image;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public final class PlayImageFragmentArgs implements NavArgs {

    /**
     * Raw, public map keyed by argument name. The getters cast its values to String, so any
     * non-String value put under "imageUrl" or "postId" makes the matching getter throw
     * ClassCastException.
     */
    @NonNull
    public final HashMap arguments = new HashMap();

    @NonNull
    public static PlayImageFragmentArgs fromBundle(@NonNull Bundle bundle) {
        PlayImageFragmentArgs playImageFragmentArgs = new PlayImageFragmentArgs();
        // The class loader is set on the bundle before reading from it, so unparcelling inside the
        // bundle resolves classes through this class's loader.
        bundle.setClassLoader(PlayImageFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("imageUrl")) {
            String string = bundle.getString("imageUrl");
            // A key that is present but mapped to null is rejected with its own message, separate
            // from a key that is missing altogether.
            if (string == null) {
                throw new IllegalArgumentException("Argument \"imageUrl\" is marked as non-null but was passed a null value.");
            }
            playImageFragmentArgs.arguments.put("imageUrl", string);
        } else {
            throw new IllegalArgumentException("Required argument \"imageUrl\" is missing and does not have an android:defaultValue");
        }
        // postId is checked only after imageUrl has passed, so a bundle missing both reports
        // imageUrl.
        if (bundle.containsKey("postId")) {
            String string2 = bundle.getString("postId");
            if (string2 == null) {
                throw new IllegalArgumentException("Argument \"postId\" is marked as non-null but was passed a null value.");
            }
            playImageFragmentArgs.arguments.put("postId", string2);
        } else {
            throw new IllegalArgumentException("Required argument \"postId\" is missing and does not have an android:defaultValue");
        }
        return playImageFragmentArgs;
    }

    public final String getImageUrl() {
        return (String) this.arguments.get("imageUrl");
    }

    public final String getPostId() {
        return (String) this.arguments.get("postId");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        PlayImageFragmentArgs playImageFragmentArgs = (PlayImageFragmentArgs) obj;
        // Compares whether each side holds each key, not only the values. This matters for
        // instances created with the constructor, whose map starts empty.
        if (this.arguments.containsKey("imageUrl") != playImageFragmentArgs.arguments.containsKey("imageUrl")) {
            return false;
        }
        if (getImageUrl() == null ? playImageFragmentArgs.getImageUrl() != null : !getImageUrl().equals(playImageFragmentArgs.getImageUrl())) {
            return false;
        }
        if (this.arguments.containsKey("postId") != playImageFragmentArgs.arguments.containsKey("postId")) {
            return false;
        }
        if (getPostId() == null ? playImageFragmentArgs.getPostId() != null : !getPostId().equals(playImageFragmentArgs.getPostId())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // With both values null the result is (0 + 31) * 31 + 0 = 961. A null value adds 0, the
        // same as a string whose hashCode is 0.
        return (((getImageUrl() != null ? getImageUrl().hashCode() : 0) + 31) * 31) + (getPostId() == null ? 0 : getPostId().hashCode());
    }

    @Override
    public final String toString() {
        return "PlayImageFragmentArgs{imageUrl=" + getImageUrl() + ", postId=" + getPostId() + "}";
    }
}
