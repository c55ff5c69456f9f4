package com.draratro.nfx.app.sfrc.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

/** Names of the service's locales ("ja_JP", "en_US", ...) in their own language. */
public final class LanguageNameUtil {

    private LanguageNameUtil() {
    }

    /** The locale's name in its own language, e.g. "日本語 (日本)"; "" for an empty code. */
    public static String getDisplayName(String code) {
        if (code == null || code.isEmpty()) {
            return "";
        }
        String[] parts = code.split("[_-]");
        Locale locale = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        return locale.getDisplayName(locale);
    }

    /** The codes sorted by their display names. */
    public static ArrayList<String> sortLanguages(ArrayList<String> codes) {
        ArrayList<String> sorted = new ArrayList<>(codes);
        Collections.sort(sorted, (a, b) -> getDisplayName(a).compareToIgnoreCase(getDisplayName(b)));
        return sorted;
    }
}
