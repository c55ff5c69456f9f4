/*
 * Navigation arguments for the for-you fragment, holding a single required ForYouArgs. fromBundle
 * is the path that fills the map: it checks the bundle entry and throws on a missing key, a null
 * value or an unsupported type. The getter, equals, hashCode and toString all read from that same
 * map.
 */
package com.draratro.nfx.app.sfrc.ui.foryou;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ForYouFragmentArgs implements NavArgs {

    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    @NonNull
    public static ForYouFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ForYouFragmentArgs forYouFragmentArgs = new ForYouFragmentArgs();
        // Set before reading so the bundle can rebuild app-defined Parcelable or Serializable
        // values with this class's loader.
        bundle.setClassLoader(ForYouFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("forYouArgs")) {
            // Checks the declared ForYouArgs class, so whether this branch is taken does not
            // depend on the bundle's contents.
            if (Parcelable.class.isAssignableFrom(ForYouArgs.class)
                    || Serializable.class.isAssignableFrom(ForYouArgs.class)) {
                ForYouArgs forYouArgs = (ForYouArgs) bundle.get("forYouArgs");
                // A key present with a null value is rejected just like a missing key, so an
                // instance returned from here holds a non-null value.
                if (forYouArgs == null) {
                    throw new IllegalArgumentException("Argument \"forYouArgs\" is marked as non-null but was passed a null value.");
                } else {
                    forYouFragmentArgs.arguments.put("forYouArgs", forYouArgs);
                }
            } else {
                throw new UnsupportedOperationException(ForYouArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"forYouArgs\" is missing and does not have an android:defaultValue");
        }
        return forYouFragmentArgs;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public ForYouArgs getForYouArgs() {
        // Returns null for an instance made with the implicit constructor rather than fromBundle,
        // since its map starts empty.
        return (ForYouArgs) arguments.get("forYouArgs");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ForYouFragmentArgs that = (ForYouFragmentArgs) object;
        if (arguments.containsKey("forYouArgs") != that.arguments.containsKey("forYouArgs")) {
            return false;
        }
        return getForYouArgs() == null ? that.getForYouArgs() == null : getForYouArgs().equals(that.getForYouArgs());
    }

    @Override
    public int hashCode() {
        int result = 1;
        result = 31 * result + (getForYouArgs() != null ? getForYouArgs().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        return "ForYouFragmentArgs{"
                + "forYouArgs=" + getForYouArgs()
                + "}";
    }
}
