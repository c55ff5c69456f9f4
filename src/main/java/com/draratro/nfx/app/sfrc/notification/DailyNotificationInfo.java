/*
 * Maps each scheduled notification job to its settings: whether it is one of the four daily jobs,
 * what it shows, its notification id, start hour and minute, title string, pending request code
 * and on/off flag. Daily jobs read region-specific values from ResourceInfoManager, with
 * RegionInfo choosing between Japan and overseas keys. Custom jobs read a JSON array kept in
 * NewsSuitePreferences, which parseCustomFeeds turns into feed items. Every method is static and
 * keeps no state of its own, and each call reads the singletons and parses the JSON again, so
 * results follow the latest stored settings. Lookups that do not apply to a job fall back to -1,
 * 0, INVALID or false.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.common.CustomSlot;
import com.draratro.nfx.app.sfrc.common.PendingRequestCode;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager;
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.util.JsonHelper;

import config.NewsSuiteNotificationId;
import config.RegionInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import feed.FeedList;

/**
 * A final holder of static lookups keyed by ScheduleJobInfo or by a raw notification type.
 */
public final class DailyNotificationInfo {

    /**
     * The kind of body a job produces. Daily slots get DAILY or RANKING from a per-slot config
     * flag, any custom slot gets CUSTOM, and every other job gets INVALID.
     */
    public enum NotificationContents {
        INVALID,
        DAILY,
        RANKING,
        CUSTOM
    }

    /**
     * Tests the job constant itself. Only the four daily constants return true, so every custom
     * job and INVALID give false.
     */
    public static final boolean isDailyJob(ScheduleJobInfo info) {
        switch (info) {
        case DAILY_NOTIFICATION_JOB_0:
        case DAILY_NOTIFICATION_JOB_1:
        case DAILY_NOTIFICATION_JOB_2:
        case DAILY_NOTIFICATION_JOB_3:
            return true;
        default:
            return false;
        }
    }

    /**
     * Does the same test as isDailyJob but starts from a raw notification type. getJobInfoByIndex
     * turns 0 to 3 into the daily jobs and every other value, including negatives, into INVALID,
     * which lands in the default branch. For example, 2 gives true and 4 gives false.
     */
    public static final boolean isDailyIndex(int index) {
        switch (getJobInfoByIndex(index)) {
        case DAILY_NOTIFICATION_JOB_0:
        case DAILY_NOTIFICATION_JOB_1:
        case DAILY_NOTIFICATION_JOB_2:
        case DAILY_NOTIFICATION_JOB_3:
            return true;
        default:
            return false;
        }
    }

    /**
     * Derives the id used to post the notification. The branch is chosen by the job's notification
     * type, not by the job constant itself.
     */
    public static final int getNotificationId(@NonNull Context context, @NonNull ScheduleJobInfo info) {
        // Stays -1 when the daily branch resolves to CUSTOM or INVALID contents.
        int notificationNum = -1;
        if (isDailyIndex(info.getNotificationType())) {
            // Contents depend on region and remote config, so the same job can get a different id
            // between calls. Job 1 in Japan with its ranking flag set yields 21000, and with the
            // flag cleared yields 20000.
            switch (getNotificationContents(context, info)) {
            case DAILY:
                notificationNum = 20000;
                break;
            case RANKING:
                notificationNum = 21000;
                break;
            case CUSTOM:
                break;
            case INVALID:
                break;
            }
        } else {
            // Non-daily types take a fixed id from CUSTOM_NOTIFICATION_IDS, looked up by the
            // custom slot's index. The entry is unboxed through Number.
            notificationNum = ((Number) NewsSuiteNotificationId.CUSTOM_NOTIFICATION_IDS.get(info.getCustomSlot().getIndex())).intValue();
        }
        return notificationNum;
    }

