/*
 * Fills the settings preference screens' dependencies before they build their preferences.
 * BasePreferenceFragment calls inject once, on the first onAttach, with the application component.
 * Its default inject chooses which fields to fill by the fragment's concrete type. Three
 * subclasses override inject for one fragment each. The preference library's onCreatePreferences
 * is routed to a no-argument hook, which those subclasses forward to their abstract p0.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.content.Context
import android.os.Bundle
import androidx.preference.PreferenceFragmentCompat
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.UserLocaleResource
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.worker.CmpUpdateHandler
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.web.CustomTabsController
import app.cyvivik.util.AppVersionInfo
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController
import com.draratro.nfx.app.sfrc.ui.init.appComponent

// Hilt's generated bases of the settings sub-screens that are preference lists: each fills its
// fragment's @Inject fields from the application's component when the fragment attaches, once,
// and hands onCreatePreferences to the form its fragment overrides.

abstract class BasePreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Keeps a second attach of the same instance from injecting again; the fields from the first
     * attach stay in place.
     */
    private var injected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (!injected) {
            injected = true
            // Runs after super.onAttach, so the fragment already has its host when inject calls
            // requireActivity.
            inject(context.appComponent())
        }
    }

    /**
     * The overrides below do not call this version, so each one fills only its own fragment's
     * fields.
     */
    protected open fun inject(component: AppComponent2) {
        // The activity, not the application context, is handed to every helper built in the
        // branches below.
        val context = requireActivity()
        // Only the first matching branch runs. A fragment that matches no branch gets nothing
        // injected, so a subtype must be listed before its supertype.
        when (this) {
            is WeatherNotificationPreference -> preferences = component.dataSource.get() as AppPreferences
            is OthersPreferenceFragment -> {
                preference = component.dataSource.get() as AppPreferences
                logClient = component.scopeProvider.get() as ActivityLogManager
                userInfo = component.accountProfile.get() as AccountState
                accountRepository = component.accountRepository.get() as AccountRepository
                // Takes userInfo as an argument, so it must come after userInfo is assigned.
                localeSpecificLogic = UserLocaleResource(context, userInfo)
                campaignManager = component.campaignManager.get() as CampaignManager
                dailyCampaignManager = component.dailyCampaignRepository.get() as DailyCampaignManager
                // Takes accountRepository as an argument, so it must come after that field is
                // assigned. Its environment is read straight from the prefsStore provider.
                cmpUpdateHandler = CmpUpdateHandler(context, accountRepository, component.prefsStore.get() as NewsSuiteEnvironment)
                adManager = component.adManager.get() as AdManager
                appsFlyerClient = component.appsFlyerLogClient.get() as AppsFlyerLogClient
                pushRegister = component.pushManager.get() as PushManager
            }
            is NotificationPreferenceFragment -> {
                logClient = component.scopeProvider.get() as ActivityLogManager
                environment = component.prefsStore.get() as NewsSuiteEnvironment
                userInfo = component.accountProfile.get() as AccountState
                accountRepository = component.accountRepository.get() as AccountRepository
                localeSpecificLogic = UserLocaleResource(context, userInfo)
                // Uses the environment and accountRepository fields assigned just above, so the
                // order of these lines matters.
                cmpUpdateHandler = CmpUpdateHandler(context, accountRepository, environment)
            }
            is WeatherPreference -> {
                accountRepository = component.accountRepository.get() as AccountRepository
                preferences = component.dataSource.get() as NewsSuitePreferences
                logClient = component.scopeProvider.get() as ActivityLogManager
                campaignManager = component.campaignManager.get() as CampaignManager
            }
            is AppInfoPreferenceFragment -> {
                environment = component.prefsStore.get() as NewsSuiteEnvironment
                // The version info is taken from the networkClient provider.
                packageInfo = component.networkClient.get() as AppVersionInfo
                accountRepository = component.accountRepository.get() as AccountRepository
                userInfo = component.accountProfile.get() as AccountState
                logClient = component.scopeProvider.get() as ActivityLogManager
                cmpUpdateHandler = CmpUpdateHandler(context, accountRepository, environment)
                localeSpecificLogic = UserLocaleResource(context, userInfo)
                // Throws a ClassCastException unless the hosting activity is a LoggingActivity.
                customTabsController = CustomTabsController(context as LoggingActivity)
                preferences = component.dataSource.get() as AppPreferences
            }
            is PushPreference -> {
                logClient = component.scopeProvider.get() as ActivityLogManager
                pushRegister = component.pushManager.get() as PushManager
            }
        }
    }

    /**
     * Both arguments are dropped; neither the saved state nor the root key reaches the hooks
     * below.
     */
    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) = onCreatePreferences()

    /**
     * Does nothing by default; a fragment that builds its own list overrides it.
     */
    open fun onCreatePreferences() {}
}

abstract class BaseDailyNotificationPreference : BasePreferenceFragment() {
    override fun inject(component: AppComponent2) {
        // The cast fails for any subclass other than DailyNotificationPreference.
        val fragment = this as DailyNotificationPreference
        fragment.preferences = component.dataSource.get() as AppPreferences
        fragment.logClient = component.scopeProvider.get() as ActivityLogManager
    }

    /**
     * Forwards the preference-building hook to p0, which the daily notification screen implements.
     */
    override fun onCreatePreferences() = p0()

    abstract fun p0()
}

abstract class BaseBookmarkNotificationPreference : BasePreferenceFragment() {
    override fun inject(component: AppComponent2) {
        val fragment = this as BookmarkNotificationPreference
        fragment.preferences = component.dataSource.get() as AppPreferences
        fragment.logClient = component.scopeProvider.get() as ActivityLogManager
        // Adds the bookmark notification controller to the same two fields that the daily screen
        // gets.
        fragment.notificationController = component.bookmarkNotificationController.get() as BookmarkNotificationController
    }

    override fun onCreatePreferences() = p0()

    abstract fun p0()
}

abstract class BaseBookmarkPreferenceFragment : BasePreferenceFragment() {
    /**
     * Fills only the log client; the bookmark screen needs nothing else from the component.
     */
    override fun inject(component: AppComponent2) {
        (this as BookmarkPreferenceFragment).logClient = component.scopeProvider.get() as ActivityLogManager
    }

    override fun onCreatePreferences() = p0()

    abstract fun p0()
}
