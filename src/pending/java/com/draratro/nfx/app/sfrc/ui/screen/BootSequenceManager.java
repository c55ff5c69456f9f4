/*
 * Runs the app's startup as a fixed chain of steps: locale check, terms, privacy and consent, OPML
 * import, function, ad and config info, categories, ranking, promotion, forced theme, scheduled
 * events, hot trends, my-magazine feed, notification times and snapshot logs. A private scheduler
 * runs one step at a time on a single background thread and starts the next only after the current
 * step calls completeCurrent. Some steps complete at once, while others wait for a network
 * callback, an observer or a dialog result. Work that must touch the UI goes through UiDispatcher,
 * which holds it until onReady is called. Outcomes reach the screen through the BootActions
 * callbacks.
 */
package com.draratro.nfx.app.sfrc.ui.screen;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.account.entity.ProfileSelectionFragment;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.common.FunctionInfo;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.exservice.HotTrendManager;
import com.draratro.nfx.app.sfrc.exservice.HotTrendService;
import com.draratro.nfx.app.sfrc.item.AccessContext;
import com.draratro.nfx.app.sfrc.item.ItemData;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.item.entity.CacheItem;
import com.draratro.nfx.app.sfrc.notification.entity.CustomNotificationInfo;
import com.draratro.nfx.app.sfrc.notification.entity.DailyNotificationInfo;
import com.draratro.nfx.app.sfrc.opml.OpmlHandler;
import com.draratro.nfx.app.sfrc.popup.error.ServerErrorHandler;
import com.draratro.nfx.app.sfrc.popup.register.UnofficialRegisterDialog;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.ui.dialog.AlertDialogs;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.PromotionDialog;
import com.draratro.nfx.app.sfrc.ui.init.LanguageSelectDialog;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Built only through create. The caller then drives it with startSequence, onReady and onNotReady,
 * setPromotionPending, restartCategoryUpdate and, at the end, stop.
 */
public class BootSequenceManager {
    private final FragmentActivity activity;
    private final AbTestSettings configStore;
    private final AdController adManager;
    private final SocialifePreferences preferences;
    private final UiDispatcher uiDispatcher;
    /**
     * Extra wait before each delayed step: 1000 ms for an APK install and 500 ms otherwise,
     * counted from the moment the previous step completes.
     */
    private final long delayMillis;
    /**
     * Set by setPromotionPending and consumed by the next updatePromotion run, which then shows
     * the promotion dialog whatever the read flags say.
     */
    private boolean promotionPending;
    private final ItemManager itemManager;
    private final CarouselTargetChecker localeHelper;
    private final ActionLogTracker taboolaManager;
    private final ScheduledEventManager scheduledEventManager;
    private final HotTrendService hotTrendService;
    private final BootActions bootActions;
    private final SequenceTaskScheduler taskScheduler;
    private final OpmlHandler opmlHandler;
    private final LaunchInfoHolder launchInfoHolder;
    /**
     * Shows the consent form when required; its listener finishes the current step.
     */
    private final ConsentFormController activityLifecycle;

    /**
     * Callbacks through which each step reports its outcome to the hosting screen. The manager
     * only calls them and never reads anything back.
     */
    interface BootActions {

        void onMyMagazineLoaded();
        void onHotTrendLoaded();
        void syncNewsFeeds(List<String> nFeedId);
        void resetFeeds();
        void onCategoriesLoaded();
        void onCategoryFailed();
        void onCategoryUnchanged();
        void showPromotionTab();
        void updateAdView();
        void onNewsFeedsSynced(List<String> category);
        void onRankingReady();
        void loadRanking(boolean myFeeds);
        void onFunctionInfoUpdated();
        void onLocaleChanged();
        void onDefaultThemeSelected();
        void onAdRefresh();
        void onOpmlReady();
        void onConfigReady();
    }

    /**
     * Runs the queued steps strictly one after another. Each step is scheduled only after the
     * previous one has called completeCurrent, so a step that never calls it stalls every later
     * step.
     */
    private static class SequenceTaskScheduler {
       /**
        * True from start until the array empties and reset runs; while it is true, add and
        * addDelayed do nothing.
        */
       private boolean running;
       /**
        * Keyed by insertion position (0, 1, 2, …). Completed and cancelled entries are removed, so
        * gaps mark steps that are skipped.
        */
       private final SparseArray<Task> tasks = new SparseArray<>();
       /**
        * Key of the step now running. Every key below it has already been removed.
        */
       private int currentIndex = 0;
       /**
        * A single thread, so no two steps run at the same time. Delays are applied by schedule.
        */
       @NonNull private final ScheduledExecutorService executor =  Executors.newSingleThreadScheduledExecutor();

       /**
        * Used only as labels for cancel. Steps run in the order they were added, not in the order
        * of these constants.
        */
       enum TaskOrder {
           LOCALE_CHECK,
           TOS_PP,
           FUNCTION_INFO,
           AD_INFO,
           CONFIG_INFO,
           PROMOTION,
           SCHEDULED_EVENT,
           HOT_TREND,
           UPDATE_CATEGORY,
           UPDATE_MYMAGAZINE,
           RANKING,
           SEND_SNAPSHOT,
           CHECK_OPML,
           FORCE_THEME,
           CHNAGE_NOTIFICATION_TIME,
       }

       /**
        * One queued step: its label, its body and the delay applied when it is scheduled.
        */
       static class Task {
          private final TaskOrder order;
          private final Runnable runnable;
          private final long delayMillis;

           Task(TaskOrder order, Runnable runnable) {
               this.order = order;
               this.runnable = runnable;
               this.delayMillis = 0L;
           }

