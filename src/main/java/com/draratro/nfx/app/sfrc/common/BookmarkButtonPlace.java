/*
 * Lists the places a bookmark button can appear, each with a fixed integer id from getId; the ids
 * skip values, so ordinal() does not match them.
 */
package com.draratro.nfx.app.sfrc.common;

public enum BookmarkButtonPlace {
    UNKNOWN(0),
    SKIM(1),
    RANKING(2),
    READ_VIEW_UPPER(3),
    BOOKMARK(4),
    READ_RANKING(6),
    READ_VIEW_FOOTER(10),
    WEB_VIEW_FOOTER(11),
    NOTIFICATION_VIEW_LINEAR(12),
    NOTIFICATION_VIEW_GRID(13),
    READ_RELATED(14),
    READ_SAME_CATEGORY_POSTS(15);

    private final int mId;

    BookmarkButtonPlace(final int id) {
        mId = id;
    }

    public int getId() {
        return mId;
    }
}
