package com.draratro.nfx.app.sfrc.util;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Locale strings in the form language_COUNTRY, for example "ja_JP". */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    /** Language and country; a string without "_" gives one part. */
    @NonNull
    public static String[] split(@NonNull String locale) {
        return locale.split("_");
    }

    /** Sorted by display name, in the default locale's order. */
    @NonNull
    public static List<String> sortLocales(@NonNull List<String> locales) {
        List<String> sorted = new ArrayList<>(locales);
        Collections.sort(sorted, (a, b) -> getDisplayName(a).compareTo(getDisplayName(b)));
        return sorted;
    }

    /** The language named in its own language, with the country, for example "日本語 (日本)". */
    @NonNull
    public static String getDisplayName(@NonNull String locale) {
        String[] parts = split(locale);
        Locale value = parts.length > 1 ? new Locale(parts[0], parts[1]) : new Locale(parts[0]);
        return value.getDisplayName(value);
    }
}