           Task(TaskOrder order, Runnable runnable, long delay) {
               this.order = order;
               this.runnable = runnable;
               this.delayMillis = delay;
           }

           long getDelay() {
               return delayMillis;
           }

           Runnable getRunnable() {
               return runnable;
           }
       }

       /**
        * If the current key still holds a step, it is scheduled. If the key is a gap but steps
        * remain, the method moves on one key and tries again. Because every lower key is already
        * gone, a non-empty array always has a key ahead, so the recursion ends there.
        */
       private void runNext() {
            if (tasks.get(currentIndex) != null) {
                scheduleTask(currentIndex);
            } else if (tasks.size() > 0) {
                currentIndex += 1;
                runNext();
            } else if (tasks.size() == 0) {
                // No steps are left, so the run is over. Reset clears running and sets the index
                // back to 0, which lets start and add work again.
                reset();
            }
       }

       /**
        * The delay is counted from this call. For example, with 500 ms the config step runs half a
        * second after the ad step completes.
        */
       private void scheduleTask(int index) {
           SequenceTaskScheduler.Task task = tasks.get(index);
           if (task != null) {
               executor.schedule(task.getRunnable(), task.getDelay(), TimeUnit.MILLISECONDS);
           }
       }

       boolean isRunning() {
           return running;
       }

       /**
        * Every step must call this exactly once, from any thread its callback arrives on. Calling
        * it again would remove the step just scheduled and move past it.
        */
       void completeCurrent() {
           tasks.remove(currentIndex);
           currentIndex += 1;
           runNext();
       }

       /**
        * Removes only the first step with this label. A step that is already running is unaffected
        * because its runnable has been handed to the executor.
        */
       void cancel(TaskOrder task) {
           int target = -1;
           for (int i = 0; i < tasks.size(); i++) {
               SequenceTaskScheduler.Task tsk = tasks.valueAt(i);
               if (tsk != null && tsk.order == task) {
                   target = tasks.keyAt(i);
                   break;
               }
           }

           // If nothing matched, target stays at -1 and nothing is removed.
           if (target != -1) {
               tasks.remove(target);
           }
       }

       /**
        * Keys come from the current size, so after a reset the first three adds get keys 0, 1 and
        * 2 and run in that order.
        */
       void add(TaskOrder order, Runnable runnable) {
           if (isRunning()) {
               return;
           }

           Task task = new Task(order, runnable);
           int pos = tasks.size();
           tasks.put(pos, task);
       }

        /**
         * Same as add but with a scheduling delay in milliseconds.
         */
        void addDelayed(TaskOrder order, Runnable runnable, long delay) {
            if (isRunning()) {
                return;
            }

            Task task = new Task(order, runnable, delay);
            int pos = tasks.size();
            tasks.put(pos, task);
        }

       void reset() {
           tasks.clear();
           currentIndex = 0;
           running = false;
       }

       /**
        * Works only at index 0, which is the state after reset. A second start during a run does
        * nothing.
        */
       void start() {
           if (currentIndex == 0) {
               running = true;
               runNext();
           }
       }
   }

    /**
     * Posts work to the activity's UI thread, or queues it until onReadyMainThread when the screen
     * is not ready or the activity is gone.
     */
    static class UiDispatcher {
        private Activity activity;
        private boolean ready;
        /**
         * Synchronized because steps and network callbacks add to it from other threads.
         */
        private List<Runnable> pending = Collections.synchronizedList(new ArrayList<>());

        private UiDispatcher(@NonNull Activity activity) {
            this.activity = activity;
        }

        /**
         * Drops the activity, so later runnables are only queued and never run.
         */
        private void reset() {
            activity = null;
            ready = false;
            pending.clear();
        }

        private void onNotReadyMainThread() {
            DebugLog.infoObject(this, "onNotReadyMainThread");
            ready = false;
        }

        /**
         * The queue is replaced with an empty one, then the queued runnables run directly on the
         * calling thread in arrival order.
         */
        private void onReadyMainThread() {
            DebugLog.infoObject(this, "onReadyMainThread");
            List<Runnable> queued;
            synchronized (this) {
                ready = true;
                queued = pending;
                pending = Collections.synchronizedList(new ArrayList<>());
            }
            for (Runnable runnable: queued) {
                runnable.run();
            }
        }

        void runOnUi(Runnable runnable) {
            DebugLog.infoObject(this, "runOnUiThread isReady=" + ready + ": runnable=" + runnable);
            Activity target;
            synchronized (this) {
                // Runs at once only when ready and an activity is held. Otherwise the runnable
                // waits in the queue.
                target = ready ? activity : null;
                if (target == null) {
                    pending.add(runnable);
                }
            }
            if (target != null) {
                target.runOnUiThread(runnable);
            }
        }

    }

