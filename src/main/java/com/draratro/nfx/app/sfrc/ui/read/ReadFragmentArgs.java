/*
 * Rebuilds the read screen's navigation arguments from a Bundle and exposes the single ReadArgs
 * value. fromBundle validates in a fixed order and stores the value in the map. equals, hashCode
 * and toString work on that one entry.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.io.Serializable;
import java.util.HashMap;

public final class ReadFragmentArgs implements androidx.navigation.NavArgs {
    public final HashMap arguments = new HashMap();

    @NonNull
    public static ReadFragmentArgs fromBundle(@NonNull Bundle bundle) {
        ReadFragmentArgs readFragmentArgs = new ReadFragmentArgs();
        // The Bundle's class loader is set to this class's loader before reading, so that reading
        // ReadArgs uses it; this changes the caller's Bundle.
        bundle.setClassLoader(ReadFragmentArgs.class.getClassLoader());
        // Checks run in order: key present, then ReadArgs type Parcelable or Serializable, then
        // value non-null. A missing key or a null value throws IllegalArgumentException, and an
        // unsupported type throws UnsupportedOperationException.
        if (bundle.containsKey("readArgs")) {
            if (Parcelable.class.isAssignableFrom(ReadArgs.class) || Serializable.class.isAssignableFrom(ReadArgs.class)) {
                ReadArgs readArgs = (ReadArgs) bundle.get("readArgs");
                if (readArgs != null) {
                    readFragmentArgs.arguments.put("readArgs", readArgs);
                    return readFragmentArgs;
                }
                throw new IllegalArgumentException("Argument \"readArgs\" is marked as non-null but was passed a null value.");
            }
            throw new UnsupportedOperationException(ReadArgs.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
        throw new IllegalArgumentException("Required argument \"readArgs\" is missing and does not have an android:defaultValue");
    }

    public ReadArgs getReadArgs() {
        return (ReadArgs) this.arguments.get("readArgs");
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        ReadFragmentArgs readFragmentArgs = (ReadFragmentArgs) obj;
        if (this.arguments.containsKey("readArgs") != readFragmentArgs.arguments.containsKey("readArgs")) {
            return false;
        }
        if (getReadArgs() != null ? !getReadArgs().equals(readFragmentArgs.getReadArgs()) : readFragmentArgs.getReadArgs() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // With a null or absent readArgs the hash is 31; otherwise it is 31 plus the readArgs
        // hash.
        return 31 + (getReadArgs() != null ? getReadArgs().hashCode() : 0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ReadFragmentArgs{readArgs=");
        sb.append(getReadArgs());
        sb.append("}");
        return sb.toString();
    }
}
