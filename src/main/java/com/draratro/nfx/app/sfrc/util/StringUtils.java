package com.draratro.nfx.app.sfrc.util;

/** Text helpers of the older screens. */
public final class StringUtils {

    private StringUtils() {
    }

    /** True for null, "" and white space only. */
    public static boolean isBlank(String text) {
        return text == null || text.trim().isEmpty();
    }

    /** The text as shown in a list: trimmed, its line breaks made spaces; "" for null. */
    public static String toDisplayText(String text) {
        if (text == null) {
            return "";
        }
        return text.replaceAll("[\\r\\n]+", " ").trim();
    }
}
