/*
 * Carries the single required navigation argument notificationArgs for the notification fragment
 * and holds it in a map under that key. The two factory methods read it from a Bundle or from a
 * SavedStateHandle. Both reject a missing key or a null value with IllegalArgumentException before
 * storing it. The getter, equals, hashCode and toString all read the value back through that map.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public final class NotificationFragmentArgs implements androidx.navigation.NavArgs {

    /**
     * Filled only by the factories; a directly constructed instance has an empty map, so
     * getNotificationArgs returns null.
     */
    public final HashMap arguments = new HashMap();

    @NonNull
    public static NotificationFragmentArgs fromBundle(@NonNull Bundle bundle) {
        NotificationFragmentArgs notificationFragmentArgs = new NotificationFragmentArgs();
        // The class loader is set before reading so the bundle can rebuild the app's own
        // NotificationArgs class when it is unparcelled.
        bundle.setClassLoader(NotificationFragmentArgs.class.getClassLoader());
        if (!bundle.containsKey("notificationArgs")) {
            throw new IllegalArgumentException("Required argument \"notificationArgs\" is missing and does not have an android:defaultValue");
        }
        // This checks the class itself, not the value: it throws UnsupportedOperationException
        // unless NotificationArgs implements Parcelable or Serializable, and it runs after the key
        // check.
        if (!Parcelable.class.isAssignableFrom(NotificationArgs.class) && !Serializable.class.isAssignableFrom(NotificationArgs.class)) {
            throw new UnsupportedOperationException(NotificationArgs.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
        }
        // Bundle.get returns an untyped value, so a stored value of another type fails here with
        // ClassCastException.
        NotificationArgs notificationArgs = (NotificationArgs) bundle.get("notificationArgs");
        if (notificationArgs == null) {
            throw new IllegalArgumentException("Argument \"notificationArgs\" is marked as non-null but was passed a null value.");
        }
        notificationFragmentArgs.arguments.put("notificationArgs", notificationArgs);
        return notificationFragmentArgs;
    }

    /** The same argument read from a view model's saved state, which holds the fragment's arguments. */
    @NonNull
    public static NotificationFragmentArgs fromSavedStateHandle(@NonNull androidx.lifecycle.SavedStateHandle savedStateHandle) {
        NotificationFragmentArgs notificationFragmentArgs = new NotificationFragmentArgs();
        // Unlike fromBundle, this path sets no class loader and makes no Parcelable or
        // Serializable check; it only requires the key and a non-null value.
        if (!savedStateHandle.contains("notificationArgs")) {
            throw new IllegalArgumentException("Required argument \"notificationArgs\" is missing and does not have an android:defaultValue");
        }
        NotificationArgs notificationArgs = savedStateHandle.get("notificationArgs");
        if (notificationArgs == null) {
            throw new IllegalArgumentException("Argument \"notificationArgs\" is marked as non-null but was passed a null value.");
        }
        notificationFragmentArgs.arguments.put("notificationArgs", notificationArgs);
        return notificationFragmentArgs;
    }

    public final NotificationArgs getNotificationArgs() {
        return (NotificationArgs) this.arguments.get("notificationArgs");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || NotificationFragmentArgs.class != obj.getClass()) {
            return false;
        }
        NotificationFragmentArgs notificationFragmentArgs = (NotificationFragmentArgs) obj;
        // Two instances are equal only when both have or both lack the key and the stored values
        // are equal, with two nulls counting as equal.
        if (this.arguments.containsKey("notificationArgs") != notificationFragmentArgs.arguments.containsKey("notificationArgs")) {
            return false;
        }
        return getNotificationArgs() == null ? notificationFragmentArgs.getNotificationArgs() == null : getNotificationArgs().equals(notificationFragmentArgs.getNotificationArgs());
    }

    public final int hashCode() {
        // For example, a stored value whose hashCode is 5 gives 31 + 5 = 36, and no value gives
        // 31.
        return 31 + (getNotificationArgs() != null ? getNotificationArgs().hashCode() : 0);
    }

    public final String toString() {
        return "NotificationFragmentArgs{notificationArgs=" + getNotificationArgs() + "}";
    }
}
