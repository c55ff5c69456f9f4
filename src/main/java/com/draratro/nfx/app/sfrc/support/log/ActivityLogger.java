/*
 * Keeps one process-wide logger whose calls become events on ActivityLogManager: each named method
 * picks a LogEvent and passes its arguments through send(), which flattens every value to a string
 * and hands the list to addEventLog. The log manager is looked up on every call, from the stored
 * application context or else the running application, so calls made before either exists are
 * dropped. The class also holds public timing maps and a set for ad and feed load profiling, which
 * callers read and write themselves, and a pending parameter list built up by clear, add and
 * commit.
 */
package com.draratro.nfx.app.sfrc.support.log;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.NewsSuiteApplication;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;

import app.activitylog.tasks.ActivityLogManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The activity log as the older screens call it. Every entry goes to the live program's log
 * client (ActivityLogManager) as the event that matches it, with the call's arguments as its
 * parameters.
 */
public class ActivityLogger {
    /**
     * Shared by wc(), uc() and getInstance(); it is created or replaced only under the class lock,
     * inside those synchronized factories.
     */
    private static ActivityLogger sInstance;

    /**
     * Held as the application context, so the singleton does not keep an activity alive; it is
     * null when the logger was created before any application existed.
     */
    @Nullable
    private final Context context;

    /** Ad spaces whose first load time was already logged. */
    public final Set<String> profiledAdSpaces = new HashSet<>();
    /** Start times of ad space loads, by ad space id. */
    public final Map<String, Long> adSpaceLoadStartTimes = new HashMap<>();
    /** Start times of feed loads, by feed id. */
    public final Map<String, Long> speedTestStartTimes = new HashMap<>();
    /**
     * Starts as PHONE; callers set it directly.
     */
    public LogParam.DeviceType deviceType = LogParam.DeviceType.PHONE;

    /**
     * Strings already converted by param(), waiting for commit(); guarded by the instance lock
     * through the synchronized clear, add and commit.
     */
    private final List<String> pendingParams = new ArrayList<>();

    private ActivityLogger(@Nullable Context context) {
        // A null context stays null, so manager() falls back to the running application on each
        // call.
        this.context = context == null ? null : context.getApplicationContext();
    }

    /** The logger of the running application, made on first use. */
    @NonNull
    public static synchronized ActivityLogger wc() {
        // Created lazily on the first call; a later uc() call replaces this instance if the
        // application instance was null at that time.
        if (sInstance == null) {
            sInstance = new ActivityLogger(NewsSuiteApplication.Companion.getInstance());
        }
        return sInstance;
    }

    @NonNull
    public static synchronized ActivityLogger uc(Context context) {
        // An instance whose context is null is replaced by one built from the given context, so a
        // logger created too early is upgraded once a context is offered; a logger that already
        // has a context ignores the argument.
        if (sInstance == null || sInstance.context == null) {
            sInstance = new ActivityLogger(context);
        }
        return sInstance;
    }

    @NonNull
    public static ActivityLogger getInstance(Context context) {
        return uc(context);
    }

    @Nullable
    private ActivityLogManager manager() {
        // Resolved on each call rather than cached, so logging starts to work as soon as an
        // application exists; a null result makes every caller skip its work.
        Context app = context != null ? context : NewsSuiteApplication.Companion.getInstance();
        return app == null ? null : ActivityLogManager.Companion.getInstance(app);
    }

    /**
     * Flattens one log argument to text: null becomes "", a Param gives its id, an enum its
     * constant name, a List its flattened items joined by commas, and anything else
     * String.valueOf. Example: a list of "a", null and 7 gives "a,,7"; nested lists flatten
     * inline, so ["a", ["b","c"]] gives "a,b,c".
     */
    private static String param(Object value) {
        if (value == null) {
            return "";
        }
        if (value instanceof LogParam.Param) {
            return ((LogParam.Param) value).getId();
        }
        if (value instanceof Enum) {
            return ((Enum<?>) value).name();
        }
        if (value instanceof List) {
            StringBuilder builder = new StringBuilder();
            for (Object item : (List<?>) value) {
                if (builder.length() > 0) {
                    builder.append(',');
                }
                builder.append(param(item));
            }
            return builder.toString();
        }
        return String.valueOf(value);
    }

