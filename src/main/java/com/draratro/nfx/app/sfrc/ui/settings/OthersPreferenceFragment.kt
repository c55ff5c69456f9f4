/*
 * Builds the "others" settings screen from pref_others and handles taps on its user-log and CPRA
 * opt-out checkboxes. onCreatePreferences must run first, because it binds the two checkboxes, the
 * dialog launcher and the nav controller that onResume and the click handlers use later. A tap on
 * the user-log row takes one of four paths: a privacy-policy agreement dialog while agreement is
 * still needed, the CMP flow in CMP regions, a confirmation dialog before logging is turned on, or
 * turning logging off at once. The two dialog handlers in PpAgreementDialogListener.kt read this
 * fragment's injected fields to finish their work.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.navigation.ActionOnlyNavDirections
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.UserLocaleResourceID
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.worker.CmpUpdateHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.ActivityLogTask
import com.draratro.nfx.app.sfrc.common.UserLocaleResource
import dialogs.DialogHelper
import cmp.CmpRegion

/**
 * Listens to clicks, not changes, so each checkbox has already been toggled by the library when
 * onPreferenceClick runs, and the handler must set the state back itself wherever it refuses or
 * delays the change.
 */
class OthersPreferenceFragment : BasePreferenceFragment(), Preference.OnPreferenceClickListener {
    @Inject
    lateinit var preference: AppPreferences

    @Inject
    lateinit var logClient: ActivityLogManager

    @Inject
    lateinit var userInfo: AccountState

    @Inject
    lateinit var accountRepository: AccountRepository

    @Inject
    lateinit var localeSpecificLogic: UserLocaleResource

    @Inject
    lateinit var campaignManager: CampaignManager

    @Inject
    lateinit var dailyCampaignManager: DailyCampaignManager

    @Inject
    lateinit var cmpUpdateHandler: CmpUpdateHandler

    @Inject
    lateinit var adManager: AdManager

    @Inject
    lateinit var appsFlyerClient: AppsFlyerLogClient
    /**
     * Set in onCreatePreferences; reading it before that throws
     * UninitializedPropertyAccessException, and UserLogConfirmationListener writes to it from
     * outside.
     */
    lateinit var userLogPreference: CheckBoxPreference
    lateinit var cpraPreference: CheckBoxPreference
    lateinit var dialogLauncher: DialogLauncher
    lateinit var navController: NavHostController

