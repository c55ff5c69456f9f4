/*
 * Keeps the search history as an in-memory list guarded by this object's lock; getHistory hands
 * out copies, so callers do not see later changes.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifePreferences;

import java.util.ArrayList;
import java.util.List;

/** The search history, newest first, at most MAX_HISTORY entries, kept in memory. */
class LocalStore {
    static final int MAX_HISTORY = 20;
    private final List<String> history = new ArrayList<>();

    static LocalStore create(SocialifePreferences preferences) {
        return new LocalStore();
    }

    @NonNull
    synchronized List<String> getHistory() {
        return new ArrayList<>(history);
    }

    synchronized void addHistory(@NonNull String entry) {
        // Re-adding an entry moves it to the front instead of duplicating it. The oldest entries
        // beyond MAX_HISTORY fall off the end.
        history.remove(entry);
        history.add(0, entry);
        while (history.size() > MAX_HISTORY) {
            history.remove(history.size() - 1);
        }
    }
}
