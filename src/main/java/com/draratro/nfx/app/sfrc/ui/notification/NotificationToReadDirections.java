/*
 * Describes the navigation action from the notification fragment to the read fragment, carrying
 * one ReadArgs value stored in a map without a null check. getArguments puts the value into a
 * Bundle as a Parcelable when the ReadArgs class implements Parcelable or the value is null.
 * Otherwise it stores the value as a Serializable, and it throws if neither interface applies.
 * getActionId names the action resource.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class NotificationToReadDirections implements NavDirections {

    public final HashMap arguments;

    public NotificationToReadDirections(ReadArgs readArgs) {
        HashMap map = new HashMap();
        this.arguments = map;
        map.put("readArgs", readArgs);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        if (map.containsKey("readArgs")) {
            ReadArgs readArgs = (ReadArgs) map.get("readArgs");
            // Null takes the Parcelable path because Class.cast accepts null, so the bundle then
            // holds a null entry under readArgs.
            if (Parcelable.class.isAssignableFrom(ReadArgs.class) || readArgs == null) {
                bundle.putParcelable("readArgs", (Parcelable) Parcelable.class.cast(readArgs));
            } else {
                if (!Serializable.class.isAssignableFrom(ReadArgs.class)) {
                    throw new UnsupportedOperationException(ReadArgs.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("readArgs", (Serializable) Serializable.class.cast(readArgs));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_notificationFragment_to_readFragment;
    }

    public final ReadArgs getReadArgs() {
        return (ReadArgs) this.arguments.get("readArgs");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NotificationToReadDirections notificationToReadDirections = (NotificationToReadDirections) obj;
        // Equality needs matching key presence and equal values, with null matching only null.
        if (this.arguments.containsKey("readArgs") != notificationToReadDirections.arguments.containsKey("readArgs")) {
            return false;
        }
        return getReadArgs() == null ? notificationToReadDirections.getReadArgs() == null : getReadArgs().equals(notificationToReadDirections.getReadArgs());
    }

    public final int hashCode() {
        // The hash inputs are 31, the ReadArgs hash (or 0 for null), 31 and the action id.
        return X_2.b(31, getReadArgs() != null ? getReadArgs().hashCode() : 0, 31, R.id.action_notificationFragment_to_readFragment);
    }

    public final String toString() {
        return "ActionNotificationFragmentToReadFragment(actionId=" + R.id.action_notificationFragment_to_readFragment + "){readArgs=" + getReadArgs() + "}";
    }
}
