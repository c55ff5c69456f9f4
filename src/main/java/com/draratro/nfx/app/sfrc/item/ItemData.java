/*
 * Publishes the current category tab list. refresh asks CategoryManager for its category ids and
 * hands them, wrapped in an ItemInfo, to ObserverManager.notifyCategoryNewsUpdated.
 */
package com.draratro.nfx.app.sfrc.item;

import android.content.Context;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.item.entity.Feed;

import java.util.ArrayList;
import java.util.List;

/** Tells the screens that the category tabs changed, with the tabs now shown. */
public class ItemData {
    /** The category ids shown as tabs after an update. */
    public static class ItemInfo {
        @NonNull public final List<String> categoryIds;

        public ItemInfo(@NonNull List<String> categoryIds) {
            // The list is copied, so later changes to the caller's list do not alter what
            // observers received.
            this.categoryIds = new ArrayList<>(categoryIds);
        }
    }

    private final CategoryManager categories;
    private final ObserverManager observers;

    private ItemData(CategoryManager categories, ObserverManager observers) {
        this.categories = categories;
        this.observers = observers;
    }

    static ItemData create(Context context, CategoryManager categories, ItemStore<Feed> feeds, ObserverManager observers,
                           SocialifePreferences prefs) {
        return new ItemData(categories, observers);
    }

    void refresh() {
        // Each call builds a fresh snapshot, because the ids are read at call time rather than
        // kept here.
        observers.notifyCategoryNewsUpdated(0, new ItemInfo(categories.getCategoryIds(false)));
    }
}