    /**
     * The varargs order is the parameter order the event receives; with no params an empty list is
     * sent, so events such as SHOW_READVIEW are still logged.
     */
    private void send(LogEvent event, Object... params) {
        ActivityLogManager manager = manager();
        if (manager == null) {
            return;
        }
        ArrayList<String> list = new ArrayList<>();
        for (Object value : params) {
            list.add(param(value));
        }
        manager.addEventLog(event, list);
    }

    // ---- ids and switches ----

    /** Client id. */
    public void Bc(String clientId) {
        // Each id or switch setter forwards straight to the log manager, and the value is lost if
        // no manager can be found yet; nothing here keeps it for later.
        ActivityLogManager manager = manager();
        if (manager != null) {
            manager.setClientId(clientId);
        }
    }

    /** Device id. */
    public void Cc(String deviceId) {
        ActivityLogManager manager = manager();
        if (manager != null) {
            manager.setDeviceId(deviceId);
        }
    }

    /** Hash id (the salt of the hashed parameters). */
    public void Fc(String hashId) {
        ActivityLogManager manager = manager();
        if (manager != null) {
            manager.setSalt(hashId);
        }
    }

    public void setEnabled(boolean enabled) {
        ActivityLogManager manager = manager();
        if (manager != null) {
            manager.setLogEnabled(enabled);
        }
    }

    // ---- generic ----

    public void logAction(ActionLog action) {
        // Action logs go through the manager's own logAction rather than send(), so no parameter
        // flattening happens.
        ActivityLogManager manager = manager();
        if (manager != null) {
            manager.logAction(action);
        }
    }

    public void logAction(ActionLog action, String[] extras) {
        logAction(action);
    }

    public void log(ActionLog action) {
        logAction(action);
    }

    public void log(LogEvent event, String param) {
        send(event, param);
    }

    public void log(LogEvent event, ArrayList params) {
        logEvent(event, params);
    }

    public void logEvent(LogEvent event, ArrayList params) {
        // A null list sends the event with no parameters; otherwise param() flattens each element.
        send(event, params == null ? new Object[0] : params.toArray());
    }

    public void logPerformance(PerformanceLog log, ArrayList params) {
        ActivityLogManager manager = manager();
        if (manager == null) {
            return;
        }
        // The flattening is the same as in send(), but the entries go to addDevelopmentLog as a
        // performance log, and a null list gives an empty one.
        ArrayList<String> list = new ArrayList<>();
        if (params != null) {
            for (Object value : params) {
                list.add(param(value));
            }
        }
        manager.addDevelopmentLog(log, list);
    }

    /** Parameters gathered between clear() and commit() go out as one settings snapshot. */
    public synchronized void clear() {
        pendingParams.clear();
    }

    public synchronized void add(Object param) {
        // The value is flattened when it is added, so later changes to a mutable object don't
        // alter what commit() sends.
        pendingParams.add(param(param));
    }

    /**
     * Example: clear(), add(true), add(3), commit() sends SETTINGS_SNAPSHOT with "true" and "3"
     * and then empties the list; commit() with nothing added sends the event with no parameters.
     */
    public synchronized void commit() {
        // The pending entries are already strings, so param() passes them through String.valueOf
        // unchanged.
        send(LogEvent.SETTINGS_SNAPSHOT, pendingParams.toArray());
        pendingParams.clear();
    }

    @NonNull
    public static String toTargetsParam(List<?> targets) {
        // Uses the same flattening as event parameters, so a list of targets becomes one
        // comma-joined string, e.g. [1, 2] gives "1,2", and a null list gives "".
        return param(targets);
    }

    // ---- screens, tabs, drawer ----

    public void logDrawerOpenClose(Object action) {
        send(LogEvent.EXPAND_SHRINK_MENU_ITEM, action);
    }

    public void logDrawerTransition(Object fromItem, int fromIndex, String fromId, Object toItem, int toIndex, String toId) {
        // Six parameters: the from item first and then the to item, each given as item, index and
        // id.
        send(LogEvent.SELECT_CURRENT_CONTENT_TAB, fromItem, fromIndex, fromId, toItem, toIndex, toId);
    }

    public void logSwitcherTab(Object tab, boolean selected) {
        send(LogEvent.SELECT_SWITCHER_TAB, tab, selected);
    }

