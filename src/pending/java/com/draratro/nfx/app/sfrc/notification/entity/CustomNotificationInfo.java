/*
 * Holds the user's list of custom notifications, each a feed id with an hour and minute, and
 * round-trips it through a JSON array string. parse reads up to CustomSlot.getMaxSize() objects
 * and ties each to the slot of its array position. It then drops duplicates and hands out ids from
 * NotificationSchedule.notificationIds by list position, cutting the list at that table's size.
 * toJson writes items in list order without their slot, so the next parse derives slot and id from
 * position again. migrateNotification and extractMatching test items against a news id, the DAILY
 * channel state and ItemManager's category exclusion; extractMatching also removes what it
 * matches.
 */
package com.draratro.nfx.app.sfrc.notification.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.CustomSlot;
import com.draratro.nfx.app.sfrc.common.NotificationSchedule;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CustomNotificationInfo {

    /**
     * Reasons passed, by their string id, to logNotificationMigration from migrateNotification.
     */
    enum NotificationMaigrateState {
        UNKOWN("0"),
        NOTIFICATION_ENABLE("1"),
        NEWSID_NOT_DEFAULT("2"),
        CHANNEL_DISABLE("3"),
        GET_WEB_VIEW_NEWS_ID("4"),
        GET_EMPTY_NEWS_ID("5"),
        NEWS_ID_WEB_VIEW("6"),
        NEWS_ID_IS_EMPTY("7");

        private final String mId;

        NotificationMaigrateState(final String id) {
            mId = id;
        }

        public String getId() {
            return mId;
        }
    }

    /**
     * slot and notificationId are filled only through parse, so an item made by create keeps
     * SLOT_INVALID and -1.
     */
    public static class NotificationItem {
        private boolean enabled;
        private int hour;
        private int minute;
        private int notificationId;
        @NonNull
        private CustomSlot slot;
        @NonNull
        private String feedId;
        @NonNull
        private String updateTime;

        public NotificationItem() {
            notificationId = -1;
            slot = CustomSlot.SLOT_INVALID;
            feedId = "";
            updateTime = "";
        }

        /**
         * The slot comes from the caller's array position rather than the JSON. A null update_time
         * becomes "" so the field stays non-null. The notification_id read here is overwritten by
         * assignIds during parse.
         */
        static NotificationItem fromJson(final JSONObject json, final CustomSlot slot) {
            final NotificationItem config = new NotificationItem();
            config.notificationId = JsonUtil.getInt(json, "notification_id");
            config.enabled = JsonUtil.getBoolean(json, "enabled");
            config.feedId = JsonUtil.getString(json, "feed_id");
            config.hour = JsonUtil.getInt(json, "hour");
            config.minute = JsonUtil.getInt(json, "minute");
            String time = JsonUtil.getNullableString(json, "update_time");
            config.updateTime = (time == null ? "" : time);
            config.slot = slot;
            return config;
        }

        /**
         * Builds an enabled item for addItem; id and slot stay at their defaults.
         */
        @NonNull
        static NotificationItem create(@NonNull final String feedId, final int hour, final int minute,
                                       @NonNull final String updateTime) {
            final NotificationItem config = new NotificationItem();
            config.enabled = true;
            config.feedId = feedId;
            config.hour = hour;
            config.minute = minute;
            config.updateTime = updateTime;
            return config;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public int getHour() {
            return hour;
        }

        public int getMinute() {
            return minute;
        }

        @NonNull
        public String getFeedId() {
            return feedId;
        }

        public int getNotificationId() {
            return notificationId;
        }

        @NonNull
        public CustomSlot getSlot() {
            return slot;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setEnabled(final boolean enabled) {
            this.enabled = enabled;
        }

        public void setHour(final int hour) {
            this.hour = hour;
        }

        public void setMinute(final int minute) {
            this.minute = minute;
        }

        /**
         * Null or empty input is ignored and the old value kept, so this setter can never clear a
         * feed id.
         */
        public void setFeedId(final String feedId) {
            if (!TextUtils.isEmpty(feedId)) {
                this.feedId = feedId;
            }
        }

        void setNotificationId(final int notificationId) {
            this.notificationId = notificationId;
        }

        public void setUpdateTime(@NonNull final String updateTime) {
            this.updateTime = updateTime;
        }

        /**
         * Writes every field except slot, because parse derives the slot from the entry's
         * position.
         */
        JSONObject toJson() {
            final JSONObject json = new JSONObject();
            JsonUtil.put(json, "notification_id", notificationId);
            JsonUtil.put(json, "enabled", enabled);
            JsonUtil.put(json, "feed_id", feedId);
            JsonUtil.put(json, "hour", hour);
            JsonUtil.put(json, "minute", minute);
            JsonUtil.put(json, "update_time", updateTime);
            return json;
        }
    }

    /**
     * Order matters: position decides the slot on parse and the id in assignIds.
     */
    @NonNull
    private List<NotificationItem> items;

    public CustomNotificationInfo() {
        items = new ArrayList<>();
    }

    /**
     * A null result from toJsonArray gives an empty config. Non-object entries are skipped but
     * still use up their index, so an entry at index 2 after a skipped index 1 keeps slot 2.
     * Entries at or past CustomSlot.getMaxSize() are ignored.
     */
    @NonNull
    public static CustomNotificationInfo parse(final String json) {
        final CustomNotificationInfo config = new CustomNotificationInfo();

        final JSONArray jsonArray = JsonUtil.toJsonArray(json);

        if (jsonArray == null) {
            return config;
        }

        List<NotificationItem> temp = new ArrayList<>();
        for (int n = 0; n < jsonArray.length(); n++) {

            final JSONObject current = JsonUtil.getJsonObject(jsonArray, n);
            if (current == null) {
                continue;
            }

            if (n < CustomSlot.getMaxSize()) {
                final NotificationItem item = NotificationItem.fromJson(current, CustomSlot.getSlot(n));
                temp.add(item);
            }
        }

        // Duplicates go before ids are handed out, so removed entries use no id. If entries 0 and
        // 1 are equal, entry 1 survives with slot 1 but gets notificationIds.get(0).
        temp = removeDuplicates(temp);
        config.items = assignIds(temp);

        return config;
    }

    /**
     * Two items clash when feed id, hour and minute all match. The item itself is skipped by
     * reference, and a null item never clashes.
     */
    private static boolean isDuplicate(@NonNull final List<NotificationItem> itemList, final NotificationItem item) {

        if (item == null) {
            return false;
        }

        for (final NotificationItem current : itemList) {
            if (current == item) {
                continue;
            }
            if (item.getFeedId().equals(current.getFeedId())
                    && item.getHour() == current.getHour()
                    && item.getMinute() == current.getMinute()) {
                return true;
            }
        }

        return false;
    }

    /**
     * Removes in place and returns the same list. Because each item is checked against the whole
     * remaining list, later entries included, earlier copies drop and the last copy stays. For
     * equal A, B and C, A goes because B matches, B goes because C matches, and C is then alone
     * and kept.
     */
    @NonNull
    private static List<NotificationItem> removeDuplicates(@NonNull final List<NotificationItem> itemList) {

        final Iterator<NotificationItem> iterator = itemList.iterator();
        while (iterator.hasNext()) {
            final NotificationItem current = iterator.next();
            if (isDuplicate(itemList, current)) {
                iterator.remove();
            }
        }
        return itemList;
    }

    /**
     * The item at position n gets notificationIds.get(n), and the loop stops at the first position
     * with no id, so the result is at most notificationIds.size() long. indexOf returns the loop
     * position here, since every item is a separate object and equals is not overridden.
     */
    @NonNull
    private static List<NotificationItem> assignIds(@NonNull final List<NotificationItem> itemList) {

        List<NotificationItem> temp = new ArrayList<>();
        for (final NotificationItem current : itemList) {
            final int n = itemList.indexOf(current);
            if (n < NotificationSchedule.notificationIds.size()) {
                current.setNotificationId(NotificationSchedule.notificationIds.get(n));
                temp.add(current);
            } else {
                break;
            }
        }

        return temp;
    }

    /**
     * Appends without checking hasRoom or duplicates. The new item has SLOT_INVALID and id -1, so
     * the slot lookups below will not find it under a real slot.
     */
    @NonNull
    public NotificationItem addItem(@NonNull final String newsId, final int hour, final int minute,
                                    @NonNull final String updateTime) {
        final NotificationItem config = NotificationItem.create(newsId, hour, minute, updateTime);
        items.add(config);
        return config;
    }

    /**
     * Room is measured against the id table, the same limit assignIds cuts the parsed list to.
     */
    public boolean hasRoom() {
        return items.size() < NotificationSchedule.notificationIds.size();
    }

    @NonNull
    public List<NotificationItem> getItems() {
        return items;
    }

    /**
     * Returns the first item whose slot matches. getHour, getMinute and getFeedId below do the
     * same lookup and give -1, -1 and "" when no item matches.
     */
    public int getNotificationId(@NonNull final CustomSlot slot) {

        for (final NotificationItem current : items) {
            if (slot == current.getSlot()) {
                return current.getNotificationId();
            }
        }
        return -1;
    }

    public int getHour(@NonNull final CustomSlot slot) {

        for (final NotificationItem current : items) {
            if (slot == current.getSlot()) {
                return current.getHour();
            }
        }

        return -1;
    }

    public int getMinute(@NonNull final CustomSlot slot) {

        for (final NotificationItem current : items) {
            if (slot == current.getSlot()) {
                return current.getMinute();
            }
        }

        return -1;
    }

    @NonNull
    public String getFeedId(@NonNull final CustomSlot slot) {

        for (final NotificationItem current : items) {
            if (slot == current.getSlot()) {
                return current.getFeedId();
            }
        }

        return "";
    }

    /**
     * Returns whether migration applies to newsId and logs the reason with that same boolean. A
     * disabled DAILY channel gives false before the empty and excluded newsId checks can give
     * true. Items are then scanned in list order, and the first one that holds newsId while
     * enabled, is excluded, or has an empty feed id returns true. So an excluded item ahead of a
     * matching one logs NEWS_ID_WEB_VIEW. No hit gives false with NEWSID_NOT_DEFAULT.
     */
    public boolean migrateNotification(@NonNull final String newsId, @NonNull final ItemManager itemManager, @NonNull final ActivityLogger activityLogger, @NonNull final NotificationChannelManager channelManager) {
        // チャンネル設定判定
        if (!channelManager.isChannelEnabled(NotificationChannelManager.ChannelInfo.DAILY)) {
            activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.CHANNEL_DISABLE.getId(), false);
            return false;
        }

        if (TextUtils.isEmpty(newsId)) {
            activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.GET_EMPTY_NEWS_ID.getId(), true);
            return true;
        }

        if (itemManager.isCategoryExcluded(newsId)) {
            activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.GET_WEB_VIEW_NEWS_ID.getId(), true);
            return true;
        }

        for (final NotificationItem notificationItem : items) {
            // 通知オン
            if (newsId.equals(notificationItem.feedId) && notificationItem.isEnabled()) {
                activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.NOTIFICATION_ENABLE.getId(), true);
                return true;
            }

            // WebView対象
            if (itemManager.isCategoryExcluded(notificationItem.feedId)) {
                activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.NEWS_ID_WEB_VIEW.getId(), true);
                return true;
            }

            // 空文字
            if (TextUtils.isEmpty(notificationItem.feedId)) {
                activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.NEWS_ID_IS_EMPTY.getId(), true);
                return true;
            }
        }

        activityLogger.logNotificationMigration(newsId, NotificationMaigrateState.NEWSID_NOT_DEFAULT.getId(), false);
        return false;
    }

    /**
     * Collects items whose feed id equals newsId, is empty, or is excluded by ItemManager, takes
     * them out of this list and returns them. Unlike migrateNotification, it does not look at
     * enabled state.
     */
    public List<NotificationItem> extractMatching(@NonNull final String newsId, @NonNull final NotificationChannelManager channelManager, @NonNull final ItemManager itemManager) {

        List<NotificationItem> matched = new ArrayList<>();

        for (final NotificationItem notificationItem : items) {
            if (newsId.equals(notificationItem.feedId)) {
                matched.add(notificationItem);
            } else if (TextUtils.isEmpty(notificationItem.feedId)) {
                matched.add(notificationItem);
            } else if (itemManager.isCategoryExcluded(notificationItem.feedId)) {
                matched.add(notificationItem);
            }
        }

        // removeAll matches by reference because equals is not overridden, so only the collected
        // objects leave the list.
        items.removeAll(matched);

        // When the DAILY channel is off, every item left behind is switched off as well.
        if (!channelManager.isChannelEnabled(NotificationChannelManager.ChannelInfo.DAILY)) {
            for (final NotificationItem notificationItem : items) {
                notificationItem.setEnabled(false);
            }
        }

        return matched;
    }

    /**
     * Removes by reference, for the same reason as in extractMatching.
     */
    public void removeItem(@NonNull final NotificationItem item) {
        items.remove(item);
    }

    /**
     * Takes the given list itself when it is non-null and no longer than CustomSlot.getMaxSize();
     * otherwise it logs and keeps the current list. Slots and ids of the given items are not
     * reassigned here.
     */
    public void setItems(List<NotificationItem> items) {
        if (items != null && items.size() <= CustomSlot.getMaxSize()) {
            this.items = items;
        } else {
            DebugLog.errorObject(this, "invalid dailyItemList");
        }
    }

    /**
     * Serializes items in list order, which the next parse uses to rebuild each item's slot and
     * id.
     */
    @NonNull
    public String toJson() {

        final JSONArray jsonArray = new JSONArray();

        for (final NotificationItem current : items) {
            jsonArray.put(current.toJson());
        }

        return jsonArray.toString();
    }
}
