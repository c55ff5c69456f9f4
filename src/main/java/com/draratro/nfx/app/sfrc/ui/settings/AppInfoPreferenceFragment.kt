/*
 * Builds the app info settings screen from an XML preference resource, removes entries that do not
 * apply to the user's locale or setup, and routes taps to dialogs or external pages.
 * onCreatePreferences inflates the screen, binds the lateinit fields and decides which entries
 * stay. onViewCreated keeps the terms and privacy entries unselectable until a repository update
 * succeeds. onPreferenceTreeClick handles most keys directly, while terms and privacy fall through
 * to a second stage that shows a progress dialog, fetches the document and displays it in a web
 * dialog.
 */
package com.draratro.nfx.app.sfrc.ui.settings

import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.preference.CheckBoxPreference
import androidx.preference.Preference
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.UserLocaleResourceID
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.common.UserLocaleResource
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.dialog.MessageProgressDialog
import com.draratro.nfx.app.sfrc.ui.dialog.WebDialogFragment
import com.draratro.nfx.app.sfrc.ui.web.CustomTabsController
import com.draratro.nfx.app.sfrc.worker.CmpUpdateHandler
import dagger.hilt.android.AndroidEntryPoint
import app.activitylog.tasks.ActivityLogManager
import app.cyvivik.util.AppVersionInfo
import app.errorlevel.NewsUtils
import dialogs.DialogHelper
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class AppInfoPreferenceFragment : BasePreferenceFragment() {
    /**
     * Each time the fragment starts, this enables the up arrow and sets the title. The cast
     * assumes the host is an AppCompatActivity and throws otherwise.
     */
    override fun onStart() {
        super.onStart()
        (activity as AppCompatActivity).supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.setTitle(R.string.app_info_title)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // セットアップ前にTerms of service や Privacy policy をクリックできないようにしておく
        termsPreference.isSelectable = false
        privacyPreference.isSelectable = false
        // The coroutine runs in the fragment's lifecycle scope, so it is cancelled if the fragment
        // is destroyed first. A null result is mapped to ResultCode.INVALID, so that case shows an
        // error instead of enabling the two entries.
        lifecycleScope.launch {
            val result = accountRepository.updateTosPpPromotion(false) ?: ResultCode.INVALID
            when (result) {
                ResultCode.OK -> {
                    termsPreference.isSelectable = true
                    privacyPreference.isSelectable = true
                }
                else -> NewsUtils.showErrorMessage(activity, result, 0)
            }
        }
        // This runs without waiting for the coroutine above.
        dialogLauncher.dismiss(DialogID.PROGRESS)
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        addPreferencesFromResource(R.xml.app_info_preferences)
        // The launcher is stored in the field that the terms and privacy path of
        // onPreferenceTreeClick uses, so it must exist before any click.
        dialogLauncher = DialogLauncher(requireActivity())
        // The !! asserts that the key exists in app_info_preferences; a missing key throws a
        // NullPointerException when the screen is created.
        termsPreference = findPreference("preferences_terms_of_service")!!
        privacyPreference = findPreference("preferences_privacy_policy")!!
        ppAgreePreference = findPreference("preferences_privacy_policy_agreement")!!
        findPreference<Preference>("preferences_app_version")!!.let {
            // The summary is the version name followed by the server environment in parentheses,
            // for example "1.2.0 (staging)".
            it.summary = packageInfo.getVersionName() + " (${environment.getServerEnvironment()})"
        }
        // In a GDPR locale the checkbox mirrors the stored agreement. Elsewhere the entry is
        // removed, so ppAgreePreference stays bound but its click branch cannot be reached.
        if (localeSpecificLogic.getBoolean(UserLocaleResourceID.IS_GDPR_LOCALE)) {
            ppAgreePreference.isChecked = userInfo.isPrivacyPolicyAgreed()
        } else {
            preferenceScreen.removePreference(ppAgreePreference)
        }
        // French accessibility と CCPA はそれぞれのリンクURLがある地域ならそれぞれ表示
        (findPreference<Preference>("preferences_ccpa"))!!.let {
            // orEmpty makes a null URL count as empty, so either case removes the entry.
            if (localeSpecificLogic.getString(UserLocaleResourceID.CCPA_URL).orEmpty().isEmpty()) {
                preferenceScreen.removePreference(it)
            }
        }
        (findPreference<Preference>("preferences_french_accessibility"))!!.let {
            if (localeSpecificLogic.getString(UserLocaleResourceID.FRENCH_ACCESSIBILITY_URL).orEmpty().isEmpty()) {
                preferenceScreen.removePreference(it)
            }
        }
        // GDPR consent management は Google CMP が有効で、GDPR地域またはテスト環境であり、
        // かつ CMP の同意情報が保存されている場合のみ表示
        lifecycleScope.launch {
            (findPreference<Preference>("preferences_gdpr_consent_management"))!!.let {
                // This is true only when the stored purpose-consent string is neither null nor
                // empty.
                val cmpPurposeConsentsExist = TextUtils.isEmpty(
                    preferences.getString(NewsSuitePreferences.PrefKey.KEY_CMP_PURPOSE_CONSENTS)
                ).not()
                val cmpTapEnabled = accountRepository.isFunctionReady(FunctionInfo.GOOGLE_CMP)
                // There are three outcomes. If the function is not ready, the entry is removed. If
                // it is ready but the app is neither in debug mode nor in a GDPR locale, the entry
                // is removed. Otherwise the entry is kept only if consents exist. For example,
                // ready, non-debug, GDPR locale and an empty consent string remove it at the
                // second check.
                if (cmpTapEnabled) {
                    if (!environment.isDebugMode() &&
                        !localeSpecificLogic.getBoolean(UserLocaleResourceID.IS_GDPR_LOCALE)
                    ) {
                        preferenceScreen.removePreference(it)
                        // Ending the coroutine here skips the consent check below, which would
                        // otherwise try to remove the same entry again.
                        return@launch
                    }
                    if (!cmpPurposeConsentsExist) {
                        preferenceScreen.removePreference(it)
                    }
                } else {
                    preferenceScreen.removePreference(it)
                }
            }
        }
    }

    /**
     * Returning true marks the click as handled. The terms and privacy branches are empty, so they
     * leave the first when and reach the loading stage; every other branch returns.
     */
    override fun onPreferenceTreeClick(preference: Preference): Boolean {
        when (preference.key) {
            "preferences_licence_info" -> {
                activity?.let { activity ->
                    LicenseDialogFragment().show(
                        activity.supportFragmentManager, LicenseDialogFragment::class.java.name
                    )
                }
                return false
            }

            "preferences_ccpa" -> {
                // If the fragment has no context, nothing is opened and true is returned.
                val context = context ?: return true
                // The URL opens only when this call returns true; false is returned either way.
                if (androidx.work.impl.model.f.j(context)) {
                    val url = localeSpecificLogic.getString(UserLocaleResourceID.CCPA_URL).orEmpty()
                    customTabsController.openUrl(url, WebReferrer.SETTINGS_CCPA_LINK)
                }
                return false
            }

            "preferences_french_accessibility" -> {
                val context = context ?: return true
                if (androidx.work.impl.model.f.j(context)) {
                    val url = localeSpecificLogic.getString(UserLocaleResourceID.FRENCH_ACCESSIBILITY_URL).orEmpty()
                    customTabsController.openUrl(url, WebReferrer.SETTINGS_FRENCH_ACCESSIBILITY_LINK)
                }
                return false
            }

            "preferences_terms_of_service" -> {}
            "preferences_privacy_policy" -> {}
            "preferences_privacy_policy_agreement" -> {
                // If activity is null nothing is shown, but true is still returned.
                activity?.let { act ->
                    val dialogLauncher = DialogLauncher(act)
                    val dialogListener = object : DialogResultHandler() {
                        override fun onDialogResult(dialogID: DialogID, resultCode: Int, args: Bundle?) {
                            // Whatever result code arrives, the checkbox is re-read from stored
                            // state rather than from the dialog result. The screen info is then
                            // recorded with the dialog and settings item in the reverse order of
                            // the update below.
                            ppAgreePreference.isChecked = userInfo.isPrivacyPolicyAgreed()
                            lifecycleScope.launch {
                                accountRepository.updateScreenInfo(
                                    ScreenInfo.SETTINGS_PP_AGREE_DIALOG,
                                    ScreenInfo.SETTINGS_ITEM_AGREE_TO_USE_DATA
                                )
                            }
                        }
                    }
                    val docId = Document.PRIVACY
                    // The show event is logged only if a privacy document response is already
                    // cached, and its version comes from that cached response.
                    accountRepository.getDocumentResponse(docId)?.document?.let {
                        logClient.logShowDocument(docId.docId, it.version, LogParam.ShowDocumentFrom.TOS_PP_AGREE)
                    }
                    lifecycleScope.launch {
                        accountRepository.updateScreenInfo(
                            ScreenInfo.SETTINGS_ITEM_AGREE_TO_USE_DATA,
                            ScreenInfo.SETTINGS_PP_AGREE_DIALOG
                        )
                    }
                    DialogHelper.showAgreementDialog(
                        dialogLauncher,
                        DialogID.SETTINGS_PP_AGREE_FOR_GDPR,
                        dialogListener,
                        false
                    )
                }
                return true
            }

            "preferences_gdpr_consent_management" -> {
                when {
                    // The CMP handler is called only while the fragment is attached to an
                    // activity; true is returned either way.
                    activity != null -> cmpUpdateHandler.handle(LogParam.CmpDialogFrom.SETTINGS)
                }
                return true
            }

            else -> return false
        }

        // Only the terms and privacy keys reach this point. The loading message's resource ID is
        // passed to the progress dialog under "message_res_id".
        val args = Bundle()
        args.putInt("message_res_id", R.string.dialog_message_loading)
        dialogLauncher.show(MessageProgressDialog(), DialogID.PROGRESS, false, args, null)

        val document: Document
        val dialogId: DialogID
        // Maps the key to the document to fetch and the dialog ID used to show it.
        when (preference.key) {
            "preferences_terms_of_service" -> {
                document = Document.TERMS
                dialogId = DialogID.SETTINGS_TOS
            }
            "preferences_privacy_policy" -> {
                document = Document.PRIVACY
                dialogId = DialogID.SETTINGS_PP
            }
            else -> return false
        }
        lifecycleScope.launch {
            // The progress dialog is dismissed after the fetch whatever its result, so it also
            // closes before an error message appears.
            val result = accountRepository.fetchDocument(document)
            dialogLauncher.dismiss(DialogID.PROGRESS)
            when (result) {
                // On OK the document is read back from the repository rather than from the fetch
                // result. If no document is present, nothing is shown or logged.
                ResultCode.OK -> accountRepository.getDocumentResponse(document)?.document?.let { doc ->
                    activity?.let { activity ->
                        DialogLauncher(activity).show(
                            WebDialogFragment(), dialogId, true, Bundle().apply {
                                // The web dialog receives the document text, its ID and its
                                // version.
                                putString("text", doc.text)
                                putString("document", document.docId)
                                putInt("version", doc.version)
                            }
                        )
                    }
                    // The show event is logged even when activity is null and no dialog was shown.
                    logClient.logShowDocument(document.docId, doc.version, LogParam.ShowDocumentFrom.SETTINGS)
                }
                else -> NewsUtils.showErrorMessage(activity, result, 0)
            }
        }
        // This returns as soon as the fetch is launched; the dialog appears later, when the
        // coroutine finishes.
        return false
    }

    /**
     * Hilt fills the injected fields when the fragment attaches, which happens before
     * onCreatePreferences reads environment, packageInfo and the other injected fields.
     */
    @Inject
    internal lateinit var environment: NewsSuiteEnvironment

    @Inject
    internal lateinit var packageInfo: AppVersionInfo

    @Inject
    internal lateinit var accountRepository: AccountRepository

    @Inject
    internal lateinit var userInfo: AccountState

    @Inject
    internal lateinit var logClient: ActivityLogManager

    @Inject
    internal lateinit var cmpUpdateHandler: CmpUpdateHandler

    @Inject
    internal lateinit var localeSpecificLogic: UserLocaleResource

    @Inject
    internal lateinit var customTabsController: CustomTabsController

    @Inject
    internal lateinit var preferences: AppPreferences

    /**
     * These four fields are set in onCreatePreferences. Reading any of them earlier throws an
     * UninitializedPropertyAccessException.
     */
    lateinit var dialogLauncher: DialogLauncher
    lateinit var termsPreference: Preference
    lateinit var privacyPreference: Preference
    lateinit var ppAgreePreference: CheckBoxPreference
}