    public void logSwitcherTab(Object tab, String id, int index, String title) {
        send(LogEvent.SELECT_SWITCHER_TAB, tab, id, index, title);
    }

    public void logVisibleRange(int first, int last) {
        send(LogEvent.TAB_IMPRESSION, first, last);
    }

    public void logTabUpdate(String tag, Object event, Object mode, int filter, boolean hasUpdate) {
        send(LogEvent.UPDATE_SKIM_POST_EVENT, tag, event, mode, filter, hasUpdate);
    }

    public void logUpdateFinished(String tag, int filter, Object mode, int result, long duration) {
        // Shares UPDATE_SKIM_POST_EVENT with logTabUpdate; here the parameters are tag, filter,
        // mode, result and duration.
        send(LogEvent.UPDATE_SKIM_POST_EVENT, tag, filter, mode, result, duration);
    }

    public void logTransitTab(String newsId) {
        send(LogEvent.TRANSIT_TAB_FROM_INFO, newsId);
    }

    public void logReload(Object from) {
        send(LogEvent.RELOAD_BOTTOM, from);
    }

    public void logAttached() {
        send(LogEvent.SHOW_READVIEW);
    }

    public void logMenuItemMoved(Object type, int from, int to) {
        send(LogEvent.EDIT_MENU_ITEM_ORDER, type, from, to);
    }

    public void logNoticeState(int state) {
        send(LogEvent.UPDATE_NOTICE_ICON, state);
    }

    /** The heads-up switch of push notifications was changed. */
    public void logPushHeadsUp(boolean enabled) {
        // The heads-up, ranking and RSS register switches share SET_PUSH_NOTIFICATION and are told
        // apart by the fixed first parameter.
        send(LogEvent.SET_PUSH_NOTIFICATION, "heads_up", enabled);
    }

    /** The vibration switch of push notifications was changed. */
    public void logPushVibration(boolean enabled) {
        send(LogEvent.SET_PUSH_VIBRATION, enabled);
    }

    /** The app start that enabling the usage log counts as, with the screen shown at that moment. */
    public void logAppStart(Object from, Object screen) {
        // logAppStart and logAppStartSnapshot both send START_APPLICATION_OLD: one with the source
        // and the screen, the other with only the first-start flag.
        send(LogEvent.START_APPLICATION_OLD, from, screen);
    }

    /** A message was posted to the accounts with these feed ids. */
    public void logPostMessage(Object type, List<?> feedIds) {
        // param() joins the feed id list into one comma-separated parameter.
        send(LogEvent.SHARE_LINK, type, feedIds);
    }

    /** A menu row was shown or hidden in the menu editor. */
    public void logMenuItemVisibilityChanged(Object type, int index, boolean visible) {
        send(LogEvent.EDIT_MENU_ITEM_VISIBILITY, type, index, visible);
    }

    public void logThemeSelect(Object from) {
        send(LogEvent.SELECT_THEME_SETTING, from);
    }

    public void logTouch() {
        send(LogEvent.TAP_TARGET_CONTENT);
    }

    public void recordTouch() {
        logTouch();
    }

    public void setAgreementShown(boolean shown) {
        send(LogEvent.SHOW_DOCUMENT, shown);
    }

    public void setChosenPackage(String packageName) {
        send(LogEvent.SHARE_LINK_TO_EXTERNAL, packageName);
    }

    public void logAppStartSnapshot(boolean firstStart) {
        send(LogEvent.START_APPLICATION_OLD, firstStart);
    }

    /** The first item load finished: news count and load time. */
    public void logLoad(int newsCount, long elapsedMillis) {
        send(LogEvent.START_USING, newsCount, elapsedMillis);
    }

    // ---- locale and subscriptions ----

    public void logRecoveryLocale(Object target, String oldLocale, String newLocale) {
        // All three locale methods share INTERNAL_SETTINGS_SNAPSHOT; only this one sends three
        // parameters.
        send(LogEvent.INTERNAL_SETTINGS_SNAPSHOT, target, oldLocale, newLocale);
    }

    public void logServiceLocale(String locale) {
        send(LogEvent.INTERNAL_SETTINGS_SNAPSHOT, locale);
    }