    /**
     * context must be a FragmentActivity because it is cast directly.
     */
    private BootSequenceManager(Context context,
                        AbTestSettings configStore,
                        AdController adManager,
                        SocialifePreferences preferences,
                        HotTrendService hotTrendService,
                        ActionLogTracker taboolaManager,
                        UiDispatcher uiDispatcher,
                        SequenceTaskScheduler scheduler,
                        ScheduledEventManager scheduledEventManager,
                        ItemManager itemManager,
                        CarouselTargetChecker localeHelper,
                        OpmlHandler opmlHandler,
                        BootActions bootActions,
                        boolean isApk,
                        LaunchInfoHolder launchInfoHolder,
                        @NonNull ConsentFormController lifecycle) {
        this.activity = (FragmentActivity) context;
        this.configStore = configStore;
        this.adManager = adManager;
        this.preferences = preferences;
        this.uiDispatcher = uiDispatcher;
        this.taskScheduler = scheduler;
        this.scheduledEventManager = scheduledEventManager;
        this.itemManager = itemManager;
        this.localeHelper = localeHelper;
        this.hotTrendService = hotTrendService;
        this.taboolaManager = taboolaManager;
        this.bootActions = bootActions;
        this.delayMillis = isApk ? 1000 : 500;
        this.opmlHandler = opmlHandler;
        this.launchInfoHolder = launchInfoHolder;
        this.activityLifecycle = lifecycle;

        // onFinished completes the current step. The form is shown only from the TOS_PP step
        // (through scheduleEventIfNeeded), so that is the step it finishes.
        this.activityLifecycle.setListener(new ConsentFormController.Listener() {
            @Override
            public void onConsentUpdated() {
                BootSequenceManager.this.bootActions.onAdRefresh();
            }

            @Override
            public void onFinished() {
                BootSequenceManager.this.taskScheduler.completeCurrent();
            }
        });
    }

    /**
     * Waits for the callback, then reports and finishes the step. The result value is ignored, so
     * failures also move the sequence on.
     */
    private void updateFunctionInfo() {
        DebugLog.logElapsedTime(this, "#3 updateFunctionInfo");

        configStore.updateFunctionInfo((int result) -> {
            bootActions.onFunctionInfoUpdated();
            taskScheduler.completeCurrent();
            DebugLog.logElapsedTime(this, "#3 [Finished]");
        });
    }

    /**
     * Second half of the TOS_PP step, called only after the terms document succeeded.
     */
    private void updatePrivacyPolicy() {
        DebugLog.logElapsedTime(this, "#2 updatePP");

        configStore.updateDocument(configStore.getServiceLocale(), "privacy", (final String tag, final String lang, final int result) -> {
            // On error, the error is shown and the sequence continues without the consent check.
            if (result != 0) {
                ServerErrorHandler.handleError(activity, result);
                taskScheduler.completeCurrent();
                return;
            }

            scheduleEventIfNeeded();
        });
    }

    /**
     * Finishes the step right away without waiting for the request. The list arrives later through
     * onHotTrendUpdated.
     */
    private void updateHotTrend() {
        DebugLog.logElapsedTime(this, "#8 updateHotTrend");

        hotTrendService.requestHotTrend(items -> {
            onHotTrendUpdated(items);
        }, HotTrendManager.GoogleTrendType.FEATURED);

        taskScheduler.completeCurrent();
    }

    /**
     * The update flags choose what to change: the content locale is saved to preferences, while
     * the service locale clears the service cache before the new value is stored and saved. Both
     * paths log the old and new values. The item manager, locale helper, hot-trend cache and
     * tracker are told in every case.
     */
    private void applyLocale(String locale, boolean updateService, boolean updateContent, String oldService, String oldContent) {
        itemManager.setServiceLocale(locale, updateService, updateContent);
        localeHelper.setLocale(locale);
        hotTrendService.clearHotTrend();
        taboolaManager.onLocaleChanged();

        ActivityLogger logger = SocialifeApplication.getActivityLogManager(activity);

        if (updateContent) {
            preferences.setContentLocale(locale);
            logger.logRecoveryLocale(LogParam.RecoveryLocaleTarget.CONTENT_LOCALE, oldContent, locale);
        }

        if (updateService) {
            configStore.clearServiceCache();
            configStore.setServiceLocale(locale);
            configStore.save();
            logger.logServiceLocale(locale);
            logger.logRecoveryLocale(LogParam.RecoveryLocaleTarget.SERVICE_LOCALE, oldService, locale);
        }

        bootActions.onLocaleChanged();
    }

    /**
     * serviceLocale and contentLocale are the values read before the request was made. A non-zero
     * result or an empty or null list ends the step with nothing changed.
     */
    private void onLocaleCheckResult(String serviceLocale, String contentLocale, int result) {
        if (result != 0) {
            taskScheduler.completeCurrent();
            return;
        }

        ArrayList<String> locales = configStore.getAvailableLocales();
        if (locales != null && !locales.isEmpty()) {
            boolean isCurrentServiceLocale = locales.contains(serviceLocale);
            boolean isCurrentContentLocale = locales.contains(contentLocale);

            // Only when both locales are offered is the check turned off for later launches.
            if (isCurrentServiceLocale && isCurrentContentLocale) {
                preferences.setLocaleCheckRequired(false);
                taskScheduler.completeCurrent();
            } else {
                // Example: service "ja_JP" is offered, content "de_DE" is not, and the device
                // default "fr_FR" is offered. Then applyLocale("fr_FR", false, true, …) replaces
                // only the content locale, with no dialog.
                String currentLocale = Locale.getDefault().toString();
                if (!locales.contains(currentLocale)) {
                    // The device locale is not offered either, so the user picks one. The step
                    // finishes in the dialog callback, not here.
                    uiDispatcher.runOnUi(() -> showLanguageSelectDialog(locales, isCurrentServiceLocale, isCurrentContentLocale, serviceLocale, contentLocale));
                } else {
                    applyLocale(currentLocale, !isCurrentServiceLocale,!isCurrentContentLocale, serviceLocale, contentLocale );
                    taskScheduler.completeCurrent();
                }
            }
        } else {
            taskScheduler.completeCurrent();
        }
    }

    /**
     * Skipped unless the preference asks for it. The current locales are captured before the
     * request so the callback compares against them.
     */
    private void checkLocale() {
        DebugLog.logElapsedTime(this, "#0 localeCheck");

        if (preferences.isLocaleCheckRequired()) {
            String serviceLocale = configStore.getServiceLocale();
            String contentLocale = preferences.getContentLocale();
            configStore.updateLocaleList(result -> onLocaleCheckResult(serviceLocale, contentLocale, result));
        } else {
            taskScheduler.completeCurrent();
        }
    }

