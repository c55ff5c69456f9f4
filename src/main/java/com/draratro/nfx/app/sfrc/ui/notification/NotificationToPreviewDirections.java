/*
 * Describes the navigation action from the notification fragment to the preview fragment, carrying
 * one PreviewArgs value. The constructor stores it in a map without a null check. getArguments
 * writes it into a Bundle as a Parcelable or Serializable, and getActionId names the action
 * resource. equals, hashCode and toString read it back through getPreviewArgs.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class NotificationToPreviewDirections implements NavDirections {

    public final HashMap arguments;

    public NotificationToPreviewDirections(PreviewArgs previewArgs) {
        HashMap map = new HashMap();
        this.arguments = map;
        // Without a null check, a null PreviewArgs is stored and later written to the bundle as a
        // null Parcelable.
        map.put("previewArgs", previewArgs);
    }

    @Override
    public final Bundle getArguments() {
        Bundle bundle = new Bundle();
        HashMap map = this.arguments;
        if (map.containsKey("previewArgs")) {
            PreviewArgs previewArgs = (PreviewArgs) map.get("previewArgs");
            // The type is tested on the class, not the instance; a null value also takes this
            // branch, because casting null to Parcelable succeeds.
            if (Parcelable.class.isAssignableFrom(PreviewArgs.class) || previewArgs == null) {
                bundle.putParcelable("previewArgs", (Parcelable) Parcelable.class.cast(previewArgs));
            } else {
                // Reached only for a non-null value whose class is not Parcelable; if it is not
                // Serializable either, building the bundle throws.
                if (!Serializable.class.isAssignableFrom(PreviewArgs.class)) {
                    throw new UnsupportedOperationException(PreviewArgs.class.getName().concat(" must implement Parcelable or Serializable or must be an Enum."));
                }
                bundle.putSerializable("previewArgs", (Serializable) Serializable.class.cast(previewArgs));
            }
        }
        return bundle;
    }

    @Override
    public final int getActionId() {
        return R.id.action_notificationFragment_to_previewFragment;
    }

    public final PreviewArgs getPreviewArgs() {
        return (PreviewArgs) this.arguments.get("previewArgs");
    }

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        NotificationToPreviewDirections notificationToPreviewDirections = (NotificationToPreviewDirections) obj;
        HashMap map = this.arguments;
        boolean zContainsKey = map.containsKey("previewArgs");
        HashMap map2 = notificationToPreviewDirections.arguments;
        // Both sides must agree on having the key before the values are compared, and two null
        // values count as equal.
        if (zContainsKey != map2.containsKey("previewArgs")) {
            return false;
        }
        return getPreviewArgs() == null ? notificationToPreviewDirections.getPreviewArgs() == null : getPreviewArgs().equals(notificationToPreviewDirections.getPreviewArgs());
    }

    public final int hashCode() {
        // Passes 31, the PreviewArgs hash (or 0 for null), 31 and the action id to X_2.b.
        return X_2.b(31, getPreviewArgs() != null ? getPreviewArgs().hashCode() : 0, 31, R.id.action_notificationFragment_to_previewFragment);
    }

    public final String toString() {
        return "ActionNotificationFragmentToPreviewFragment(actionId=" + R.id.action_notificationFragment_to_previewFragment + "){previewArgs=" + getPreviewArgs() + "}";
    }
}