    public void logUserLocale(String locale) {
        send(LogEvent.INTERNAL_SETTINGS_SNAPSHOT, locale);
    }

    public void logChangeRanking(String oldRegion, String newRegion, Object from) {
        send(LogEvent.CHANGE_RANKING_LOCALE, oldRegion, newRegion, from);
    }

    public void logSubscriptionCounts(int feeds, int keywords, int groups) {
        send(LogEvent.TAB_ORDER_SNAPSHOT, feeds, keywords, groups);
    }

    public void logSubscribe(Object from, String feedId) {
        send(LogEvent.SUBSCRIBE, from, feedId);
    }

    public void reportImportFailure(Object type, String fileSize, String extension, String mime) {
        send(LogEvent.ERROR_TARGET_DISPLAYED, type, fileSize, extension, mime);
    }

    public void logFailure(Context context, int code) {
        // ERROR_TARGET_DISPLAYED is shared with import failures and tutorial errors; here its only
        // parameter is the code.
        send(LogEvent.ERROR_TARGET_DISPLAYED, code);
    }

    public void logFailureWithLabel(Context context, int code, int label) {
        send(LogEvent.ERROR_TARGET_DISPLAYED, code, label);
    }

    // ---- notifications ----

    public void logNotificationMigration(String from, String to, boolean enabled) {
        send(LogEvent.UPDATE_NOTIFICATION, from, to, enabled);
    }

    public void logNotificationSnapshotStart() {
        send(LogEvent.NOTIFICATION_SNAPSHOT);
    }

    public void logNotificationSnapshot(boolean enabled, int type, int hour, int minute, Object timing) {
        send(LogEvent.NOTIFICATION_SNAPSHOT, enabled, type, hour, minute, timing);
    }

    public void logDailyNotificationSnapshot(boolean enabled, int type, int hour, int minute, Object timing) {
        send(LogEvent.NEW_DAILY_NOTIFICATION_SNAPSHOT, enabled, type, hour, minute, timing);
    }

    public void logCustomNotificationSnapshot(boolean enabled, String feedId, int slot, int hour, int minute, int id, String time) {
        // Custom notification snapshots reuse NOTIFICATION_SNAPSHOT with seven parameters, against
        // five in logNotificationSnapshot and none in logNotificationSnapshotStart.
        send(LogEvent.NOTIFICATION_SNAPSHOT, enabled, feedId, slot, hour, minute, id, time);
    }

    public void logSetRankingNotification(boolean enabled) {
        send(LogEvent.SET_PUSH_NOTIFICATION, "ranking", enabled);
    }

    public void logSetRankingNotificationLocale(String locale, boolean enabled, Object from) {
        // CHANGE_RANKING_LOCALE is shared with logChangeRanking; here the parameters are the
        // locale, the enabled flag and the source.
        send(LogEvent.CHANGE_RANKING_LOCALE, locale, enabled, from);
    }

    public void logSetRssRegisterNotification(boolean enabled) {
        send(LogEvent.SET_PUSH_NOTIFICATION, "rss_register", enabled);
    }

    // ---- tutorial ----

    public void logTutorialPage(int page, int count) {
        send(LogEvent.TUTORIAL_SUB_CATEGORY_INFO, page, count);
    }

    public void logTutorialProfile(int gender, int age) {
        send(LogEvent.TUTORIAL_PROFILE_INFO, gender, age);
    }

    public void logTutorialForYouUpdate(List<String> before, List<String> after) {
        // Each list is flattened into one comma-joined parameter, so the event carries two
        // parameters; for example, a before list of ["a","b"] gives "a,b".
        send(LogEvent.FOR_YOU_EXTRACT_RESULT, before, after);
    }

    public void logTutorialError(int code) {
        send(LogEvent.ERROR_TARGET_DISPLAYED, code);
    }

    // ---- reading ----

    public void logReadRankingImpression(String newsId, String postId, int index, int count, String category, Object logic, int column) {
        // Impression and tap send the same seven parameters to different events.
        send(LogEvent.SHOW_READ_RANKING_CONTENT, newsId, postId, index, count, category, logic, column);
    }

    public void logReadRankingTap(String newsId, String postId, int index, int count, String category, Object logic, int column) {
        send(LogEvent.SELECT_READ_RANKING_CONTENT, newsId, postId, index, count, category, logic, column);
    }

