/*
 * Builds the notification settings screen from an XML preference resource and routes taps on its
 * entries to dialogs or navigation destinations. onCreatePreferences inflates the list and caches
 * the NavHostController from the activity's settings container. It then decides, in a coroutine,
 * whether the weather entry is visible and whether the push entry is enabled.
 * onPreferenceTreeClick dispatches by preference key; in GDPR locales the push entry first
 * requires privacy-policy agreement, shown as a dialog whose result reverses the screen-info
 * update made when it opened. Navigation goes through canNavigate, so navController must be set
 * before any click arrives.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.R
import app.activitylog.tasks.ActivityLogManager
import android.os.Bundle as ResultArgs
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.UserLocaleResource
import com.draratro.nfx.app.sfrc.common.UserLocaleResourceID
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.dialog.NotificationSettingDialogFragment
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.worker.CmpUpdateHandler
import dagger.hilt.android.AndroidEntryPoint
import cmp.CmpRegion
import dialogs.DialogHelper
import dialogs.findDialog
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class NotificationPreferenceFragment : BasePreferenceFragment() {
    @Inject
    lateinit var logClient: ActivityLogManager
    @Inject
    lateinit var environment: NewsSuiteEnvironment
    @Inject
    internal lateinit var userInfo: AccountState
    @Inject
    internal lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var localeSpecificLogic: UserLocaleResource
    @Inject
    lateinit var cmpUpdateHandler: CmpUpdateHandler
    /**
     * Assigned in onCreatePreferences; onPreferenceTreeClick and canNavigate read it, so touching
     * it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var navController: NavHostController

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.notification_preferences)

        // If the activity is gone or nothing sits in settings_container, the `as` cast throws
        // instead of yielding null.
        val navHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.settings_container) as NavHostFragment
        navController = navHostFragment.navController as NavHostController

        lifecycleScope.launch {
            val weatherPreference = findPreference<Preference>("preferences_weather_notification_setting")
            // Example: weather shows when the favorite tabs contain the JWA weather function name,
            // or else when the account locale is "ja_JP" and that function is ready; an "en_US"
            // account without the tab keeps it hidden.
            val isWeatherFunctionEnabled =
                environment.getFavoriteTabs().contains(FunctionInfo.JWA_WEATHER.functionName)
            if (weatherPreference != null) {
                weatherPreference.isVisible =
                    isWeatherFunctionEnabled ||
                            (accountRepository.locale == JWA_WEATHER_LOCALE && accountRepository.isFunctionReady(FunctionInfo.JWA_WEATHER))
            }

            val pushPreference = findPreference<Preference>("preferences_push_setting")
            // Push is disabled only when GOOGLE_CMP is unavailable and the user is a CMP target;
            // otherwise it keeps its inflated state.
            if (accountRepository.isFunctionReady(
                    FunctionInfo.GOOGLE_CMP
                ).not() && CmpRegion.isCmpTarget(-1)
            ) {
                pushPreference?.isEnabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // Returns early when there is no support action bar, so the title is then left unset too.
        val actionBar = (activity as AppCompatActivity).supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        this.activity?.setTitle(R.string.pref_notification)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "preferences_push_setting" -> {
                // Push taps branch three ways: in a GDPR locale without agreement the agreement
                // dialog opens; otherwise CMP targets get the CMP dialog, and the rest reach push
                // settings only when canNavigate holds.
                if (localeSpecificLogic.getBoolean(UserLocaleResourceID.IS_GDPR_LOCALE) && !userInfo.isPrivacyPolicyAgreed()) {
                    val activity = activity ?: return super.onPreferenceTreeClick(preference)

                    val dialogManager = activity.findDialog()
                    // The handler ignores dialogID, resultCode and args, so any outcome of the
                    // agreement dialog runs onPpAgreementDialogResult.
                    val caller = object : DialogResultHandler() {
                        override fun onDialogResult(dialogID: DialogID, resultCode: Int, args: ResultArgs?) {
                            lifecycleScope.launch { onPpAgreementDialogResult() }
                        }
                    }
                    val doc = Document.PRIVACY
                    // A show-document log entry is written only when the repository holds a
                    // privacy document response, using its version.
                    accountRepository.getDocumentResponse(doc)?.document?.also {
                        logClient.logShowDocument(doc.docId, it.version, LogParam.ShowDocumentFrom.TOS_PP_AGREE)
                    }
                    // Records the move from the push item to the agreement dialog;
                    // onPpAgreementDialogResult records the reverse pair afterwards.
                    lifecycleScope.launch {
                        accountRepository.updateScreenInfo(
                            ScreenInfo.SETTINGS_ITEM_PUSH_NOTIFICATIONS,
                            ScreenInfo.SETTINGS_PP_AGREE_DIALOG
                        )
                    }
                    val dialogId = DialogID.SETTINGS_PP_AGREE_FOR_GDPR
                    DialogHelper.showAgreementDialog(
                        dialogManager,
                        dialogId,
                        caller,
                        false
                    )
                } else {
                    when {
                        CmpRegion.isCmpTarget(-1) -> {
                            cmpUpdateHandler.handleCmpDialog(LogParam.CmpDialogFrom.PUSH_SETTING, true)
                        }
                        // If the user is not a CMP target and navigation is blocked, the tap does
                        // nothing.
                        canNavigate() ->
                            navController.navigate(NotificationPreferenceFragmentDirections.actionNotificationToPushNotification())
                    }
                }
            }
            "preferences_custom_notification_setting" -> {
                activity?.let {
                    // This dialog opens without navigating, so it is not guarded by canNavigate.
                    it.findDialog().show(NotificationSettingDialogFragment(), DialogID.SETTINGS_NOTIFICATION, true, null)
                }
            }
            "preferences_bookmark_notification_setting" -> {
                if (canNavigate()) {
                    navController.navigate(NotificationPreferenceFragmentDirections.actionNotificationToBookmarkNotification())
                }
            }
            "preferences_weather_notification_setting" -> {
                if (canNavigate()) {
                    navController.navigate(NotificationPreferenceFragmentDirections.actionNotificationToWeatherNotification())
                }
            }
            "preferences_notice_setting" -> {
                if (canNavigate()) {
                    navController.navigate(NotificationPreferenceFragmentDirections.actionNotificationToDailyNotification())
                }
            }
        }
        // Every key, handled or not, ends here, returning the superclass result.
        return super.onPreferenceTreeClick(preference)
    }

    /** Navigates only from this screen, so a tap during a transition opens nothing twice. */
    private fun canNavigate() = navController.currentDestination?.id == R.id.notificationPreference

    companion object {
        /** The locale JWA (Japan Weather Association) weather serves. */
        private const val JWA_WEATHER_LOCALE = "ja_JP"
    }
}
