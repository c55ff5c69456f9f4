/*
 * A settings screen that shows Compose content as its view but still builds an XML preference
 * hierarchy and handles its changes and clicks. onCreatePreferences loads the hierarchy and sets
 * up the theme list. It also sets up the info row's new-icon flag, the campaign rows that depend
 * on coroutine checks, and the optional weather row. It resolves navController, which the click
 * handler later needs, so it must run before any row is tapped. Tapped rows are matched by key and
 * open a navigation destination, a dialog or a fetched web document, while a theme change saves
 * the value and recreates the activity.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.internal.a_2
import androidx.compose.ui.platform.ComposeView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import app.activitylog.tasks.ActivityLogManager
import app.errorlevel.NewsUtils
import app.startup.StartupHelper.Companion.showProgressDialog
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import com.draratro.nfx.app.sfrc.ui.dialog.ChangeTextSizeDialog
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.WebDialogFragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

/**
 * Hilt injects the lateinit fields below before the lifecycle methods that read them run.
 */
@AndroidEntryPoint
class SettingsFragment : Hilt_SettingsFragment(), Preference.OnPreferenceChangeListener {

    /**
     * Kept so that onPreferenceChange can refresh its summary after the stored theme changes.
     */
    private var themePreference: ListPreference? = null
    /**
     * Kept so that the new-icon flag can be cleared once the promotion document has been shown.
     */
    private var infoPreference: NewIconPreference? = null
    /**
     * Set in onCreatePreferences; every navigation in onPreferenceTreeClick reads it, so a click
     * before that point would throw an uninitialized-property exception.
     */
    lateinit var navController: NavHostController
    /**
     * Defaults to true and is overwritten only when the host is a SettingsActivity carrying the
     * extra; it is passed on to the feed edit destination.
     */
    private var fromNewsTab = true

    @Inject
    lateinit var environment: NewsSuiteEnvironment

    @Inject
    lateinit var userRepository: AccountState

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var preferences: NewsSuitePreferences

    @Inject
    lateinit var campaignManager: CampaignManager

    override fun onStart() {
        super.onStart()

        // The host must be an AppCompatActivity, or this cast throws.
        val actionBar = (activity as AppCompatActivity).supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)