    /**
     * context must be a FragmentActivity (cast without a check); the legacy objects come from
     * SocialifeApplication.from(context).
     */
    static BootSequenceManager create(Context context, BootActions bootActions) {
        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
        FragmentActivity activity = (FragmentActivity) context;
        ScheduledEventManager scheduledEventManager = ScheduledEventManager.getInstance(context);
        UiDispatcher uiDispatcher = new UiDispatcher(activity);
        ItemManager itemManager = app.getItemManager();
        HotTrendService hotTrendService = app.getExServiceManager();
        ActionLogTracker taboolaManager = app.getTaboolaManager();
        CarouselTargetChecker localeHepler = app.getCommonComponent();
        OpmlHandler opmlHandler = app.getOpmlHandler();
        // Picks the longer 1000 ms step delay when true.
        boolean isLaunchByAPK = app.getInstallInfo().isApk();
        LaunchInfoHolder launchInfoHolder = app.getLaunchInfoHolder();
        // Shares the dispatcher so the consent form also waits until the screen is ready.
        ConsentFormController lifecycle = ConsentFormController.create(activity, uiDispatcher);
        return new BootSequenceManager(context,
                app.getNetworkFactory(),
                app.getSyncManager(),
                app.getPreferences(),
                hotTrendService,
                taboolaManager,
                uiDispatcher,
                new SequenceTaskScheduler(),
                scheduledEventManager,
                itemManager,
                localeHepler,
                opmlHandler,
                bootActions,
                isLaunchByAPK,
                launchInfoHolder,
                lifecycle);
    }

    /**
     * First half of the TOS_PP step. Terms are fetched first, then privacy, then the consent
     * check, each started only after the previous one succeeds.
     */
    private void updateTos() {
        DebugLog.logElapsedTime(this, "#1 updateTos");

        configStore.updateDocument(configStore.getServiceLocale(), "terms", (final String tag, final String lang, final int resultCode) -> {
            if (resultCode != 0) {
                ServerErrorHandler.handleError(activity, resultCode);
                taskScheduler.completeCurrent();
            } else {
                updatePrivacyPolicy();
            }
        });
    }

    /**
     * Finishes on every path. The dialog paths finish later from showPromotionDialog's callback,
     * and all other paths finish here.
     */
    private void updatePromotion() {
        DebugLog.logElapsedTime(this, "#6 updatePromotion");
        configStore.updateDocument(configStore.getServiceLocale(), "promotion", (final String tag, final String lang, final int resultCode) -> {
            if (resultCode != 0) {
                ServerErrorHandler.handleError(activity, resultCode);
                taskScheduler.completeCurrent();
                return;
            }

            ProfileSelectionFragment promotionData = configStore.getDocument(lang);
            // No document or empty content ends the step quietly.
            if (promotionData == null || promotionData.content.isEmpty()) {
                taskScheduler.completeCurrent();
                return;
            }

            // A pending request shows the dialog once and clears the flag, so later runs fall back
            // to the read rules.
            if (promotionPending) {
                promotionPending = false;
                showPromotion(configStore.getDocument(lang));
                preferences.setPromotionUnread(false);
                bootActions.showPromotionTab();
            } else {
                // hadShownPromotion is the value from before this launch; the flag is set now so
                // the next launch sees true.
                boolean hadShownPromotion = preferences.isPromotionChecked();
                preferences.setPromotionChecked(true);
                // Example: a forceShow promotion on first launch only marks the tab unread, and on
                // the next launch hadShownPromotion is true and the dialog appears.
                if (promotionData.forceShow && hadShownPromotion) {
                    showPromotion(configStore.getDocument(lang));
                    preferences.setPromotionUnread(false);
                    bootActions.showPromotionTab();
                } else {
                    // Tab-only path: the document is marked read, but the tab is flagged unread
                    // and shown.
                    if (promotionData.showOnTab || promotionData.forceShow) {
                        configStore.markDocumentRead("promotion");
                        configStore.save();
                        preferences.setPromotionUnread(true);
                        bootActions.showPromotionTab();
                    }

                    taskScheduler.completeCurrent();
                }
            }
        });
    }

    // When the consent form is shown, its listener resumes the sequence.
    private void scheduleEventIfNeeded() {
        // If the form is shown, the scheduled-event step is dropped from this run and the TOS_PP
        // step stays open until the form finishes.
        if (activityLifecycle.showIfRequired()) {
            taskScheduler.cancel(SequenceTaskScheduler.TaskOrder.SCHEDULED_EVENT);
        } else {
          taskScheduler.completeCurrent();
        }
    }

    /**
     * Posts the check to the UI and finishes at once, without waiting for the check.
     */
    private void checkScheduledEvent() {
        DebugLog.logElapsedTime(this, "#7 checkScheduledEvent");
        uiDispatcher.runOnUi(scheduledEventManager::checkEvents);
        taskScheduler.completeCurrent();
    }

 /**
  * Only writes a log snapshot of one daily job's enabled state and initial hour and minute;
  * nothing is scheduled.
  */
 private void scheduleDailyNotification(@NonNull AbTestSettings settings, @NonNull ActivityLogger logger, @NonNull final ScheduleJobInfo jobInfo) {
        logger.logDailyNotificationSnapshot(DailyNotificationInfo.isJobEnabled(preferences, jobInfo),
                jobInfo.getNotificationType(),
                DailyNotificationInfo.getInitialHour(settings, jobInfo),
                DailyNotificationInfo.getInitialMinute(settings, jobInfo),
                LogParam.NotificationSnapshotTiming.APP_START);
    }

