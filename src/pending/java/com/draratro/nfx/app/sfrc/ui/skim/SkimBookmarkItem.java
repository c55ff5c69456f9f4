/*
 * A list entry for one bookmarked item in the skim list, with an expandable area of follow-up
 * items. It keeps display data through a BookmarkItemWrapper, one id from the item and one from
 * the cache entry, and separate open, toggled and dismissed flags. replaceItems swaps the
 * follow-up list whole and stamps the time that isCacheExpired compares with the configured cache
 * duration. isOpenable also requires the follow-up state to allow opening, which only LOADED does.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.item.ItemUtil;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.item.entity.ItemEntity;
import com.draratro.nfx.app.sfrc.ui.common.BookmarkItemWrapper;

import java.util.ArrayList;
import java.util.List;

public class SkimBookmarkItem extends SkimItem {
    enum FollowUpState {
        /**
         * INIT and LOADED share status code 99, but only LOADED allows opening.
         */
        INIT(99, false),
        LOADED(99, true),
        NON_FOLLOW_UP(0, false),
        NO_KEYWORD(1, false),
        API_ERROR(2, false);

        private final int mStatusCode;
        private final boolean mIsOpenEnable;

        FollowUpState(final int statusCode, final boolean isOpenEnable) {
            mStatusCode = statusCode;
            mIsOpenEnable = isOpenEnable;
        }
    }

    @NonNull
    private final SkimLayoutType layoutType;
    @NonNull
    private final BookmarkItemWrapper wrapper;
    private final String primaryId;
    private final String secondaryId;
    @NonNull
    private final List<ItemEntity> items = new ArrayList<>();
    @NonNull
    private FollowUpState followUpState;
    private final long cacheDurationMs;
    private boolean open;
    private boolean toggled;
    private boolean dismissed;
    /**
     * The time is zero until the first replaceItems, so the cache counts as expired before any
     * items arrive.
     */
    private long lastUpdateTime = 0;

    SkimBookmarkItem(@NonNull ItemEntity item,
                     @NonNull CacheItem cacheItem,
                     @NonNull SkimLayoutType layoutType,
                     boolean isOpen,
                     long millis) {
        wrapper = new BookmarkItemWrapper(item);
        this.layoutType = layoutType;
        primaryId = item.getId();
        secondaryId = cacheItem.getId();
        ItemUtil.checkItem(item);
        open = isOpen;
        followUpState = FollowUpState.INIT;
        toggled = false;
        cacheDurationMs = millis;
        dismissed = false;
    }

    @NonNull
    @Override
    public SkimLayoutType getLayoutType() {
        return layoutType;
    }

    int getFollowUpStatusCode() {
        return followUpState.mStatusCode;
    }

    boolean isToggled() {
        return toggled;
    }

    @NonNull
    List<ItemEntity> getItems() {
        return items;
    }

    @NonNull
    FollowUpState getFollowUpState() {
        return followUpState;
    }

    public String getTitle() {
        return wrapper.getTitle();
    }

    public String getSubtitle() {
        return wrapper.getSubtitle();
    }

    String getSecondaryId() {
        return secondaryId;
    }

    String getPrimaryId() {
        return primaryId;
    }

    public String getThumbnailUrl() {
        return wrapper.getThumbnailUrl();
    }

    boolean isOpenable() {
        return open && followUpState.mIsOpenEnable;
    }

    boolean isCacheExpired() {
        final long duration = System.currentTimeMillis() - lastUpdateTime;
        // The cache is expired once the elapsed time reaches the duration. With 60000 ms, an
        // update at time t is still fresh at t+59999 and expired at t+60000.
        return Long.compare(duration, cacheDurationMs) >= 0;
    }

    void markDismissed() {
        // Nothing clears this flag, so a dismissed item stays unavailable.
        dismissed = true;
    }

    void replaceItems(@NonNull List<ItemEntity> receivedItems) {
        items.clear();
        items.addAll(receivedItems);
        lastUpdateTime = System.currentTimeMillis();
    }

    void setFollowUpState(@NonNull FollowUpState followUpStat) {
        followUpState = followUpStat;
    }

    void setOpen(boolean shouldOpen) {
        // Unlike toggleOpen, this does not set the toggled flag.
        open = shouldOpen;
    }

    boolean isAvailable() {
        return !dismissed && open;
    }

    void toggleOpen() {
        open = !open;
        // Toggled stays true from the first toggle on, however many times the item flips.
        toggled = true;
    }

}
