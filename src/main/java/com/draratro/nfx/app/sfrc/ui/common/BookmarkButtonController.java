package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;

import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;

/**
 * Ties a bookmark button to a post: it shows whether the post is bookmarked and a tap adds or
 * removes the bookmark in the item store, telling the listener which happened.
 */
public class BookmarkButtonController {

    public interface Listener {
        void onBookmarkTapped();

        void onBookmarkAdded();

        void onBookmarkRemoved();
    }

    private final ItemManager itemManager;
    private BookmarkButton button;
    private String postId;
    private com.draratro.nfx.app.sfrc.common.BookmarkButtonPlace place;

    /** The caller's listener logs the tap; the context and logger are the caller's. */
    public BookmarkButtonController(Context context, ItemManager itemManager, ActivityLogger logger) {
        this.itemManager = itemManager;
    }

    public void bind(BookmarkButton button, String postId, com.draratro.nfx.app.sfrc.common.BookmarkButtonPlace place, Listener listener) {
        this.button = button;
        this.postId = postId;
        this.place = place;
        refresh();
        button.setOnClickListener(v -> {
            listener.onBookmarkTapped();
            boolean add = !itemManager.isBookmarked(postId);
            itemManager.toggleBookmark(postId, add);
            refresh();
            if (add) {
                listener.onBookmarkAdded();
            } else {
                listener.onBookmarkRemoved();
            }
        });
    }

    /** Shows the post's current bookmark state again (after it may have changed elsewhere). */
    public void refresh() {
        if (button != null) {
            button.setBookmarked(itemManager.isBookmarked(postId), BookmarkButtonPlace.valueOf(place.name()));
        }
    }
}
