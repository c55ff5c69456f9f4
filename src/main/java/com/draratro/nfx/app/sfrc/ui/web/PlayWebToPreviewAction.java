/*
 * Describes a navigation from the web player to the preview screen that carries one PreviewArgs
 * value. The constructor stores the value in a map. getArguments turns it into a Bundle entry
 * whose kind depends on the PreviewArgs class, and equals, hashCode and toString read the same
 * map.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewArgs;

import java.io.Serializable;
import java.util.HashMap;

public final class PlayWebToPreviewAction implements NavDirections {
    public final HashMap arguments = new HashMap();

    /**
     * There is no null check here, so a null previewArgs is stored and later written to the bundle
     * as a null entry.
     */
    public PlayWebToPreviewAction(PreviewArgs previewArgs) {
        this.arguments.put("previewArgs", previewArgs);
    }

    @Override
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("previewArgs")) {
            PreviewArgs previewArgs = (PreviewArgs)this.arguments.get("previewArgs");
            // The test is on the declared PreviewArgs class, not on the stored object. A null
            // value always takes the Parcelable branch, where casting null succeeds.
            if (Parcelable.class.isAssignableFrom(PreviewArgs.class) || previewArgs == null) {

                bundle.putParcelable("previewArgs",  Parcelable.class.cast(previewArgs));

            } else {
                // A class that is neither Parcelable nor Serializable cannot be put into a Bundle,
                // so the call throws instead of dropping the argument.
                if (!Serializable.class.isAssignableFrom(PreviewArgs.class)) {
                    throw new UnsupportedOperationException(PreviewArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");

                }

                bundle.putSerializable("previewArgs", (Serializable) Serializable.class.cast(previewArgs));

            }
        }

        return bundle;
    }

    @Override
    public int getActionId() {
        return R.id.action_playWebFragment_to_previewFragment;
    }

    public PreviewArgs getPreviewArgs() {
        return (PreviewArgs)this.arguments.get("previewArgs");
    }

    public boolean equals(Object object) {
        if (this == object) {
            return true;
        } else if (object != null && this.getClass() == object.getClass()) {
            PlayWebToPreviewAction that = (PlayWebToPreviewAction)object;
            if (this.arguments.containsKey("previewArgs") != that.arguments.containsKey("previewArgs")) {
                return false;
            } else if (this.getPreviewArgs() != null) {
                if (!this.getPreviewArgs().equals(that.getPreviewArgs())) {
                    return false;
                }
            } else if (that.getPreviewArgs() != null) {
                return false;
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * The previewArgs hash, or 0 when the value is null, is passed with 31 and the action id to
     * X_2.b.
     */
    public int hashCode() {
        return X_2.b(31, this.getPreviewArgs() != null ? this.getPreviewArgs().hashCode() : 0, 31, this.getActionId());
    }

    public String toString() {
        return "ActionPlayWebFragmentToPreviewFragment(actionId=" + this.getActionId() + "){previewArgs=" + this.getPreviewArgs() + "}";
    }
}
