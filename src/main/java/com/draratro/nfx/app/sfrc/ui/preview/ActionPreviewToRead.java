/*
 * Carries a single ReadArgs value for a navigation action and turns it into a Bundle when the
 * action runs. The constructor stores the value in the shared arguments map. getArguments picks
 * how to put it into the Bundle from the declared type of ReadArgs. equals, hashCode and toString
 * read it back through getReadArgs, together with the action id.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.compose.foundation.X_2;
import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs;

import java.io.Serializable;
import java.util.HashMap;

@SuppressWarnings("unused")
public final class ActionPreviewToRead implements NavDirections {
  public final HashMap arguments = new HashMap();

  @SuppressWarnings("unchecked")
  public ActionPreviewToRead(@NonNull ReadArgs readArgs) {
    this.arguments.put("readArgs", readArgs);
  }

  @Override
  @NonNull
  @SuppressWarnings("unchecked")
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("readArgs")) {
      ReadArgs readArgs = (ReadArgs) arguments.get("readArgs");
      // The branch depends on the declared class, not the value: when ReadArgs is Parcelable, or
      // the value is null, it goes in with putParcelable; otherwise a Serializable ReadArgs uses
      // putSerializable, and any other type throws UnsupportedOperationException.
      if (Parcelable.class.isAssignableFrom(ReadArgs.class) || readArgs == null) {
        __result.putParcelable("readArgs", (Parcelable) Parcelable.class.cast(readArgs));
      } else if (Serializable.class.isAssignableFrom(ReadArgs.class)) {
        __result.putSerializable("readArgs", (Serializable) Serializable.class.cast(readArgs));
      } else {
        throw new UnsupportedOperationException(ReadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  @IdRes
  public int getActionId() {
    return R.id.action_previewFragment_to_readFragment;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public ReadArgs getReadArgs() {
    return (ReadArgs) arguments.get("readArgs");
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
    ActionPreviewToRead that = (ActionPreviewToRead) object;
    // Two instances match only when both hold the key or both lack it, and the stored values are
    // equal by ReadArgs.equals or are both null.
    if (arguments.containsKey("readArgs") != that.arguments.containsKey("readArgs")) {
      return false;
    }
    if (getReadArgs() != null ? !getReadArgs().equals(that.getReadArgs()) : that.getReadArgs() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // The leading 31 is the 31 * 1 starting step; a null readArgs contributes 0, and X_2.b
    // receives that with 31 and the action id.
    return X_2.b(31, getReadArgs() != null ? getReadArgs().hashCode() : 0, 31, getActionId());
  }

  @Override
  public String toString() {
    return "ActionPreviewFragmentToReadFragment(actionId=" + getActionId() + "){"
        + "readArgs=" + getReadArgs()
        + "}";
  }
}
