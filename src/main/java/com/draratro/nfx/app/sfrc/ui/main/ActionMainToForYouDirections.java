/*
 * Carries the argument for the navigation action from the main screen to the for-you screen. The
 * constructor puts one ForYouArgs under the key "forYouArgs" in a map. getArguments copies it into
 * a Bundle for the navigation library, and getActionId returns the action resource. equals,
 * hashCode and toString read the same map through getForYouArgs, so two instances match when their
 * arguments are equal.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionMainToForYouDirections implements NavDirections {
    /**
     * Raw map keyed by argument name; the constructor puts the key even when the value passed is
     * null.
     */
    public final HashMap arguments = new HashMap();

    public ActionMainToForYouDirections(ForYouArgs forYouArgs) {
        arguments.put("forYouArgs", forYouArgs);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("forYouArgs")) {
            ForYouArgs forYouArgs = (ForYouArgs) arguments.get("forYouArgs");
            // The Parcelable test looks at the declared class, not at the value, so every call
            // takes the same branch; a null value always lands in putParcelable and is stored as
            // null.
            if (!Parcelable.class.isAssignableFrom(ForYouArgs.class) && forYouArgs != null) {
                if (!Serializable.class.isAssignableFrom(ForYouArgs.class)) {
                    throw new UnsupportedOperationException(ForYouArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("forYouArgs", Serializable.class.cast(forYouArgs));
            } else {
                bundle.putParcelable("forYouArgs", Parcelable.class.cast(forYouArgs));
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_main_fragment_to_forYou_fragment;
    }

    @SuppressWarnings("unchecked")
    public ForYouArgs getForYouArgs() {
        return (ForYouArgs) arguments.get("forYouArgs");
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
        ActionMainToForYouDirections that = (ActionMainToForYouDirections) object;
        if (arguments.containsKey("forYouArgs") != that.arguments.containsKey("forYouArgs")) {
            return false;
        }
        // Null-safe comparison where two null arguments count as equal; the action id needs no
        // check because both objects are of this same class.
        if (getForYouArgs() != null ? !getForYouArgs().equals(that.getForYouArgs()) : that.getForYouArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: with null arguments result becomes 31*1+0 = 31, and the next line gives 31*31 =
        // 961 plus the action id.
        result = 31 * result + (getForYouArgs() != null ? getForYouArgs().hashCode() : 0);
        result = 31 * result + R.id.action_main_fragment_to_forYou_fragment;
        return result;
    }

    @Override
    public String toString() {
        return "ActionMainFragmentToForYouFragment(actionId=" + R.id.action_main_fragment_to_forYou_fragment + "){"
                + "forYouArgs=" + getForYouArgs()
                + "}";
    }
}