    private void logDailyNotifications(ActivityLogger logger) {
        // Reads the settings from the application again instead of using the field; create takes
        // the field from this same getter.
        AbTestSettings configStore = (SocialifeApplication.from(activity.getApplicationContext())).getNetworkFactory();
        scheduleDailyNotification(configStore, logger, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0);
        scheduleDailyNotification(configStore, logger, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_1);
        scheduleDailyNotification(configStore, logger, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_2);
        scheduleDailyNotification(configStore, logger, ScheduleJobInfo.DAILY_NOTIFICATION_JOB_3);
    }

    /**
     * Runs inside the item cache callback from sendLogs, after the SEND_SNAPSHOT step has already
     * finished.
     */
    private void sendSwitcherLogs() {
        if (activity == null) {
            return;
        }

        ActivityLogger activityLogger = SocialifeApplication.getActivityLogManager(activity);
        activityLogger.logNotificationSnapshotStart();

        // One snapshot entry for each custom notification item, with its slot, time and feed.
        for (CustomNotificationInfo.NotificationItem item: (SocialifeApplication.from(activity.getApplicationContext())).getActivityLogNotifier().getCustomNotificationInfo().getItems()) {
            activityLogger.logCustomNotificationSnapshot(item.isEnabled(), item.getFeedId(), item.getHour(), item.getMinute(), item.getSlot().getIndex(), item.getNotificationId(), item.getUpdateTime());
        }

        logDailyNotifications(activityLogger);

        List<String> categoryIdList = itemManager.getNewsIds(ItemManager.NewsFilter.CATEGORY);
        List<String> myMagazineIdList = itemManager.getNewsIds(ItemManager.NewsFilter.MYMAGAZINE);

        // The logged index is the position in the full id list, so an id without a cached item
        // leaves a gap in the logged indices.
        for (int index = 0; index < categoryIdList.size(); index++) {
            String id = categoryIdList.get(index);
            CacheItem item = itemManager.getNewsItem(id);
            if (item != null) {
                SocialifeApplication.getActivityLogManager(activity).logSwitcherTab(LogParam.SwitcherTab.CATEGORY_NEWS, id, index, item.getTitle());
            }
        }

        for (int index = 0; index < myMagazineIdList.size(); index++) {
            String id = myMagazineIdList.get(index);
            CacheItem item = itemManager.getNewsItem(id);
            if (item != null) {
                SocialifeApplication.getActivityLogManager(activity).logSwitcherTab(LogParam.SwitcherTab.MY_MAGAZINE, id, index, item.getTitle());
            }
        }

        SocialifeApplication.getActivityLogManager(activity).logAppStartSnapshot(itemManager.isCategoryLoaded());
        // Queues the load log through the cache after all snapshot entries.
        refreshItemFeeds();
    }

    /**
     * Reschedules reminder notifications when an activity is held, then finishes the step in every
     * case.
     */
    private void applyNotificationTimeChange() {
        Activity currentActivity = activity;
        if (currentActivity != null) {
            (SocialifeApplication.from(currentActivity.getApplicationContext())).getReminderNotifier().reschedule();
        }

        taskScheduler.completeCurrent();
    }

    private void refreshItemFeeds() {
        itemManager.runOnCache(itemManager::sendLoadLog);
    }

    /**
     * Calls onOpmlChecked once the handler has decided whether there was a file to import.
     */
    private void checkOpmlFile() {
        opmlHandler.showImportDialogWhenReady(activity, this::onOpmlChecked);
    }

    /**
     * Finishes the step at once; the snapshot logs are sent whenever the cache runs
     * sendSwitcherLogs.
     */
    private void sendLogs() {
        DebugLog.logElapsedTime(this, "#12 sendLogs");

        itemManager.runOnCache(this::sendSwitcherLogs);
        taskScheduler.completeCurrent();
    }

    /**
     * Finishes at once. The observer registered in the cache callback reports new articles later,
     * independently of the sequence.
     */
    private void updateMyMagazineFeedData() {
        DebugLog.logElapsedTime(this, "#10 updateMyMagazineFeedData");

        itemManager.runOnCache(new ItemManager.Callback() {

            @Override
            public void execute() {
                // The observer removes itself on its first event, so it handles exactly one feed
                // update.
                itemManager.addObserver(ObserverManager.ItemObserverType.MYMAGAZINE_FEED_UPDATE, new ObserverManager.MyMagazineFeedObserver() {
                    @Override
                    public void onMyMagazineFeedUpdated(int resultCode, boolean isNewArticles) {
                        itemManager.removeObserver(ObserverManager.ItemObserverType.MYMAGAZINE_FEED_UPDATE, this);
                        // Failed updates and updates without new articles notify nobody.
                        if (resultCode != 0) {
                            return;
                        }

                        if (isNewArticles) {
                            bootActions.onMyMagazineLoaded();
                        }
                    }
                });

                // Called after the observer is in place, so an update raised by this call reaches
                // it.
                itemManager.resetInstantOrder();
            }
        });

        taskScheduler.completeCurrent();
    }

