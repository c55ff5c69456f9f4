/*
 * Leads the user through agreeing again to updated terms and privacy documents. Each show method
 * reads the promotion data, logs the documents it shows and opens TosPPUpdateDialogFragment with
 * dialogCallback. An agreement stores the new versions through onTosPpAgreed and then resumes
 * mainController's second sequence. A refusal opens an exit confirmation that carries the first
 * dialog's ordinal, and a refusal there reopens that dialog. mainController has to be set before a
 * dialog is answered, or the start does not resume.
 */
package com.draratro.nfx.app.sfrc.worker

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler
import com.draratro.nfx.app.sfrc.ui.dialog.ConfirmDialog
import com.draratro.nfx.app.sfrc.ui.dialog.DialogConstants
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultDispatcher
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.dialog.TosPPUpdateDialogFragment
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity
import com.draratro.nfx.app.sfrc.ui.main.WorkSequenceScheduler
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class TosPpUpdateHandler(
    private val activity: FragmentActivity,
    val userInfo: AccountState,
    private val launchInfoHolder: LaunchIntentHandler,
    val accountRepository: AccountRepository,
    preferences: NewsSuitePreferences,
    val logClient: ActivityLogManager,
) {
    /** The start's work sequence, which goes on (second sequence) once the dialogs are answered. */
    var mainController: WorkSequenceScheduler? = null

    /**
     * The IO dispatcher keeps sendScreenInfo off the main thread, and SupervisorJob lets one
     * failed launch leave the scope usable for later sends.
     */
    private val coroutineScope: CoroutineScope =
        CoroutineScope(Dispatchers.IO + SupervisorJob())
    val dialogLauncher = DialogManager(activity)

    /**
     * Every dialog this class opens reports back through this one listener, which routes the
     * answer by button first and then by dialog id.
     */
    private val dialogCallback: DialogResultDispatcher.OnDialogResult =
        DialogResultDispatcher.OnDialogResult { dialogId: DialogID, buttonId: Int, returnValue: Bundle? ->
            when (buttonId) {
                DialogConstants.BUTTON_POSITIVE -> {
                    // A positive answer on any other dialog, such as TAB_TOS_PP_EXIT, returns at
                    // once, so the second sequence is not resumed.
                    when (dialogId) {
                        DialogID.UPDATE_TOS_AND_PP -> {
                            // Both documents are recorded, privacy first; onTosPpAgreed changes
                            // the setup status only while it still reads NOT_AGREE.
                            onTosPpAgreed(
                                Document.PRIVACY,
                            )
                            onTosPpAgreed(Document.TERMS)
                        }

                        DialogID.UPDATE_PP -> onTosPpAgreed(Document.PRIVACY)
                        DialogID.UPDATE_TOS -> onTosPpAgreed(Document.TERMS)
                        else -> return@OnDialogResult
                    }
                    // Agreed: the start goes on (second sequence), as TosPpDialogResultListener does.
                    mainController?.runSecondSequence()
                }

                // Negative and cancel are handled alike, so dismissing the dialog counts as
                // refusing it.
                DialogConstants.BUTTON_NEGATIVE,
                DialogConstants.BUTTON_CANCEL,
                ->
                    when (dialogId) {
                        DialogID.UPDATE_TOS_AND_PP,
                        DialogID.UPDATE_TOS,
                        DialogID.UPDATE_PP,
                        -> launchTosPpExitDialog(dialogId, dialogCallback)

                        DialogID.TAB_TOS_PP_EXIT -> {
                            // reopen the dialog the exit dialog was shown from
                            val fromDialog: Int =
                                returnValue?.getInt("from_dialog_id") ?: return@OnDialogResult
                            // fromDialog is the ordinal stored by exitDialogArguments, so values()
                            // turns it back into the dialog that opened the exit confirmation;
                            // false there means the screen info is not sent a second time.
                            when (DialogID.values()[fromDialog]) {
                                DialogID.UPDATE_PP -> showPpUpdateDialog(false)
                                DialogID.UPDATE_TOS -> showTosUpdateDialog(false)
                                DialogID.UPDATE_TOS_AND_PP -> showTosAndPpUpdateDialog(false)
                                else -> Unit
                            }
                        }

                        else -> Unit
                    }

                else -> Unit
            }
        }

    /**
     * When there is no promotion data, only mainController.runSecondSequence() is called (if a controller is set);
     * nothing is logged or shown. The document is logged before the dialog opens.
     */
    fun showPpUpdateDialog(byPassWarning: Boolean) {
        val data = accountRepository.tosPromotionData
        // With no promotion data the start resumes straight away, and no log is written and no
        // dialog is shown.
        if (data == null) {
            mainController?.runSecondSequence()
            return
        }

        logClient.logShowDocument(
            Document.PRIVACY.docId,
            data.ppVersion,
            LogParam.ShowDocumentFrom.TOS_PP_AGREE
        )
        showUpdateDialog(DialogID.UPDATE_PP, byPassWarning)
    }

    fun showTosUpdateDialog(byPassWarning: Boolean) {
        val data = accountRepository.tosPromotionData
        if (data == null) {
            mainController?.runSecondSequence()
            return
        }
        logClient.logShowDocument(
            Document.TERMS.docId,
            data.tosVersion,
            LogParam.ShowDocumentFrom.TOS_PP_AGREE
        )
        showUpdateDialog(DialogID.UPDATE_TOS, byPassWarning)
    }

    fun showTosAndPpUpdateDialog(byPassWarning: Boolean) {
        val data = accountRepository.tosPromotionData
        if (data == null) {
            mainController?.runSecondSequence()
            return
        }
        // Both documents are logged, terms first, before the single combined dialog opens.
        logClient.logShowDocument(
            Document.TERMS.docId,
            data.tosVersion,
            LogParam.ShowDocumentFrom.TOS_PP_AGREE
        )
        logClient.logShowDocument(
            Document.PRIVACY.docId,
            data.ppVersion,
            LogParam.ShowDocumentFrom.TOS_PP_AGREE
        )
        showUpdateDialog(DialogID.UPDATE_TOS_AND_PP, byPassWarning)
    }

    /**
     * Stores the agreed version of target and, only when the setup status is NOT_AGREE, also moves
     * it to READY and sends the app-start and status-change logs.
     */
    fun onTosPpAgreed(target: Document) {
        accountRepository.updateTosVersion(target)
        if (userInfo.setupStatus == SetupStatus.NOT_AGREE) {
            userInfo.setSetupStatus(SetupStatus.READY)

            // Logging is switched on before the two logs below are sent.
            logClient.setLogEnabled(true)

            // The screen id falls back to UNKNOWN when the activity is not a LoggingActivity.
            logClient.logAppStart(
                LogParam.AppStartFrom.TOS_PP_AGREED_AGAIN,
                (activity as? LoggingActivity)?.getScreenId() ?: ScreenID.UNKNOWN,
                launchInfoHolder.launchType
            )

            // the current screen becomes the previous one and APP_START the current one
            logClient.previousScreenId = logClient.currentScreenId
            logClient.currentScreenId = ScreenID.APP_START
            val statusTransition = LogParam.NotAgreeStatusTransition.NOTAGREE_TO_READY
            val event = LogEvent.CHANGE_NOTAGREE
            // The lambda adds the NOTAGREE_TO_READY transition to the CHANGE_NOTAGREE event before
            // it is sent.
            logClient.sendLog(event) {
                logClient.putStatusTransition(event, statusTransition)
            }

            // The check only writes a debug line; the sequence is resumed by the caller,
            // dialogCallback.
            if (mainController != null) {
                AppLogger.d(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::onAgreedStatusChanged")
            }
        }
    }

    /**
     * Opens the update dialog; the first showing (byPassWarning) has the dialog send its screen
     * info, a reopening from the exit confirmation has already sent it.
     */
    private fun showUpdateDialog(dialogId: DialogID, byPassWarning: Boolean) {
        val bundle = Bundle()
        bundle.putBoolean("exe_screen_info", byPassWarning)
        dialogLauncher.showWithListener(TosPPUpdateDialogFragment(), dialogId, false, bundle, dialogCallback)
    }

    /** Tells the server the user moved from [previousScreenInfo] to [screenInfo]. */
    fun sendScreenInfo(previousScreenInfo: ScreenInfo, screenInfo: ScreenInfo) {
        // Returns at once; the update runs later on the IO scope, and any failure stays inside
        // that coroutine.
        coroutineScope.launch {
            sendScreenInfoUpdate(previousScreenInfo, screenInfo)
        }
    }

    /**
     * The exit confirmation goes back through the given callback; dialogCallback passes itself
     * here, so its exit branch handles the answer.
     */
    fun launchTosPpExitDialog(
        fromDialog: DialogID,
        callback: DialogResultDispatcher.OnDialogResult
    ) {
        val dialog = ConfirmDialog()
        dialogLauncher.showWithListener(
            dialog,
            DialogID.TAB_TOS_PP_EXIT,
            false,
            exitDialogArguments(fromDialog),
            callback
        )
    }

    /** The same exit confirmation, answered to a result listener. */
    fun launchTosPpExitDialog(fromDialog: DialogID, listener: DialogResultHandler) {
        dialogLauncher.showWithListener(ConfirmDialog(), DialogID.TAB_TOS_PP_EXIT, false, exitDialogArguments(fromDialog), listener)
    }

    /**
     * Only the ordinal is stored, so reading it back depends on DialogID keeping the same order of
     * constants.
     */
    private fun exitDialogArguments(fromDialog: DialogID): Bundle {
        val bundle = Bundle()
        bundle.putInt("from_dialog_id", fromDialog.ordinal)
        return bundle
    }
}