    @Inject
    lateinit var pushRegister: PushManager

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.pref_others)
        dialogLauncher = DialogLauncher(requireActivity())

        // The cast throws if the key is missing from pref_others or is not a checkbox.
        userLogPreference = findPreference<Preference>(PrefKey.KEY_USER_LOG_ENABLED.key) as CheckBoxPreference
        userLogPreference.setOnPreferenceClickListener(this)

        // The host is looked up in the activity's settings_container, so the cast on the next line
        // throws if this fragment is shown under any other container.
        val host = activity?.supportFragmentManager?.findFragmentById(R.id.settings_container)
        navController = (host as NavHostFragment).navController as NavHostController

        cpraPreference = findPreference<Preference>(PrefKey.KEY_CPRA_OPTOUT.key) as CheckBoxPreference
        cpraPreference.setOnPreferenceClickListener(this)
        // The opt-out row stays in the XML for every user but is visible only where the locale
        // resource marks a CPRA locale.
        cpraPreference.isVisible = localeSpecificLogic.getBoolean(UserLocaleResourceID.IS_CPRA_LOCALE)
    }

    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        // isAdded guards the navigate call; super is still called for every key, including this
        // one.
        if (preference.key == "preferences_about_app" && isAdded) {
            navController.navigate(ActionOnlyNavDirections(R.id.action_others_to_app_info))
        }

        return super.onPreferenceTreeClick(preference)
    }

    override fun onResume() {
        super.onResume()

        // Unchecked while privacy policy agreement is still required or the CMP decides
        userLogPreference.isChecked = if (preference.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED)) {
            // Operator precedence: && binds before ||, so this is !((privacy agreement needed) ||
            // CMP target).
            !(isPpAgreementRequired() || CmpRegion.isCmpTarget(-1))
        } else {
            // A stored false always wins, so the row is unchecked even where neither privacy
            // agreement nor CMP applies.
            false
        }

        // Runs in lifecycleScope, so the check is dropped if the fragment's lifecycle ends first;
        // it can only disable the row, and no code here enables it again.
        lifecycleScope.launch {
            if (!accountRepository.isFunctionReady(FunctionInfo.GOOGLE_CMP) && CmpRegion.isCmpTarget(-1)) {
                userLogPreference.isEnabled = false
            }
        }
    }

    override fun onStart() {
        super.onStart()

        (activity as AppCompatActivity).supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            activity?.setTitle(R.string.title_others)
        }
    }

    override fun onPreferenceClick(preference: Preference): Boolean {
        if (preference.key == PrefKey.KEY_USER_LOG_ENABLED.key) {
            // The tap is logged before any branch, so it is recorded even when the agreement
            // dialog takes over.
            logClient.logAction(ActionLog.TAP_SETTINGS_USER_LOG)

            // With the privacy policy not agreed yet (GDPR), the agreement dialog is shown instead of
            // changing logging.
            if (isPpAgreementRequired()) {
                // Undoes the toggle the checkbox made before this listener ran, leaving the stored
                // value unchanged.
                userLogPreference.isChecked = !userLogPreference.isChecked
                activity?.let {
                    val launcher = DialogLauncher(it)
                    val listener = PpAgreementDialogListener(this, launcher)
                    // The document view is logged only when a cached privacy document and its
                    // version are available.
                    accountRepository.getDocumentResponse(Document.PRIVACY)?.document?.let { document ->
                        logClient.logShowDocument(
                            Document.PRIVACY.docId,
                            document.version,
                            LogParam.ShowDocumentFrom.TOS_PP_AGREE
                        )
                    }
                    lifecycleScope.launch {
                        // Records a move from the user-log item to the agreement dialog;
                        // PpAgreementDialogListener records the reverse move when the dialog
                        // answers.
                        accountRepository.updateScreenInfo(ScreenInfo.SETTINGS_ITEM_CLIENT_LOG, ScreenInfo.SETTINGS_PP_AGREE_DIALOG)
                    }
                    DialogHelper.showAgreementDialog(launcher, DialogID.SETTINGS_PP_AGREE_FOR_GDPR, listener, false)
                }
                return false
            }

            if (CmpRegion.isCmpTarget(-1)) {
                cmpUpdateHandler.run {
                    // The callback is set before start so it is in place when the CMP flow ends;
                    // it copies the stored value back onto the row. The qualified this is needed
                    // because the parameter named preference hides the injected field.
                    listener = {
                        userLogPreference.isChecked = this@OthersPreferenceFragment.preference.getBooleanPref(PrefKey.KEY_USER_LOG_ENABLED)
                    }
                }
                cmpUpdateHandler.start(LogParam.CmpDialogFrom.ENABLE_LOG)
            } else if (userLogPreference.isChecked) {
                // The row stays unchecked until UserLogConfirmationListener receives a positive
                // answer and checks it.
                userLogPreference.isChecked = false

                dialogLauncher.show(
                    MessageDialogFragment(), DialogID.SETTINGS_USER_LOG_CONFIRMATION,
                    false,
                    Bundle().apply {
                        putString("title", resources.getString(R.string.config_confirm_title))
                        putString("message", resources.getString(R.string.config_confirm_text))
                        putString("positive_button_text", resources.getString(R.string.button_btn_yes))
                        putString("negative_button_text", resources.getString(R.string.button_btn_no))
                        putBoolean("cancelable", true)
                    },
                    UserLogConfirmationListener(this)
                )
            } else {
                // Reached when the user has just unchecked the row; the event is handed to
                // logClient before logging is switched off.
                val event = LogEvent.START_STOP_APPLICATION_OLD
                logClient.logEvent(event, ActivityLogTask(logClient, event, 3))
                logClient.setLogEnabled(false)
            }
        } else if (preference.key == PrefKey.KEY_CPRA_OPTOUT.key) {
            // Checked means opted out. Example: checking the row disables personalized ads,
            // tracking and ads, updates push registration and stops appsFlyerClient, while
            // unchecking restores only the three ad settings.
            if (cpraPreference.isChecked) {
                adManager.setPersonalized(false)
                adManager.setTracking(false)
                adManager.setAdsEnabled(false)
                pushRegister.updateRegistration(false, true)
                appsFlyerClient.stop()
            } else {
                adManager.setPersonalized(true)
                adManager.setTracking(true)
                adManager.setAdsEnabled(true)
            }
        }
        // Returning false lets the library go on to onPreferenceTreeClick for these rows as well.
        return false
    }

    /** The privacy policy still has to be agreed: a GDPR locale where only the terms were agreed. */
    private fun isPpAgreementRequired(): Boolean =
        localeSpecificLogic.getBoolean(UserLocaleResourceID.IS_GDPR_LOCALE) && !userInfo.isPrivacyPolicyAgreed()
}
