package aps.admob.adapter;

import androidx.annotation.NonNull;

/**
 * Abstract base of the AdMob adapter.
 */
public abstract class AdapterBase {
    @NonNull
    public static String getAdapterName() {
        throw null;
    }
}