    /**
     * Decides whether a job shows daily, ranking or custom contents. The region is checked first,
     * and then each daily job reads one of four ranking flags for that region.
     */
    public static final NotificationContents getNotificationContents(@NonNull Context context, @NonNull ScheduleJobInfo info) {
        ResourceInfoManager resourceInfoManager = ResourceInfoManager.Companion.getInstance(context);

        // Starts as INVALID, so any job outside both case lists, such as ScheduleJobInfo.INVALID,
        // returns it.
        NotificationContents notificationContents = NotificationContents.INVALID;
        // The overseas and Japan branches have the same shape and differ only in which config keys
        // they read, so a change to one slot's logic has to be made in both.
        if (!RegionInfo.Companion.getInstance(context).isJapan()) {
            switch (info) {
            case DAILY_NOTIFICATION_JOB_0:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_OVERSEAS_FIRST_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case DAILY_NOTIFICATION_JOB_1:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_OVERSEAS_SECOND_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case DAILY_NOTIFICATION_JOB_2:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_OVERSEAS_THIRD_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case DAILY_NOTIFICATION_JOB_3:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_OVERSEAS_FOURTH_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            // Custom slots need no config lookup. Each of the six custom jobs is CUSTOM in both
            // regions.
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                notificationContents = NotificationContents.CUSTOM;
                break;
            default:
                break;
            }
        } else {
            switch (info) {
            case DAILY_NOTIFICATION_JOB_0:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_JAPAN_FIRST_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case DAILY_NOTIFICATION_JOB_1:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_JAPAN_SECOND_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case DAILY_NOTIFICATION_JOB_2:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_JAPAN_THIRD_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case DAILY_NOTIFICATION_JOB_3:
                notificationContents = resourceInfoManager.getBoolean(ResourceBooleanConfig.DAILY_NOTIFICATION_JAPAN_FOURTH_IS_RANKING_V20) ? NotificationContents.RANKING : NotificationContents.DAILY;
                break;
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                notificationContents = NotificationContents.CUSTOM;
                break;
            default:
                break;
            }
        }

        return notificationContents;
    }

