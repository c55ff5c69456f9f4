/*
 * Carries the argument for the navigation action from the main screen to the notification screen.
 * One NotificationArgs is kept in a map under "notificationArgs". getArguments packs it into a
 * Bundle as a Parcelable or a Serializable, depending on which interface the class implements, and
 * getActionId gives the matching action resource. The getter, equals, hashCode and toString all
 * read that one map entry, so they agree on what the argument is.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionMainToNotificationDirections implements NavDirections {
    /**
     * Filled only by the constructor, which stores the key whether or not the value is null.
     */
    public final HashMap arguments = new HashMap();

    public ActionMainToNotificationDirections(NotificationArgs notificationArgs) {
        arguments.put("notificationArgs", notificationArgs);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("notificationArgs")) {
            NotificationArgs notificationArgs = (NotificationArgs) arguments.get("notificationArgs");
            // Serializable is used only when NotificationArgs is not Parcelable and the value is
            // non-null; a null value goes to putParcelable instead.
            if (!Parcelable.class.isAssignableFrom(NotificationArgs.class) && notificationArgs != null) {
                if (!Serializable.class.isAssignableFrom(NotificationArgs.class)) {
                    // Whether this throws depends only on the class, not on the value: either
                    // every non-null call throws or none does.
                    throw new UnsupportedOperationException(NotificationArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("notificationArgs", Serializable.class.cast(notificationArgs));
            } else {
                bundle.putParcelable("notificationArgs", Parcelable.class.cast(notificationArgs));
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_main_fragment_to_notification_fragment;
    }

    @SuppressWarnings("unchecked")
    public NotificationArgs getNotificationArgs() {
        return (NotificationArgs) arguments.get("notificationArgs");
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
        ActionMainToNotificationDirections that = (ActionMainToNotificationDirections) object;
        // A map lacking the key and a map holding it with null are told apart here, before the
        // values are compared.
        if (arguments.containsKey("notificationArgs") != that.arguments.containsKey("notificationArgs")) {
            return false;
        }
        if (getNotificationArgs() != null ? !getNotificationArgs().equals(that.getNotificationArgs()) : that.getNotificationArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the argument hash with the constant action id; e.g. hash h gives 31*(31+h) plus
        // the id.
        result = 31 * result + (getNotificationArgs() != null ? getNotificationArgs().hashCode() : 0);
        result = 31 * result + R.id.action_main_fragment_to_notification_fragment;
        return result;
    }

    @Override
    public String toString() {
        return "ActionMainFragmentToNotificationFragment(actionId=" + R.id.action_main_fragment_to_notification_fragment + "){"
                + "notificationArgs=" + getNotificationArgs()
                + "}";
    }
}