        (activity as AppCompatActivity).setTitle(R.string.menu_settings)
    }

    /**
     * The screen shows the compose settings list (SettingsLambda), with the rows to the detailed and
     * bookmark settings; the preference list of onCreatePreferences is still made, not shown.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The list view built by the superclass is discarded; only the ComposeView below is
        // returned.
        super.onCreateView(inflater, container, savedInstanceState)
        return ComposeView(requireContext()).apply { setContent(a_2(SettingsLambda(this@SettingsFragment, 1), -478032171, true)) }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.preferences)

        if (activity is SettingsActivity) {
            fromNewsTab = (activity as SettingsActivity).intent.getBooleanExtra("key_from_news_tab", true)
        }
        // A missing fragment in settings_container, or one that is not a NavHostFragment, makes
        // this cast throw.
        navController = ((activity?.supportFragmentManager?.findFragmentById(R.id.settings_container)) as NavHostFragment).navController as NavHostController

        themePreference = findPreference(NewsSuitePreferences.PrefKey.KEY_NEWSSUITE_THEME.key)
        // From Android Q upward the theme list uses one pair of entry and value arrays; older
        // releases use the _less_than_q pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            themePreference?.entries = themePreference?.context?.resources?.getTextArray(R.array.ns_theme_entries)
            themePreference?.entryValues = themePreference?.context?.resources?.getTextArray(R.array.ns_theme_values)
        } else {
            themePreference?.entries = themePreference?.context?.resources?.getTextArray(R.array.ns_theme_entries_less_than_q)
            themePreference?.entryValues = themePreference?.context?.resources?.getTextArray(R.array.ns_theme_values_less_than_q)
        }

        themePreference?.onPreferenceChangeListener = this
        // The summary comes from the stored theme rather than the list's current entry, so it
        // matches what getTheme reports.
        themePreference?.summary = preferences.getTheme().getSummary(context)

        infoPreference = findPreference("preferences_info")
        infoPreference?.apply {
            // The stored notice flag decides the badge, and update() redraws the row with it.
            showNewIcon = preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON)
            update()
        }

        val campaignEntryPreference = findPreference<Preference>("preferences_campaign_entry")
        val campaignResultPreference = findPreference<Preference>("preferences_campaign_result")

        // キャンペーンが有効な場合のみ表示
        campaignEntryPreference?.isVisible = false
        // Both rows start hidden so they stay hidden until the suspending campaign checks below
        // have answered.
        campaignResultPreference?.isVisible = false

        lifecycleScope.launch {
            campaignEntryPreference?.isVisible = campaignManager.isOpenEntryPage()
            campaignResultPreference?.isVisible = campaignManager.isOpenResultPage()

            // The weather row is removed only when both checks are false; either one alone keeps
            // it.
            if (!environment.isJwaWeatherSupported() && !environment.isJwaWeatherEnable()) {
                preferenceScreen.findPreference<Preference>("preferences_weather")?.let {
                    preferenceScreen.removePreference(it)
                }
            }
        }
    }

    /**
     * With no attached activity the change is rejected by returning false, so the list keeps its
     * old value.
     */
    override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
        val activity = activity ?: return false
        if (preference.key == NewsSuitePreferences.PrefKey.KEY_NEWSSUITE_THEME.key) {
            // A ListPreference delivers its new entry value as a String; fromValue maps it to a
            // theme whose value is what gets stored.
            val theme = NewsSuiteTheme.fromValue(newValue as String)
            preferences.putStringPref(NewsSuitePreferences.PrefKey.KEY_NEWSSUITE_THEME, theme.value)
            themePreference?.summary = preferences.getTheme().getSummary(context)
            (activity.applicationContext as NewsSuiteApplication).refreshTheme()
            logClient.logThemeChanged(LogParam.ThemeSelectFrom.SETTING)
            activity.recreate()
        }
        // Returning true also lets the ListPreference persist the value it was given.
        return true
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        val activity = activity ?: return false
        when (preference.key) {
            "preferences_others" -> if (isAdded) {
                logClient.log(ActionLog.TAP_SETTING_OTHERS)
                navController.navigate(SettingsFragmentDirections.actionSettingToOthers())
            }
            "preferences_feedback" -> {
                // The three strings are joined with no separator, so each resource must carry its
                // own slashes.
                val feedbackURL = requireContext().run {
                    val baseURL = getString(R.string.feedback_url)
                    val lang = getString(R.string.feedback_lang)
                    val path = getString(R.string.feedback_path)
                    baseURL + lang + path
                }
                navController.navigate(SettingsFragmentDirections.actionSettingToPlayWeb(feedbackURL))
            }
            "preferences_help" -> {
                // Joined as path, then host, then directory, in exactly that order and with
                // nothing between them.
                val helpURL = requireContext().run {
                    val path = getString(R.string.help_path)
                    val host = getString(R.string.help_url)
                    val directory = getString(R.string.help_directory)
                    host + path + directory
                }
                navController.navigate(SettingsFragmentDirections.actionSettingToPlayWeb(helpURL))
            }
            "preferences_font_size" -> DialogManager(activity).show(ChangeTextSizeDialog(), DialogID.CHANGE_TEXT_SIZE, true, null)
            "preferences_info" -> this.activity?.let { infoActivity ->
                showProgressDialog(DialogManager(infoActivity), 0, 14)
                lifecycleScope.launch {
                    // The progress dialog is dismissed after the fetch whatever result code comes
                    // back.
                    val errorCode = accountRepository.fetchDocument(Document.PROMOTION)
                    DialogManager(infoActivity).dismiss(DialogID.PROGRESS)
                    if (errorCode == ResultCode.OK) {
                        val docId = Document.PROMOTION
                        // With no stored response or document the coroutine ends quietly, and the
                        // notice flag stays set.
                        val document = accountRepository.getDocumentResponse(docId) ?: return@launch
                        val doc = document.document ?: return@launch
                        // The activity is read again after the suspension, because the fragment
                        // may have detached while the fetch was running.
                        this@SettingsFragment.activity?.let { act ->
                            val args = Bundle().apply {
                                putString("text", doc.text)
                                putString("document", docId.docId)
                            }
                            DialogManager(act).show(WebDialogFragment(), DialogID.TAB_PROMOTION, true, args)
                            logClient.logShowDocument(docId.docId, doc.version, LogParam.ShowDocumentFrom.DRAWER)
                        }

                        // The flag is cleared once a document exists, even if the activity was
                        // gone and no dialog was shown.
                        preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, false)
                        infoPreference?.apply {
                            showNewIcon = false
                            update()
                        }
                    } else {
                        NewsUtils.showErrorMessage(requireActivity(), errorCode, 21)
                    }
                }
            }
            "preferences_campaign_entry" -> {
                logClient.log(ActionLog.TAP_SETTING_CAMPAIGN_ENTRY)
                // The entry URL is read inside a coroutine, and an empty URL means nothing opens
                // even though the tap was already logged.
                lifecycleScope.launch {
                    val url = campaignManager.getEntryPageUrl()
                    if (url.isNotEmpty()) {
                        navController.navigate(SettingsFragmentDirections.actionSettingToPlayWeb(url))
                    }
                }
            }
            "preferences_campaign_result" -> {
                logClient.log(ActionLog.TAP_SETTING_CAMPAIGN_RESULT)
                // The result URL is read directly on the main thread; an empty string again skips
                // navigation.
                val url = campaignManager.getResultPageUrl()
                if (url.isNotEmpty()) {
                    navController.navigate(SettingsFragmentDirections.actionSettingToPlayWeb(url))
                }
            }
            "preferences_feed_edit" -> navController.navigate(SettingsFragmentDirections.actionSettingToItemEdit(fromNewsTab))
            "preferences_weather" -> if (isAdded) {
                navController.navigate(SettingsFragmentDirections.actionSettingToWeather())
            }
            "preferences_notification" -> if (isAdded) {
                navController.navigate(SettingsFragmentDirections.actionSettingToNotification())
            }
        }
        // Every key, handled or not, still falls through to the superclass result.
        return super.onPreferenceTreeClick(preference)
    }

    /**
     * Widget update intervals: timeValue is the stored interval in milliseconds ("0" never
     * updates), timeKey the number its label shows.
     */
    enum class WidgetUpdateInterval(val timeKey: Int, val timeValue: String) {
        /**
         * A value of "0" means the widget is never refreshed.
         */
        NOT_UPDATE(0, "0"),
        /**
         * 3600000 ms equals 60 × 60 × 1000, which is one hour.
         */
        ONE_HOUR(1, "3600000"),
        THREE_HOURS(3, "10800000"),
        /**
         * 21600000 ms equals 6 × 3600000, which is six hours.
         */
        SIX_HOURS(6, "21600000"),
        /**
         * 86400000 ms equals 24 × 3600000, which is one day; its timeKey of 1 is the same as
         * ONE_HOUR's, so only timeValue or the constant tells the two apart.
         */
        ONE_DAY(1, "86400000")
    }
}
