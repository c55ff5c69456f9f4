/*
 * Builds the navigation action from the main screen to the read screen, carrying one ReadArgs
 * value under the "readArgs" key. The constructor stores it in the arguments map; getArguments
 * copies it into a Bundle for the navigation call, and equals, hashCode and toString all read it
 * back through getReadArgs.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionMainFragmentToReadFragment implements NavDirections {
    /**
     * Public and mutable, so entries can be changed or removed after construction, and the methods
     * below must handle a missing key.
     */
    public final HashMap arguments = new HashMap();

    public ActionMainFragmentToReadFragment(ReadArgs readArgs) {
        this.arguments.put("readArgs", readArgs);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap hashMap = this.arguments;
        // When the key is absent, the bundle comes back empty.
        if (hashMap.containsKey("readArgs")) {
            ReadArgs readArgs = (ReadArgs) hashMap.get("readArgs");
            // Null takes the Parcelable branch, so a null ReadArgs is stored as a null Parcelable
            // and is never rejected.
            if (Parcelable.class.isAssignableFrom(ReadArgs.class) || readArgs == null) {
                bundle.putParcelable("readArgs", (Parcelable) Parcelable.class.cast(readArgs));
            } else if (Serializable.class.isAssignableFrom(ReadArgs.class)) {
                bundle.putSerializable("readArgs", (Serializable) Serializable.class.cast(readArgs));
            } else {
                // This branch runs only if ReadArgs is neither Parcelable nor Serializable.
                throw new UnsupportedOperationException(ReadArgs.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        // getArguments does not read this id; it only names which destination the arguments travel
        // to.
        return R.id.action_mainFragment_to_readFragment;
    }

    public final ReadArgs getReadArgs() {
        return (ReadArgs) this.arguments.get("readArgs");
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || ActionMainFragmentToReadFragment.class != obj.getClass()) {
            return false;
        }
        ActionMainFragmentToReadFragment actionMainFragmentToReadFragment = (ActionMainFragmentToReadFragment) obj;
        // A map without the key and a map holding null for it both read back as null, so this
        // check is what tells them apart.
        if (this.arguments.containsKey("readArgs") != actionMainFragmentToReadFragment.arguments.containsKey("readArgs")) {
            return false;
        }
        // Null-safe comparison: two null values match, and otherwise ReadArgs.equals decides.
        if (getReadArgs() == null ? actionMainFragmentToReadFragment.getReadArgs() != null : !getReadArgs().equals(actionMainFragmentToReadFragment.getReadArgs())) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The inputs are the readArgs hash (0 when null) and the constant action id, so objects
        // that equals accepts produce identical inputs.
        return X_2.b(31, getReadArgs() != null ? getReadArgs().hashCode() : 0, 31, R.id.action_mainFragment_to_readFragment);
    }

    @Override
    public final String toString() {
        return "ActionMainFragmentToReadFragment(actionId=2131296333){readArgs=" + getReadArgs() + "}";
    }
}