    /**
     * Asks whether to keep the dark theme. Any answer writes the theme preference.
     */
    private void showForceDarkThemeDialog() {
        AlertDialogs dialog = new AlertDialogs();

        String title = activity.getString(R.string.dark_theme_force_title);
        String message1 = activity.getString(R.string.dark_theme_force_description1);
        String message2 = activity.getString(R.string.dark_theme_force_description2);

        // The two description strings are joined with the platform line separator.
        String message = message1 + System.getProperty("line.separator") + message2;
        String okText = activity.getString(R.string.common_yes);
        String cancelText = activity.getString(R.string.common_no);

        Bundle args = new Bundle();
        args.putCharSequence("title", title);
        args.putCharSequence("message", message);
        args.putCharSequence("positive_button_text", okText);
        args.putCharSequence("negative_button_text", cancelText);
        args.putBoolean("cancelable", true);

        DialogCallback callback = new DialogCallback() {
            @Override
            public void onDialogResult(DialogID id, int result, Bundle data) {
                // Result 1001 stores DARK. Any other result stores DEFAULT, tells the screen and
                // logs the choice.
                if (result == 1001) {
                    preferences.setNewsSuiteTheme(SocialifePreferences.NewsSuiteTheme.DARK);
                } else {
                    preferences.setNewsSuiteTheme(SocialifePreferences.NewsSuiteTheme.DEFAULT);
                    bootActions.onDefaultThemeSelected();
                    SocialifeApplication.getActivityLogManager(activity).logThemeSelect(LogParam.ThemeSelectFrom.FORCE_DIALOG);
                }
            }
        };

        // The dialog is keyed by FORCE_DARK_THEME in the dialog manager.
        DialogManager.getInstance(activity).showDialog(dialog, DialogID.FORCE_DARK_THEME, false, args, callback);
    }

    /**
     * Routed through the dispatcher so the dialog waits until the screen is ready.
     */
    private void showForceThemeDialog() {
        uiDispatcher.runOnUi(this::showForceDarkThemeDialog);
    }