    /**
     * Returns the hour a job first fires, or -1 when nothing matches. Daily jobs read a
     * per-region, per-slot integer from ResourceInfoManager, while custom jobs search the stored
     * JSON.
     */
    public static final int getInitialHour(@NonNull Context context, @NonNull ScheduleJobInfo info) {
        NewsSuitePreferences pref = NewsSuitePreferences.Companion.getInstance(context);
        ResourceInfoManager resourceInfo = ResourceInfoManager.Companion.getInstance(context);
        if (!RegionInfo.Companion.getInstance(context).isJapan()) {
            switch (info) {
            case DAILY_NOTIFICATION_JOB_0:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_FIRST_INITIAL_HOUR_V20);
            case DAILY_NOTIFICATION_JOB_1:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_SECOND_INITIAL_HOUR_V20);
            case DAILY_NOTIFICATION_JOB_2:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_THIRD_INITIAL_HOUR_V20);
            case DAILY_NOTIFICATION_JOB_3:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_FOURTH_INITIAL_HOUR_V20);
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                // Parses the whole preference JSON on every call and returns the hour of the first
                // item whose slot is this job's slot. If the array has no entry for that slot,
                // control breaks out of the switch and the method returns -1.
                for (FeedList.FeedItem item: parseCustomFeeds(pref.getCustomNotificationJson())) {
                    if (info.getCustomSlot() == item.slot) return item.hour;
                }
                break;
            default:
                break;
            }
        } else {
            switch (info) {
            case DAILY_NOTIFICATION_JOB_0:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_FIRST_INITIAL_HOUR_V20);
            case DAILY_NOTIFICATION_JOB_1:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_SECOND_INITIAL_HOUR_V20);
            case DAILY_NOTIFICATION_JOB_2:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_THIRD_INITIAL_HOUR_V20);
            case DAILY_NOTIFICATION_JOB_3:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_FOURTH_INITIAL_HOUR_V20);
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                for (FeedList.FeedItem item: parseCustomFeeds(pref.getCustomNotificationJson())) {
                    if (info.getCustomSlot() == item.slot) return item.hour;
                }
                break;
            default:
                break;
            }
        }
        return -1;
    }

    /**
     * Mirrors getInitialHour case for case but returns minutes, with the same -1 fallback. Hour
     * and minute are read in separate calls, so a caller combining them relies on the stored JSON
     * not changing between the two.
     */
    public static final int getInitialMinute(@NonNull Context context, @NonNull ScheduleJobInfo info) {
        NewsSuitePreferences pref = NewsSuitePreferences.Companion.getInstance(context);
        ResourceInfoManager resourceInfo = ResourceInfoManager.Companion.getInstance(context);
        if (!RegionInfo.Companion.getInstance(context).isJapan()) {
            switch (info) {
            case DAILY_NOTIFICATION_JOB_0:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_FIRST_INITIAL_MINUTE_V20);
            case DAILY_NOTIFICATION_JOB_1:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_SECOND_INITIAL_MINUTE_V20);
            case DAILY_NOTIFICATION_JOB_2:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_THIRD_INITIAL_MINUTE_V20);
            case DAILY_NOTIFICATION_JOB_3:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_OVERSEAS_FOURTH_INITIAL_MINUTE_V20);
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                for (FeedList.FeedItem item: parseCustomFeeds(pref.getCustomNotificationJson())) {
                    if (info.getCustomSlot() == item.slot) return item.minute;
                }
                break;
            default:
                break;
            }
        } else {
            switch (info) {
            case DAILY_NOTIFICATION_JOB_0:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_FIRST_INITIAL_MINUTE_V20);
            case DAILY_NOTIFICATION_JOB_1:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_SECOND_INITIAL_MINUTE_V20);
            case DAILY_NOTIFICATION_JOB_2:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_THIRD_INITIAL_MINUTE_V20);
            case DAILY_NOTIFICATION_JOB_3:
                return resourceInfo.getInt(ResourceIntConfig.DAILY_NOTIFICATION_JAPAN_FOURTH_INITIAL_MINUTE_V20);
            case CUSTOM_NOTIFICATION_JOB_0:
            case CUSTOM_NOTIFICATION_JOB_1:
            case CUSTOM_NOTIFICATION_JOB_2:
            case CUSTOM_NOTIFICATION_JOB_3:
            case CUSTOM_NOTIFICATION_JOB_4:
            case CUSTOM_NOTIFICATION_JOB_5:
                for (FeedList.FeedItem item: parseCustomFeeds(pref.getCustomNotificationJson())) {
                    if (info.getCustomSlot() == item.slot) return item.minute;
                }
                break;
            default:
                break;
            }
        }
        return -1;
    }

    // Reads the custom notification settings stored as a JSON array, one entry per slot index
    private static List<FeedList.FeedItem> parseCustomFeeds(String json) {
        // An empty string yields an empty list without any parsing.
        if (json.length() == 0) {
            return new ArrayList<>();
        }
        // Gson's getAsJsonArray throws when the parsed value is not an array, so the stored string
        // must hold a JSON array at its top level.
        JsonArray array = JsonParser.parseString(json).getAsJsonArray();
        if (array == null) {
            array = new JsonArray();
        }
        ArrayList<FeedList.FeedItem> items = new ArrayList<>();
        int size = array.size();
        // The position in the array is the slot index, so position 0 becomes the first custom
        // slot. A position where JsonHelper gives no object is skipped but still uses up its
        // index: with a non-object at position 2, the next object becomes slot 3. Positions at or
        // past CustomSlot.VALUES.size() are dropped.
        for (int index = 0; index < size; index++) {
            JsonObject object = JsonHelper.getJsonObject(array, index);
            if (object != null && index < CustomSlot.VALUES.size()) {
                CustomSlot slot = CustomSlot.Companion.fromIndex(index);
                FeedList.FeedItem item = new FeedList.FeedItem();
                item.notificationId = JsonHelper.getInt(object, "notification_id");
                item.enabled = JsonHelper.getBoolean(object, "enabled");
                item.setFeedId(JsonHelper.getString(object, "feed_id"));
                item.hour = JsonHelper.getInt(object, "hour");
                item.minute = JsonHelper.getInt(object, "minute");
                item.setUpdateTime(JsonHelper.getString(object, "update_time"));
                // The slot comes from the array position, never from a field inside the JSON
                // entry.
                item.slot = slot;
                // A stored feed id of news is renamed to latest while reading, so callers of this
                // parser never see news. The stored string itself is not rewritten here.
                if (Objects.equals(item.feedId, "news")) {
                    item.setFeedId("latest");
                }
                items.add(item);
            }
        }
        // Items sharing feed and time with another item; the result is not used
        Collection<FeedList.FeedItem> duplicates = new ArrayList<>();
        // Compares every pair of items by reference, so each item is checked against all the
        // others. An item that matches another on feed id, hour and minute is added only once,
        // because the inner loop breaks at the first match.
        for (FeedList.FeedItem item : items) {
            for (FeedList.FeedItem other : items) {
                if (other != item && Objects.equals(item.feedId, other.feedId) && item.hour == other.hour && item.minute == other.minute) {
                    duplicates.add(item);
                    break;
                }
            }
        }
        return items;
    }

    /**
     * Only notification types 0 to 3 map to jobs, each to the daily job with the same number.
     * Custom jobs are never produced here, and every other value gives INVALID.
     */
    public static final ScheduleJobInfo getJobInfoByIndex(int notificationType) {
        switch (notificationType) {
        case 0:
            return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0;
        case 1:
            return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_1;
        case 2:
            return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_2;
        case 3:
            return ScheduleJobInfo.DAILY_NOTIFICATION_JOB_3;
        default:
            return ScheduleJobInfo.INVALID;
        }

    }

    /**
     * Title string for the four daily jobs, in the order morning, noon, evening and night. Any
     * other job returns 0, which Android never assigns as a resource id, so callers must treat 0
     * as meaning no title.
     */
    public static final int getTitleResId(@NonNull ScheduleJobInfo info) {
        switch (info) {
        case DAILY_NOTIFICATION_JOB_0:
            return R.string.morning_news;
        case DAILY_NOTIFICATION_JOB_1:
            return R.string.noon_news;
        case DAILY_NOTIFICATION_JOB_2:
            return R.string.evening_news;
        case DAILY_NOTIFICATION_JOB_3:
            return R.string.night_news;
        default:
            return 0;
        }
    }

    /**
     * Each daily job gets its own daily alarm slot code, and custom jobs and INVALID all share
     * PendingRequestCode.INVALID.
     */
    public static final PendingRequestCode getPendingRequestCode(@NonNull ScheduleJobInfo info) {
        switch(info) {
        case DAILY_NOTIFICATION_JOB_0:
            return PendingRequestCode.DAILY_ALARM_SLOT_0;
        case DAILY_NOTIFICATION_JOB_1:
            return PendingRequestCode.DAILY_ALARM_SLOT_1;
        case DAILY_NOTIFICATION_JOB_2:
            return PendingRequestCode.DAILY_ALARM_SLOT_2;
        case DAILY_NOTIFICATION_JOB_3:
            return PendingRequestCode.DAILY_ALARM_SLOT_3;
        default:
            return PendingRequestCode.INVALID;
        }
    }

    /**
     * The on/off state comes from one preference key per daily slot. Every custom job and INVALID
     * report false here, whatever the enabled field in their JSON entry says.
     */
    public static final boolean isJobEnabled(@NonNull Context context, @NonNull ScheduleJobInfo info) {
        NewsSuitePreferences pref = NewsSuitePreferences.Companion.getInstance(context);
        switch (info) {
        case DAILY_NOTIFICATION_JOB_0:
            return pref.getBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE);
        case DAILY_NOTIFICATION_JOB_1:
            return pref.getBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE);
        case DAILY_NOTIFICATION_JOB_2:
            return pref.getBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE);
        case DAILY_NOTIFICATION_JOB_3:
            return pref.getBoolean(NewsSuitePreferences.PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE);
        default:
            return false;
        }
    }

}
