/*
 * Describes a navigation from the read screen to itself, carrying one ReadArgs value under the key
 * "readArgs". The constructor stores it without a null check. getArguments turns it into a Bundle,
 * and equals, hashCode and toString compare or print it together with the fixed action id.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.os.Bundle;
import android.os.Parcelable;

import com.draratro.nfx.app.sfrc.R;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionReadFragmentSelf implements androidx.navigation.NavDirections {
    public final HashMap arguments = new HashMap();

    public ActionReadFragmentSelf(ReadArgs readArgs) {
        this.arguments.put("readArgs", readArgs);
    }

    public ReadArgs getReadArgs() {
        return (ReadArgs) this.arguments.get("readArgs");
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("readArgs")) {
            ReadArgs readArgs = (ReadArgs) this.arguments.get("readArgs");
            // A null value or a Parcelable ReadArgs type goes through putParcelable. Only a
            // non-null value of a type that is not Parcelable falls to Serializable, and a type
            // that is neither throws.
            if (!Parcelable.class.isAssignableFrom(ReadArgs.class) && readArgs != null) {
                if (Serializable.class.isAssignableFrom(ReadArgs.class)) {
                    bundle.putSerializable("readArgs", (Serializable) Serializable.class.cast(readArgs));
                } else {
                    throw new UnsupportedOperationException(ReadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                bundle.putParcelable("readArgs", (Parcelable) Parcelable.class.cast(readArgs));
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_ReadFragment_self;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ActionReadFragmentSelf actionReadFragmentSelf = (ActionReadFragmentSelf) obj;
        // Key presence is compared first, so an instance whose map lacks "readArgs" never equals
        // one that holds it, even when the held value is null.
        if (this.arguments.containsKey("readArgs") != actionReadFragmentSelf.arguments.containsKey("readArgs")) {
            return false;
        }
        if (getReadArgs() != null ? getReadArgs().equals(actionReadFragmentSelf.getReadArgs()) : actionReadFragmentSelf.getReadArgs() == null) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Passes 31, the readArgs hash (0 when null), 31 and the action id to X_2.b.
        return androidx.compose.foundation.X_2.b(31, getReadArgs() != null ? getReadArgs().hashCode() : 0, 31, R.id.action_ReadFragment_self);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ActionReadFragmentSelf(actionId=");
        sb.append(R.id.action_ReadFragment_self);
        sb.append("){readArgs=");
        sb.append(getReadArgs());
        sb.append("}");
        return sb.toString();
    }
}
