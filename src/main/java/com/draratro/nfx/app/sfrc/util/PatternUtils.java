package com.draratro.nfx.app.sfrc.util;

import androidx.annotation.NonNull;

import java.util.List;
import java.util.regex.Pattern;

/** Patterns that match any of a list of words. */
public final class PatternUtils {
    private PatternUtils() {
    }

    /** Matches any of the words, taken literally; an empty list matches nothing. */
    @NonNull
    public static Pattern toPattern(@NonNull List<String> words) {
        if (words.isEmpty()) {
            return Pattern.compile("(?!)");
        }
        StringBuilder builder = new StringBuilder();
        for (String word : words) {
            if (builder.length() > 0) {
                builder.append('|');
            }
            builder.append(Pattern.quote(word));
        }
        return Pattern.compile(builder.toString());
    }
}
