package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import com.google.android.gms.internal.ads.ph
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogClient
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.LocaleSpecificLogic
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountSessionRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountSettingsRepository
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogShower
import com.draratro.nfx.app.sfrc.Environment
import com.draratro.nfx.app.sfrc.worker.CmpUpdateHandler
import dagger.hilt.android.AndroidEntryPoint
import dialogs.findDialog
import javax.inject.Inject
import kotlinx.coroutines.launch
import retrofit2.b_2

@AndroidEntryPoint
class NotificationPreferenceFragment : BasePreferenceFragment() {
    @Inject
    lateinit var logClient: ActivityLogClient
    @Inject
    lateinit var environment: Environment
    @Inject
    internal lateinit var accountSessionRepository: AccountSessionRepository
    @Inject
    internal lateinit var accountRepository: AccountRepository
    @Inject
    lateinit var accountSettingsRepository: AccountSettingsRepository
    @Inject
    lateinit var localeSpecificLogic: LocaleSpecificLogic
    @Inject
    lateinit var cmpUpdateHandler: CmpUpdateHandler
    lateinit var navController: NavHostController

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.notification_preferences)

        // The host activity must hold a NavHostFragment in settings_container; if the activity is
        // gone or the fragment is another type, the cast throws here.
        val navHostFragment =
            activity?.supportFragmentManager?.findFragmentById(R.id.settings_container) as NavHostFragment
        navController = navHostFragment.navController as NavHostController

        // This block runs after onCreatePreferences returns, so visibility and enabled state
        // change after the screen is first inflated.
        lifecycleScope.launch {
            val weatherPreference = findPreference<Preference>("preferences_weather_notification_setting")
            val isWeatherFunctionEnabled =
                environment.getEnabledFunctions().contains(FunctionInfo.JWA_WEATHER.functionName)
            if (weatherPreference != null) {
                // Shown when the environment enables the weather function, or when the locale is a
                // target one and the account reports the function available.
                weatherPreference.isVisible =
                    isWeatherFunctionEnabled ||
                            (localeSpecificLogic.isTargetLocale() && accountRepository.isFunctionAvailable(FunctionInfo.JWA_WEATHER))
            }

            val pushPreference = findPreference<Preference>("preferences_push_setting")
            // Push is disabled only when GOOGLE_CMP is unavailable and ph.f(-1) holds; otherwise
            // it keeps its inflated state.
            if (accountRepository.isFunctionAvailable(
                    FunctionInfo.GOOGLE_CMP
                ).not() && ph.f(-1)
            ) {
                pushPreference?.isEnabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()

        // With no action bar, the title is left unset too.
        val actionBar = (activity as AppCompatActivity).supportActionBar ?: return
        actionBar.setDisplayHomeAsUpEnabled(true)
        this.activity?.setTitle(R.string.pref_notification)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "preferences_push_setting" -> {
                if (b_2.E()) {
                    // Without an activity, no dialog is shown and the click falls through to
                    // default handling.
                    val activity = activity ?: return super.onPreferenceTreeClick(preference)

                    val dialogManager = activity.findDialog()
                    val caller = PpAgreementListener(this, dialogManager, 1)
                    val doc = Document.PRIVACY
                    // The show-document log is written only when a privacy document response
                    // exists; the dialog opens either way.
                    accountRepository.getDocumentResponse(doc)?.document?.also {
                        logClient.logShowDocument(doc.docId, it.version, LogParam.ShowDocumentFrom.TOS_PP_AGREE)
                    }
                    // This transition is logged in the background and may finish after the dialog
                    // appears; onPpAgreementDialogResult logs the reverse transition.
                    lifecycleScope.launch {
                        accountRepository.logScreenTransition(
                            ScreenInfo.SETTINGS_ITEM_PUSH_NOTIFICATIONS,
                            ScreenInfo.SETTINGS_PP_AGREE_DIALOG
                        )
                    }
                    val dialogId = DialogID.SETTINGS_PP_AGREE_FOR_GDPR
                    b_2.F(
                        dialogManager,
                        dialogId,
                        caller,
                        false
                    )
                } else {
                    // The first matching branch wins, so the CMP dialog takes precedence over
                    // navigation; if neither matches, the click does nothing.
                    when {
                        ph.e(-1) -> {
                            cmpUpdateHandler.handleCmpDialog(LogParam.CmpDialogFrom.PUSH_SETTING, true)
                        }
                        canNavigate() ->
                            navController.navigate(NotificationPreferenceFragmentDirections.actionNotificationToPushNotification())
                    }
                }
            }
            "preferences_custom_notification_setting" -> {
                activity?.let {
                    DialogShower.show(it.findDialog(), DialogID.SETTINGS_NOTIFICATION, null)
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
        // Every branch ends here, so the result always comes from the superclass.
        return super.onPreferenceTreeClick(preference)
    }
}