    /**
     * updateService and updateContent carry whether each locale is already offered, so they are
     * inverted when passed to applyLocale.
     */
    private void showLanguageSelectDialog(ArrayList<String> locales, boolean updateService, boolean updateContent, String oldService, String oldContent) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("locale_list", locales);
        // Starts with an empty selection, so the user must choose.
        bundle.putString("selected_locale", "");
        LanguageSelectDialog fragment = new LanguageSelectDialog();
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onDialogResult(DialogID id, int result, Bundle data) {
                configStore.logScreenTransition(ScreenInfo.OOBE_LOCALE_SELECT, ScreenInfo.OOBE_SPLASH);
                // An empty or missing choice falls back to "en_US".
                String selectedLocale = (String) data.get("selected_locale");
                if (selectedLocale == null || selectedLocale.isEmpty()) {
                    selectedLocale = "en_US";
                }

                applyLocale(selectedLocale, !updateService, !updateContent, oldService, oldContent);
                // Ends the LOCALE_CHECK step that was left open while the dialog was shown.
                taskScheduler.completeCurrent();
            }
        };

        DialogManager.getInstance(activity).showDialog(fragment, DialogID.INITIAL_SELECT_LANGUAGE, false, bundle, callback);
    }

    /**
     * Offers three ways to handle newly added categories. Closing the dialog any other way changes
     * nothing.
     */
    private void showUnofficialRegisterDialog() {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onDialogResult(DialogID id, int result, Bundle data) {
                // Works on a copy of the category groups, so changes made by setCategoryEnabled do
                // not affect the map being iterated.
                Map<String, List<String>> categoryList = new HashMap<>(itemManager.getCategoryGroups());
                switch (result) {
                    case 1001:
                        // Enables every source of every category type, then has the screen reload
                        // its feeds.
                        for (String type : categoryList.keySet()) {
                            List<String> sources = categoryList.get(type);
                            if (sources != null) {
                                for (String source : sources) {
                                    itemManager.setCategoryEnabled(type, source, true);
                                }
                            }
                        }
                        bootActions.resetFeeds();
                        break;
                    case 1002:
                        // Passes another copy to the category selection screen.
                        ActivityIntents.startCategorySelect(activity, new HashMap<>(categoryList));
                        break;
                    case 1003:
                        ActivityIntents.startSourceList(activity);
                        break;
                    default:
                        break;
                }
            }
        };

        UnofficialRegisterDialog.show(DialogManager.getInstance(activity), DialogID.UNOFFICIAL_REGISTER, callback);
    }

    /**
     * Waits for the ad callback, which finishes the step.
     */
    private void updateAdInfo() {
        DebugLog.logElapsedTime(this, "#4 updateAdInfo");

        adManager.updateAdInfo((final int resultCode) -> {
            onAdInfoUpdated(resultCode);
        });
    }

   /**
    * Finishes at once; onConfigUpdated runs whenever the request returns.
    */
   private void updateConfigInfo() {
        DebugLog.logElapsedTime(this, "#5 updateConfigInfo");

        configStore.updateConfigInfo((final int resultCode) -> {
            onConfigUpdated(resultCode);
        });
        taskScheduler.completeCurrent();
    }

    /**
     * The step stays open until the category observer fires. Every branch of that observer
     * finishes it exactly once.
     */
    private void updateCategoryData() {
        DebugLog.logElapsedTime(this, "#9 updateCategoryData");

        itemManager.runOnCache(new ItemManager.Callback() {
            @Override
            public void execute() {
                itemManager.addObserver(ObserverManager.ItemObserverType.CATEGORY_UPDATE, new ObserverManager.CategoryNewsObserver() {
                    @Override
                    public void onCategoryNewsUpdated(int resultCode, ItemData.ItemInfo info) {
                        // One-shot: the observer removes itself before handling the event.
                        itemManager.removeObserver(ObserverManager.ItemObserverType.CATEGORY_UPDATE, this);
                        // Reported whenever the data changed, before and independently of the
                        // success checks below.
                        if (info != null && info.isUpdated()) {
                            bootActions.onCategoriesLoaded();
                        }

                        // Success needs new category data, result 0 and an info object; anything
                        // else reports failure and moves on.
                        if (itemManager.hasNewCategory() && resultCode == 0 && info != null) {
                            // When the category is not loaded, the screen gets onCategoryUnchanged
                            // and the register dialog may appear; no feed sync, ranking or launch
                            // handling happens in this branch.
                            if (!itemManager.isCategoryLoaded()) {
                                bootActions.onCategoryUnchanged();
                                if (itemManager.isCategoryUpdated()) {
                                    postUnofficialRegisterDialog();
                                }
                                taskScheduler.completeCurrent();
                            } else {
                                // With the content function on and the tracker not yet
                                // initialized, the stream cache is dropped and the plain ranking
                                // is loaded.
                                if (configStore.isFunctionEnabled(FunctionInfo.TABOOLA_CONTENT) && !taboolaManager.isInitialized()) {
                                    itemManager.clearStreamCache();
                                    bootActions.loadRanking(false);
                                }

                                // Added and removed ids are pooled, so both additions and removals
                                // cause the same sync.
                                List<String> forceSyncFeedIds = new ArrayList<>();
                                List<String> forceSyncCategories = new ArrayList<>();
                                List<String> addFeedIds = info.getAddedFeedIds();
                                if (!addFeedIds.isEmpty()) {
                                    forceSyncFeedIds.addAll(addFeedIds);
                                }

                                List<String> addCategories = info.getAddedCategories();
                                if (!addCategories.isEmpty()) {
                                    forceSyncCategories.addAll(addCategories);
                                }

                                List<String> removeFeedIds = info.getRemovedFeedIds();
                                if (!removeFeedIds.isEmpty()) {
                                    forceSyncFeedIds.addAll(removeFeedIds);
                                }

                                List<String> removeCategories = info.getRemovedCategories();
                                if (!removeCategories.isEmpty()) {
                                    forceSyncCategories.addAll(removeCategories);
                                }

                                // Any changed feed id resets all feeds and skips the category
                                // handling. Example: one added feed and one removed category lead
                                // only to resetFeeds, without removePost.
                                if (!forceSyncFeedIds.isEmpty()) {
                                    bootActions.resetFeeds();
                                } else {
                                    // Only category changes: cached posts for each changed
                                    // category are removed, then the screen syncs just those
                                    // categories.
                                    if (!forceSyncCategories.isEmpty()) {
                                        for (String category : forceSyncCategories) {
                                            itemManager.removePost(category);
                                        }
                                        bootActions.onNewsFeedsSynced(forceSyncCategories);
                                    }
                                }

                                // The register dialog is posted to the UI; its choices do not hold
                                // up the sequence.
                                if (itemManager.isCategoryUpdated()) {
                                    postUnofficialRegisterDialog();
                                }

                                if (itemManager.hasCategoryItems()) {
                                    bootActions.onRankingReady();
                                }

                                // Feed ids saved at launch are cleared before syncing, so a later
                                // category update does not sync them again.
                                List<String> feedIdList = launchInfoHolder.getPendingFeedIds();
                                if (!feedIdList.isEmpty()) {
                                    launchInfoHolder.clearPendingFeedIds();
                                    bootActions.syncNewsFeeds(feedIdList);
                                }

                                // Refreshes scheduled notifications now that the categories are
                                // known.
                                if (activity != null) {
                                    SocialifeApplication app = SocialifeApplication.from(activity.getApplicationContext());
                                    app.getActivityLogNotifier().refreshNotifications();
                                }

                                taskScheduler.completeCurrent();
                            }
                        } else {
                            // Failure still finishes the step, so the rest of the sequence runs.
                            bootActions.onCategoryFailed();
                            taskScheduler.completeCurrent();
                        }
                    }
                });

                itemManager.refreshRecommend();
            }
        });
    }

    /**
     * Skipped when the ranking tab already shows or there are no category items. Otherwise the
     * step waits for the ranking observer.
     */
    private void updateRanking() {
        DebugLog.logElapsedTime(this, "#11 updateRanking");

        if (preferences.isRankingTabDisplayed()) {
            DebugLog.debugObject(this, "Ranking Tab is already displayed.");
            taskScheduler.completeCurrent();
            return;
        }

        if (!itemManager.hasCategoryItems()){
            taskScheduler.completeCurrent();
            return;
        }

        // One-shot observer; it finishes the step for any result code.
        itemManager.addObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, new ObserverManager.RankingObserver() {
            @Override
            public void onRankingUpdateStarted(AccessContext accessContext) {
            }

            @Override
            public void onRankingUpdateFinished(int resultCode, long period, AccessContext accessContext) {
                itemManager.removeObserver(ObserverManager.ItemObserverType.RANKING_UPDATE, this);
                // Success loads the ranking, telling the screen whether an application stream
                // exists.
                if (resultCode == 0) {
                    bootActions.loadRanking(itemManager.hasStream(AccessContext.APPLICATION));
                } else if (resultCode == 1202) {
                    // Code 1202, logged as an invalid locale, falls back to the default ranking on
                    // the UI thread. Other failures just finish the step.
                    DebugLog.errorObject(this, "Invalid Locale: ");
                    uiDispatcher.runOnUi(this::loadDefaultRanking);
                }

                taskScheduler.completeCurrent();
            }

            private void loadDefaultRanking() {
                bootActions.loadRanking(false);
            }
        });

        // Runs after the observer is registered, so a ranking update raised by this call is
        // observed.
        itemManager.clearStreamAccess(AccessContext.APPLICATION);
    }

    /**
     * Posts the OPML check to the UI and finishes at once; onOpmlChecked reports later.
     */
    private void checkOpml() {
        uiDispatcher.runOnUi(this::checkOpmlFile);
        taskScheduler.completeCurrent();
    }

    // Callbacks
    private void onAdInfoUpdated(int resultCode) {
        bootActions.updateAdView();
        taskScheduler.completeCurrent();
    }

    /**
     * Not tied to the sequence; the CONFIG_INFO step has already finished.
     */
    private void onConfigUpdated(int resultCode) {
        bootActions.onConfigReady();
    }

    /**
     * Only a non-empty list is reported.
     */
    private void onHotTrendUpdated(List<?> items) {
        if (items.size() > 0) {
            bootActions.onHotTrendLoaded();
        }
    }

    /**
     * Drops the scheduled-event step from this run and shows the dialog when the screen is ready.
     * The step that called this stays open until the dialog is closed.
     */
    private void showPromotion(@Nullable ProfileSelectionFragment promotion) {
        if (promotion == null) {
            return;
        }

        taskScheduler.cancel(SequenceTaskScheduler.TaskOrder.SCHEDULED_EVENT);
        uiDispatcher.runOnUi(() -> showPromotionDialog(promotion));
    }

    private void postUnofficialRegisterDialog() {
        uiDispatcher.runOnUi(this::showUnofficialRegisterDialog);
    }

    /**
     * Closing the dialog in any way marks the promotion read, saves it and finishes the PROMOTION
     * step.
     */
    private void showPromotionDialog(@Nullable ProfileSelectionFragment promotion) {
        DialogCallback callback = new DialogCallback() {
            @Override
            public void onDialogResult(DialogID id, int result, Bundle data) {
                configStore.markDocumentRead("promotion");
                configStore.save();
                taskScheduler.completeCurrent();
            }
        };

        // The document version is passed to the dialog and to the log, so both record the same
        // version.
        PromotionDialog.show(DialogManager.getInstance(activity), DialogID.TAB_PROMOTION, promotion.content, "promotion", promotion.version, callback);
        SocialifeApplication.getActivityLogManager(activity).logShowDocument("promotion", promotion.version, LogParam.ShowDocumentFrom.TAB);
    }

    /**
     * A force theme is shown only once: the flag is cleared before the dialog is posted. The step
     * does not wait for the answer.
     */
    private void updateForceTheme() {
        SocialifePreferences.NewsSuiteTheme theme = preferences.getNewsSuiteTheme();
        if (theme.isForceTheme() && itemManager.hasCategoryItems()) {
            preferences.clearForceTheme();
            showForceThemeDialog();
        }

        taskScheduler.completeCurrent();
    }

    /**
     * Null and false both mean there is nothing to report.
     */
    private void onOpmlChecked(Boolean hadOpml) {
        if (hadOpml != null && hadOpml) {
            bootActions.onOpmlReady();
        }
    }

    // API
    void onReady() {
        uiDispatcher.onReadyMainThread();
    }

    /**
     * Later UI work is queued again until the next onReady.
     */
    void onNotReady() {
        uiDispatcher.onNotReadyMainThread();
    }

    /**
     * Ends this instance for good: the executor is shut down and the dispatcher drops its activity
     * and queue.
     */
    void stop() {
        scheduledEventManager.release();
        taskScheduler.reset();
        taskScheduler.executor.shutdown();
        uiDispatcher.reset();
    }

    /**
     * Read by updatePromotion; see promotionPending.
     */
    void setPromotionPending(boolean promotionPending) {
        this.promotionPending = promotionPending;
    }

    /**
     * Reset first so keys start at 0 and start is allowed. The add order below is the run order;
     * delayed steps wait delayMillis after the previous step completes.
     */
    void startSequence() {
        taskScheduler.reset();

        taskScheduler.add(SequenceTaskScheduler.TaskOrder.LOCALE_CHECK, this::checkLocale);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.TOS_PP, this::updateTos);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.CHECK_OPML, this::checkOpml);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.FUNCTION_INFO, this::updateFunctionInfo);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.AD_INFO, this::updateAdInfo);
        // From here on, delayed steps alternate with immediate ones; for example, RANKING starts
        // as soon as UPDATE_CATEGORY completes.
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.CONFIG_INFO, this::updateConfigInfo, delayMillis);
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.UPDATE_CATEGORY, this::updateCategoryData, delayMillis);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.RANKING, this::updateRanking);
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.PROMOTION, this::updatePromotion, delayMillis);
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.FORCE_THEME, this::updateForceTheme, delayMillis);
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.SCHEDULED_EVENT, this::checkScheduledEvent, delayMillis);
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.HOT_TREND, this::updateHotTrend, delayMillis);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.UPDATE_MYMAGAZINE, this::updateMyMagazineFeedData);
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.CHNAGE_NOTIFICATION_TIME, this::applyNotificationTimeChange);
        taskScheduler.addDelayed(SequenceTaskScheduler.TaskOrder.SEND_SNAPSHOT, this::sendLogs, delayMillis);

        // Starts the chain with LOCALE_CHECK at key 0.
        taskScheduler.start();
    }

    /**
     * Refused while a run is active, because add would ignore the step and reset would drop the
     * remaining steps.
     */
    void restartCategoryUpdate() {
        if (taskScheduler.isRunning()) {
            DebugLog.errorObject(this, "BootSequence hasn't finished yet");
            return;
        }

        // Runs the category step alone and without delay; its observer's completeCurrent empties
        // the array and resets the scheduler.
        taskScheduler.reset();
        taskScheduler.add(SequenceTaskScheduler.TaskOrder.UPDATE_CATEGORY, this::updateCategoryData);
        taskScheduler.start();
    }
}
