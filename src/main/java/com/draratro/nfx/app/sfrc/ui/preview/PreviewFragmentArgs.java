/*
 * Reads the required previewArgs value out of a navigation Bundle and keeps it in the shared
 * arguments map. fromBundle fills the map and rejects a missing key, a null value, or a
 * PreviewArgs type that is neither Parcelable nor Serializable. getPreviewArgs, equals, hashCode
 * and toString then read the stored value back.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class PreviewFragmentArgs implements NavArgs {
  public final HashMap arguments = new HashMap();

  @NonNull
  @SuppressWarnings("unchecked")
  public static PreviewFragmentArgs fromBundle(@NonNull Bundle bundle) {
    PreviewFragmentArgs __result = new PreviewFragmentArgs();
    // The class loader is set before any read so that a Parcelable PreviewArgs inside the Bundle
    // can be unparcelled with this app's classes.
    bundle.setClassLoader(PreviewFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("previewArgs")) {
      // The check uses the declared class, not the value; if neither interface applies,
      // UnsupportedOperationException is thrown even though the key is present.
      if (Parcelable.class.isAssignableFrom(PreviewArgs.class) || Serializable.class.isAssignableFrom(PreviewArgs.class)) {
        PreviewArgs previewArgs = (PreviewArgs) bundle.get("previewArgs");
        if (previewArgs == null) {
          throw new IllegalArgumentException("Argument \"previewArgs\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("previewArgs", previewArgs);
      } else {
        throw new UnsupportedOperationException(PreviewArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"previewArgs\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public PreviewArgs getPreviewArgs() {
    return (PreviewArgs) arguments.get("previewArgs");
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    PreviewFragmentArgs that = (PreviewFragmentArgs) object;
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
    // Starts at 1 and adds one 31 step: a null value gives 31, and a value with hash h gives 31 +
    // h.
    int result = 1;
    result = 31 * result + (getPreviewArgs() != null ? getPreviewArgs().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "PreviewFragmentArgs{"
        + "previewArgs=" + getPreviewArgs()
        + "}";
  }
}