    public void logReadAreaImpression(String newsId, String postId, Object place) {
        send(LogEvent.AD_AREA_IMPRESSION, newsId, postId, place);
    }

    public void logRankingCategoryExpand(String category, boolean expanded) {
        send(LogEvent.EXPAND_SHRINK_RANKING_CONTENTS, category, expanded);
    }

    public void logInvalidPost(Object from) {
        send(LogEvent.TRY_TO_SHOW_DELETED_POST, from);
    }

    public void logInternalWebTransition(String url, Object referrer, String transitUrl) {
        send(LogEvent.INTERNAL_WEB_VIEW_TRANSITION, url, referrer, transitUrl);
    }

    public void logExternalTransition(Object type, Object from, String url) {
        send(LogEvent.SHOW_EXTERNAL_BROWSER, type, from, url);
    }

    public void logWebBlock(String url, String host, String reason, boolean blocked) {
        send(LogEvent.URL_BLOCK, url, host, reason, blocked);
    }

    public void logFooterKeywordShown(String keyword, String url) {
        send(LogEvent.SHOW_WEB_KEYWORD, keyword, url);
    }

    // ---- ads ----

    public void logAdSpace(String adSpaceId) {
        // A single-parameter AD_AREA_IMPRESSION, unlike the three parameters of
        // logReadAreaImpression.
        send(LogEvent.AD_AREA_IMPRESSION, adSpaceId);
    }

    public void logAdImpression(Object place) {
        send(LogEvent.AD_IMPRESSION, place);
    }

    public void logAdImpression(String newsId, Object adSpace, String windowId) {
        // The three AD_IMPRESSION variants send one, two or three parameters.
        send(LogEvent.AD_IMPRESSION, newsId, adSpace, windowId);
    }

    public void sendAdImpression(Object adSpace, String adUnitId) {
        send(LogEvent.AD_IMPRESSION, adSpace, adUnitId);
    }

    public void logAdTap(String network) {
        send(LogEvent.SELECT_AD, network);
    }

    public void logAdTap(String newsId, Object adSpace, String windowId) {
        send(LogEvent.SELECT_AD, newsId, adSpace, windowId);
    }

    public void logAdTransitTab(String newsId, Object adSpace, String toNewsId) {
        send(LogEvent.TRANSIT_TAB_FROM_CSX_AD, newsId, adSpace, toNewsId);
    }

    public void logAdLoadRequest(String newsId, Object adSpace, Object mode) {
        // logAdLoadRequest, logAdLoadStart and the three-argument logLoad send identical LOAD_AD
        // entries.
        send(LogEvent.LOAD_AD, newsId, adSpace, mode);
    }

    public void logAdLoadStart(String newsId, Object adSpace, Object mode) {
        send(LogEvent.LOAD_AD, newsId, adSpace, mode);
    }

    public void logLoad(String newsId, Object adSpace, Object mode) {
        send(LogEvent.LOAD_AD, newsId, adSpace, mode);
    }

    public void logAdLoaded(String newsId, Object adSpace, String windowId, String a, String b, String c, String d) {
        send(LogEvent.AD_LOADED, newsId, adSpace, windowId, a, b, c, d);
    }

    public void logAdLoadError(String newsId, Object adSpace, String error) {
        send(LogEvent.AD_LOAD_FAILED, newsId, adSpace, error);
    }

    public void logAdLoadResult(String newsId, String adUnitId, Object client, Object mode, Object result, long duration) {
        // AD_LOADED comes in four shapes: seven strings from logAdLoaded, six values from
        // logAdLoadResult and logResult, and seven values ending in a count from the longer
        // logResult.
        send(LogEvent.AD_LOADED, newsId, adUnitId, client, mode, result, duration);
    }

    public void logResult(String newsId, String adUnitId, Object type, Object mode, Object result, long duration) {
        send(LogEvent.AD_LOADED, newsId, adUnitId, type, mode, result, duration);
    }

    public void logResult(String newsId, String adUnitId, Object type, Object mode, Object result, long duration, int count) {
        send(LogEvent.AD_LOADED, newsId, adUnitId, type, mode, result, duration, count);
    }
}
