/*
 * An abstract activity base that fills the dependency fields of one of three concrete activities
 * from the application-level component. The constructor fixes activityType. initScreen switches on
 * it to pick AboutNewsSitesActivity (0), SettingsActivity (1) or WidgetConfigureActivity (anything
 * else). It then casts this to that subclass and assigns each field from a provider's get(). The
 * injected flag turns every call after the first into a no-op, so initScreen may run repeatedly
 * without replacing fields.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import app.activitylog.tasks.ActivityLogManager;
import badge.BadgeManager;

import com.draratro.nfx.app.sfrc.AppComponent;
import com.draratro.nfx.app.sfrc.AppComponent2;
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.ScreenTracker;
import com.draratro.nfx.app.sfrc.UISequenceProfiler;
import com.draratro.nfx.app.sfrc.campaign.CampaignManager;
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager;
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController;
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager;
import com.draratro.nfx.app.sfrc.notification.NotificationController;
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController;
import com.draratro.nfx.app.sfrc.push.PushNotificationController;
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository;
import com.draratro.nfx.app.sfrc.repository.account.AccountState;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager;
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor;
import com.draratro.nfx.app.sfrc.ui.common.ActivityStartLog;
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler;
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsStateHolder;
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity;
import com.draratro.nfx.app.sfrc.widget.WidgetMarker;

public abstract class InjectingActivity extends LoggingActivity {
    /**
     * Set to true before any field is assigned. If a cast or provider throws partway through,
     * later calls still see true and skip injection, leaving the remaining fields unset.
     */
    public boolean injected;
    /**
     * Chooses the branch in initScreen. Only 0 and 1 are matched explicitly, and every other
     * value, negatives included, takes the widget branch.
     */
    public final int activityType;

    /**
     * The value passed here must match the actual subclass. For example, an activity that is not a
     * SettingsActivity but passes 1 fails with ClassCastException at the cast to SettingsActivity
     * on its first initScreen.
     */
    public InjectingActivity(int i)
    {
        this.activityType = i;
    }

    // Injects the dependencies of the concrete activity selected by activityType, once.
    @Override
    public final void initScreen() {
        switch (activityType) {
            case 0:
                if (!this.injected) {
                    this.injected = true;
                    // The double cast requires the object returned by generatedComponent to
                    // implement both AboutNewsSitesContract and AppComponent. Otherwise
                    // ClassCastException is thrown before any field is set.
                    AppComponent activityComponent = (AppComponent) ((AboutNewsSitesContract) this.generatedComponent());
                    AboutNewsSitesActivity aboutNewsSitesActivity = (AboutNewsSitesActivity) this;
                    // Every dependency comes from the AppComponent2 held in applicationComponent.
                    // Each get() result is cast to the declared field type, so a provider that
                    // yields another type fails at that line.
                    AppComponent2 appComponent = activityComponent.applicationComponent;
                    // Field and provider names differ in several places: logClient comes from
                    // scopeProvider, environment from prefsStore, userInfo from accountProfile,
                    // preferences from dataSource, and facetimeProfiler from screenTracker. Keep
                    // this mapping when adding or renaming fields.
                    aboutNewsSitesActivity.logClient = (ActivityLogManager) appComponent.scopeProvider.get();
                    aboutNewsSitesActivity.environment = (NewsSuiteEnvironment) appComponent.prefsStore.get();
                    aboutNewsSitesActivity.strApiClient = (StrapiApiExecutor) appComponent.strapiApiExecutor.get();
                    aboutNewsSitesActivity.userInfo = (AccountState) appComponent.accountProfile.get();
                    aboutNewsSitesActivity.appStartStopDetector = (ActivityStartLog) appComponent.activityStartLog.get();
                    aboutNewsSitesActivity.preferences = (NewsSuitePreferences) appComponent.dataSource.get();
                    aboutNewsSitesActivity.facetimeProfiler = (ScreenTracker) appComponent.screenTracker.get();
                    aboutNewsSitesActivity.launchInfoHolder = (LaunchIntentHandler) appComponent.launchIntentHandler.get();
                    aboutNewsSitesActivity.uiSequenceProfiler = (UISequenceProfiler) appComponent.uiSequenceProfiler.get();
                    aboutNewsSitesActivity.badgeManager = (BadgeManager) appComponent.badgeManager.get();
                    aboutNewsSitesActivity.channelManager = (NotificationChannelManager) appComponent.channelManager.get();
                    aboutNewsSitesActivity.notificationController = (NotificationController) appComponent.notificationController.get();
                    aboutNewsSitesActivity.pushNotificationController = (PushNotificationController) appComponent.pushNotificationController.get();
                    aboutNewsSitesActivity.bookmarkNotificationController = (BookmarkNotificationController) appComponent.bookmarkNotificationController.get();
                    aboutNewsSitesActivity.weatherNotificationController = (WeatherNotificationController) appComponent.weatherNotificationController.get();
                    aboutNewsSitesActivity.elnoLiaManager = (ElnoLiaManager) appComponent.elnoLiaManager.get();
                    // accountRepository is assigned only in this branch, after the sixteen fields
                    // that all three branches share.
                    aboutNewsSitesActivity.accountRepository = (AccountRepository) appComponent.accountRepository.get();
                    return;
                }
                return;
            // Settings branch: same component route through SettingsStateHolder, with the same
            // sixteen shared fields followed by the two campaign managers.
            case 1:
                if (!this.injected) {
                    this.injected = true;
                    AppComponent activityComponent = (AppComponent) ((SettingsStateHolder) this.generatedComponent());
                    SettingsActivity settingsActivity = (SettingsActivity) this;
                    AppComponent2 appComponent = activityComponent.applicationComponent;
                    settingsActivity.logClient = (ActivityLogManager) appComponent.scopeProvider.get();
                    settingsActivity.environment = (NewsSuiteEnvironment) appComponent.prefsStore.get();
                    settingsActivity.strApiClient = (StrapiApiExecutor) appComponent.strapiApiExecutor.get();
                    settingsActivity.userInfo = (AccountState) appComponent.accountProfile.get();
                    settingsActivity.appStartStopDetector = (ActivityStartLog) appComponent.activityStartLog.get();
                    settingsActivity.preferences = (NewsSuitePreferences) appComponent.dataSource.get();
                    settingsActivity.facetimeProfiler = (ScreenTracker) appComponent.screenTracker.get();
                    settingsActivity.launchInfoHolder = (LaunchIntentHandler) appComponent.launchIntentHandler.get();
                    settingsActivity.uiSequenceProfiler = (UISequenceProfiler) appComponent.uiSequenceProfiler.get();
                    settingsActivity.badgeManager = (BadgeManager) appComponent.badgeManager.get();
                    settingsActivity.channelManager = (NotificationChannelManager) appComponent.channelManager.get();
                    settingsActivity.notificationController = (NotificationController) appComponent.notificationController.get();
                    settingsActivity.pushNotificationController = (PushNotificationController) appComponent.pushNotificationController.get();
                    settingsActivity.bookmarkNotificationController = (BookmarkNotificationController) appComponent.bookmarkNotificationController.get();
                    settingsActivity.weatherNotificationController = (WeatherNotificationController) appComponent.weatherNotificationController.get();
                    settingsActivity.elnoLiaManager = (ElnoLiaManager) appComponent.elnoLiaManager.get();
                    settingsActivity.campaignManager = (CampaignManager) appComponent.campaignManager.get();
                    // dailyCampaignManager is filled from the provider named
                    // dailyCampaignRepository, cast to DailyCampaignManager.
                    settingsActivity.dailyCampaignManager = (DailyCampaignManager) appComponent.dailyCampaignRepository.get();
                    return;
                }
                return;
            // Reached for any activityType other than 0 or 1. It requires this to be a
            // WidgetConfigureActivity and the component to implement WidgetMarker.
            default:
                if (!this.injected) {
                    this.injected = true;
                    AppComponent activityComponent = (AppComponent) ((WidgetMarker) this.generatedComponent());
                    WidgetConfigureActivity widgetConfigureActivity = (WidgetConfigureActivity) this;
                    AppComponent2 appComponent = activityComponent.applicationComponent;
                    widgetConfigureActivity.logClient = (ActivityLogManager) appComponent.scopeProvider.get();
                    widgetConfigureActivity.environment = (NewsSuiteEnvironment) appComponent.prefsStore.get();
                    widgetConfigureActivity.strApiClient = (StrapiApiExecutor) appComponent.strapiApiExecutor.get();
                    widgetConfigureActivity.userInfo = (AccountState) appComponent.accountProfile.get();
                    widgetConfigureActivity.appStartStopDetector = (ActivityStartLog) appComponent.activityStartLog.get();
                    widgetConfigureActivity.preferences = (NewsSuitePreferences) appComponent.dataSource.get();
                    widgetConfigureActivity.facetimeProfiler = (ScreenTracker) appComponent.screenTracker.get();
                    widgetConfigureActivity.launchInfoHolder = (LaunchIntentHandler) appComponent.launchIntentHandler.get();
                    widgetConfigureActivity.uiSequenceProfiler = (UISequenceProfiler) appComponent.uiSequenceProfiler.get();
                    widgetConfigureActivity.badgeManager = (BadgeManager) appComponent.badgeManager.get();
                    widgetConfigureActivity.channelManager = (NotificationChannelManager) appComponent.channelManager.get();
                    widgetConfigureActivity.notificationController = (NotificationController) appComponent.notificationController.get();
                    widgetConfigureActivity.pushNotificationController = (PushNotificationController) appComponent.pushNotificationController.get();
                    widgetConfigureActivity.bookmarkNotificationController = (BookmarkNotificationController) appComponent.bookmarkNotificationController.get();
                    widgetConfigureActivity.weatherNotificationController = (WeatherNotificationController) appComponent.weatherNotificationController.get();
                    widgetConfigureActivity.elnoLiaManager = (ElnoLiaManager) appComponent.elnoLiaManager.get();
                    // itemRepository is assigned only in this branch.
                    widgetConfigureActivity.itemRepository = (ItemRepository) appComponent.itemRepository.get();
                    AccountRepository accountRepository = (AccountRepository) appComponent.accountRepository.get();
                    return;
                }
                return;
        }
    }
}
