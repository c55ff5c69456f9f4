/*
 * Carries the argument for the navigation action from the main screen to the preview screen. The
 * constructor keeps one PreviewArgs in a map under "previewArgs". getArguments turns it into a
 * Bundle entry for the navigation library, and getActionId returns the action resource. equals,
 * hashCode and toString go through getPreviewArgs, so they agree with what getArguments sends.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionMainToPreviewDirections implements NavDirections {
    /**
     * Holds one entry, put by the constructor, with a null value kept as is.
     */
    public final HashMap arguments = new HashMap();

    public ActionMainToPreviewDirections(PreviewArgs previewArgs) {
        arguments.put("previewArgs", previewArgs);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (arguments.containsKey("previewArgs")) {
            PreviewArgs previewArgs = (PreviewArgs) arguments.get("previewArgs");
            // The test is on PreviewArgs.class, so the branch is fixed per build; null values skip
            // the Serializable branch and are stored through putParcelable.
            if (!Parcelable.class.isAssignableFrom(PreviewArgs.class) && previewArgs != null) {
                if (!Serializable.class.isAssignableFrom(PreviewArgs.class)) {
                    throw new UnsupportedOperationException(PreviewArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
                bundle.putSerializable("previewArgs", Serializable.class.cast(previewArgs));
            } else {
                bundle.putParcelable("previewArgs", Parcelable.class.cast(previewArgs));
            }
        }
        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_main_fragment_to_preview_fragment;
    }

    @SuppressWarnings("unchecked")
    public PreviewArgs getPreviewArgs() {
        return (PreviewArgs) arguments.get("previewArgs");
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
        ActionMainToPreviewDirections that = (ActionMainToPreviewDirections) object;
        // Key presence is compared first so that an absent key and a null value are not treated as
        // equal.
        if (arguments.containsKey("previewArgs") != that.arguments.containsKey("previewArgs")) {
            return false;
        }
        if (getPreviewArgs() != null ? !getPreviewArgs().equals(that.getPreviewArgs()) : that.getPreviewArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // E.g. previewArgs hashing to h gives 31+h, then 31*(31+h) plus the action id.
        result = 31 * result + (getPreviewArgs() != null ? getPreviewArgs().hashCode() : 0);
        result = 31 * result + R.id.action_main_fragment_to_preview_fragment;
        return result;
    }

    @Override
    public String toString() {
        return "ActionMainFragmentToPreviewFragment(actionId=" + R.id.action_main_fragment_to_preview_fragment + "){"
                + "previewArgs=" + getPreviewArgs()
                + "}";
    }
}
