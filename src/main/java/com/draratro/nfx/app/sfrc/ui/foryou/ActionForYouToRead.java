/*
 * Navigation action that carries one ReadArgs to the read destination. The constructor stores it
 * in the arguments map, getArguments copies it into a Bundle, and getActionId names the action
 * resource to follow. equals, hashCode and toString are built from the stored ReadArgs and the
 * action id.
 */
package com.draratro.nfx.app.sfrc.ui.foryou;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs;

import java.io.Serializable;
import java.util.HashMap;

/**
 * A fragment description used to pass data to the graph for navigation purposes.
 */
public final class ActionForYouToRead implements NavDirections {
    /**
     * Untyped map keyed by argument name; the constructor puts the only key the other methods
     * read.
     */
    public final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public ActionForYouToRead(@NonNull ReadArgs readArgs) {
        arguments.put("readArgs", readArgs);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
        Bundle __result = new Bundle();
        if (arguments.containsKey("readArgs")) {
            ReadArgs readArgs = (ReadArgs) arguments.get("readArgs");
            // Tested against the declared ReadArgs class, not the value, so every call takes the
            // same branch. A null value also goes to putParcelable and is stored as null.
            if (Parcelable.class.isAssignableFrom(ReadArgs.class) || readArgs == null) {
                __result.putParcelable("readArgs", (Parcelable) Parcelable.class.cast(readArgs));
            } else if (Serializable.class.isAssignableFrom(ReadArgs.class)) {
                __result.putSerializable("readArgs",
                        (Serializable) Serializable.class.cast(readArgs));
            } else {
                // Reached only when ReadArgs is neither Parcelable nor Serializable.
                throw new UnsupportedOperationException(ReadArgs.class.getName()
                        + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @Override
    public int getActionId() {
        return R.id.action_forYouFragment_to_readFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ReadArgs getReadArgs() {
        return (ReadArgs) arguments.get("readArgs");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        ActionForYouToRead that = (ActionForYouToRead) object;
        // Key presence is compared first, so an instance without the key is unequal to one whose
        // key maps to null.
        if (arguments.containsKey("readArgs") != that.arguments.containsKey("readArgs")) {
            return false;
        }
        if (getReadArgs() != null ? !getReadArgs().equals(that.getReadArgs())
                : that.getReadArgs() != null) {
            return false;
        }
        return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
        int result = 1;
        // With a null ReadArgs this step gives 31, and the next gives 961 plus the action id.
        // Equal instances share both inputs, so equal objects hash alike.
        result = 31 * result + (getReadArgs() != null ? getReadArgs().hashCode() : 0);
        result = 31 * result + getActionId();
        return result;
    }

    @Override
    public String toString() {
        return "ActionForYouFragmentToReadFragment("
                + "actionId=" + getActionId() + ")" + "{"
                + "readArgs=" + getReadArgs()
                + "}";
    }
}
