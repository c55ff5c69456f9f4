/*
 * Maps an integer id to its constant: the static block fills a sparse array keyed by each
 * constant's id once, and get looks ids up there, falling back to NSADNW_UNKNOWN.
 */
package com.draratro.nfx.app.sfrc.ad.adclient;

import android.util.SparseArray;
import androidx.annotation.NonNull;

public enum NsadVariant {
    NSADNW_UNKNOWN(-1),
    NSADNW_NEWSSUITE(0),
    NSADNW_GMOAM(211);

    private static final SparseArray<NsadVariant> variantById = new SparseArray<>();

    private final int nId;

    static {
        for (NsadVariant variant : values()) {
            variantById.put(variant.nId, variant);
        }
    }

    NsadVariant(final int nId) {
        this.nId = nId;
    }

    @NonNull
    public static NsadVariant get(final Integer id) {
        if (id == null) {
            return NSADNW_UNKNOWN;
        }
        // A null or unlisted id yields NSADNW_UNKNOWN; for example get(211) returns NSADNW_GMOAM,
        // while get(5) returns NSADNW_UNKNOWN.
        return variantById.get(id) != null ? variantById.get(id) : NSADNW_UNKNOWN;
    }
}
