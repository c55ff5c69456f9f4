/*
 * Maps each content tab to a theme color attribute and the two log parameters recorded for it, and
 * converts between tabs and pager positions. Positions are plain int constants: NEWS and RANKING
 * share 0, MY_MAGAZINE is 1, BOOKMARK is 2, and -1 marks no tab. The is*Position checks and
 * get*Position getters wrap these constants, and getFirstTabElement and getPosition use them to
 * convert in each direction.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BottomNavigationButton;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TabSelectStatus;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

public enum TabElement {
    /**
     * Fallback returned when a position matches no tab; getPosition maps it to INVALID_POSITION.
     */
    INVALID(
            R.attr.theme_background_color,
            LogParam.BottomNavigationButton.INITIAL,
            LogParam.TabSelectStatus.INITIAL),
    RANKING(
            R.attr.theme_content_ranking_color,
            LogParam.BottomNavigationButton.RANKING,
            LogParam.TabSelectStatus.RANKING),
    NEWS(
            R.attr.theme_content_category_color,
            LogParam.BottomNavigationButton.CATEGORY_NEWS,
            LogParam.TabSelectStatus.CATEGORY_NEWS),
    MY_MAGAZINE(
            R.attr.theme_content_mymagazine_color,
            LogParam.BottomNavigationButton.MY_MAGAZINE,
            LogParam.TabSelectStatus.MY_MAGAZINE),
    BOOKMARK(
            R.attr.theme_content_bookmark_color,
            LogParam.BottomNavigationButton.BOOKMARK,
            LogParam.TabSelectStatus.BOOKMARK),;

    public static final int INVALID_POSITION = -1;
    public static final int NEWS_POSITION = 0;
    public static final int MY_MAGAZINE_POSITION = 1;
    /**
     * RANKING_POSITION equals NEWS_POSITION, so position 0 satisfies both isRankingPosition and
     * isNewsPosition.
     */
    static final int RANKING_POSITION = 0;
    static final int BOOKMARK_POSITION = 2;

    /**
     * Holds a theme attribute id rather than a color value, so it has to be resolved against the
     * current theme to get the color.
     */
    @AttrRes
    int attrColorId;

    @NonNull
    private final LogParam.BottomNavigationButton bottomNavigationButton;

    @NonNull
    LogParam.TabSelectStatus tabSelectStatus;

    TabElement(@AttrRes int attrColorId,
               @NonNull LogParam.BottomNavigationButton bottomNavigationButton,
               @NonNull LogParam.TabSelectStatus tabSelectStatus) {

        this.attrColorId = attrColorId;
        this.bottomNavigationButton = bottomNavigationButton;
        this.tabSelectStatus = tabSelectStatus;
    }

    static boolean isRankingPosition(int position) {
        return position == RANKING_POSITION;
    }

    static boolean isNewsPosition(int position) {
        return position == NEWS_POSITION;
    }

    static boolean isMyMagazinePosition(int position) {
        return position == MY_MAGAZINE_POSITION;
    }

    static boolean isBookmarkPosition(int position) {
        return position == BOOKMARK_POSITION;
    }

    /**
     * NEWS is checked first, so position 0 yields NEWS and RANKING is never returned here; 1 gives
     * MY_MAGAZINE, 2 gives BOOKMARK, and any other value, such as -1 or 3, gives INVALID.
     */
    static TabElement getFirstTabElement(int position) {

        if (isNewsPosition(position)) {
            return TabElement.NEWS;
        } else if (isMyMagazinePosition(position)) {
            return TabElement.MY_MAGAZINE;
        } else if (isBookmarkPosition(position)) {
            return TabElement.BOOKMARK;
        }

        return TabElement.INVALID;
    }

    /**
     * INVALID has no case and falls through to INVALID_POSITION, while RANKING and NEWS both come
     * back as 0.
     */
    static int getPosition(@NonNull TabElement tabElement) {
        switch (tabElement) {
            case RANKING:
                return getRankingPosition();
            case NEWS:
                return getNewsPosition();
            case MY_MAGAZINE:
                return getMyMagazinePosition();
            case BOOKMARK:
                return getBookmarkPosition();
        }

        return INVALID_POSITION;
    }

    static int getRankingPosition() {
        return RANKING_POSITION;
    }

    static int getNewsPosition() {
        return NEWS_POSITION;
    }

    static int getMyMagazinePosition() {
        return MY_MAGAZINE_POSITION;
    }

    static int getBookmarkPosition() {
        return BOOKMARK_POSITION;
    }

    @NonNull
    public LogParam.BottomNavigationButton getBottomNavigationButton() {
        return bottomNavigationButton;
    }
}
