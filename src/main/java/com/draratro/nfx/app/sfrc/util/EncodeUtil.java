package com.draratro.nfx.app.sfrc.util;

import android.util.Base64;

/** Encodings of the older sign-in. */
public final class EncodeUtil {

    private EncodeUtil() {
    }

    /** The bytes as Base64 without line breaks; "" for null. */
    public static String encode(byte[] data) {
        return data == null ? "" : Base64.encodeToString(data, Base64.NO_WRAP);
    }
}
