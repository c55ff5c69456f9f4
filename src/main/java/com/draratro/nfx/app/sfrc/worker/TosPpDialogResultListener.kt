/*
 * Reacts to the results of the terms-of-service and privacy-policy dialogs on behalf of a
 * TosPpUpdateHandler. When kind is 0, it routes by dialog id. On an update dialog, result 1001
 * records agreement and runs the main controller's second sequence, while any other result opens
 * an exit confirmation that reports back to this same listener. On that confirmation, 1001 moves
 * the user to NOT_AGREE with final log entries, and 1002 reopens the update dialog that led there.
 * Any other kind records promotion agreement and continues.
 */
package com.draratro.nfx.app.sfrc.worker

import android.os.Bundle
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.NotAgreeStatusTransition
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import app.activitylog.tasks.ActivityLogTask
import app.activitylog.tasks.AdLoadWorkerLogTask

class TosPpDialogResultListener(
    private val handler: TosPpUpdateHandler,
    private val kind: Int
) : DialogResultHandler() {
    override fun onDialogResult(id: DialogID?, resultCode: Int, bundle: Bundle?) {
        when (kind) {
            0 -> {
                // The bundle must be non-null for kind 0, or the !! throws. A missing key reads as
                // 0 from Bundle.getInt.
                val fromDialogIndex = bundle!!.getInt("from_dialog_id")
                // The stored value is used as an ordinal into DialogID.values(). An ordinal equal
                // to or beyond the number of ids becomes UNKNOWN, which matches no case under
                // 1002.
                val parentDialogId =
                    if (fromDialogIndex < DialogID.values().size) DialogID.values()[fromDialogIndex] else DialogID.UNKNOWN
                when (id) {
                    DialogID.UPDATE_TOS -> {
                        // If mainController is null, the agreement is still recorded but the
                        // second sequence does not run.
                        if (resultCode == 1001) {
                            handler.onTosPpAgreed(Document.TERMS)
                            handler.mainController?.runSecondSequence()
                        } else {
                            // Passes the originating dialog id and this listener, so the exit
                            // confirmation's result comes back through onDialogResult.
                            handler.launchTosPpExitDialog(DialogID.UPDATE_TOS, this)
                        }
                    }

                    DialogID.UPDATE_PP -> {
                        if (resultCode == 1001) {
                            handler.onTosPpAgreed(Document.PRIVACY)
                            handler.mainController?.runSecondSequence()
                        } else {
                            handler.launchTosPpExitDialog(DialogID.UPDATE_PP, this)
                        }
                    }

                    DialogID.UPDATE_TOS_AND_PP -> {
                        if (resultCode == 1001) {
                            // The combined dialog records both documents, terms first, before
                            // continuing.
                            handler.onTosPpAgreed(Document.TERMS)
                            handler.onTosPpAgreed(Document.PRIVACY)
                            handler.mainController?.runSecondSequence()
                        } else {
                            handler.launchTosPpExitDialog(DialogID.UPDATE_TOS_AND_PP, this)
                        }
                    }

                    // Both exit dialogs share the same handling.
                    DialogID.APP_EXIT_CONFIRMATION_DIALOG, DialogID.TAB_TOS_PP_EXIT -> {
                        when (resultCode) {
                            1001 -> {
                                // Logs the screen transition from the exit confirmation to home.
                                handler.sendScreenInfo(
                                    ScreenInfo.APP_EXIT_CONFIRMATION_DIALOG,
                                    ScreenInfo.HOME
                                )

                                with(handler) {
                                    with(userInfo) {
                                        // This block only runs if the user is not already
                                        // NOT_AGREE. A repeated confirmation therefore neither
                                        // logs again nor resets the status.
                                        if (setupStatus != SetupStatus.NOT_AGREE) {
                                            // The three log tasks are posted or executed while
                                            // logging is still enabled. logEnabled is switched off
                                            // only after them, and the setup status changes last.
                                            logClient.postLogTask(
                                                LogEvent.CHANGE_NOTAGREE,
                                                app.activitylog.tasks.SingleValueLogTask(
                                                    0,
                                                    LogEvent.CHANGE_NOTAGREE,
                                                    logClient,
                                                    NotAgreeStatusTransition.READY_TO_NOTAGREE.id
                                                )
                                            )
                                            logClient.postLogTask(
                                                LogEvent.START_STOP_APPLICATION_OLD,
                                                ActivityLogTask(
                                                    logClient,
                                                    LogEvent.START_STOP_APPLICATION_OLD,
                                                    3
                                                )
                                            )
                                            logClient.executeLogTask(
                                                false,
                                                AdLoadWorkerLogTask(logClient, 1)
                                            )
                                            logClient.logEnabled = false

                                            setSetupStatus(SetupStatus.NOT_AGREE)
                                        }
                                    }
                                }
                            }

                            1002 -> {
                                // Reopens whichever update dialog led to the exit confirmation.
                                // UNKNOWN and any other id do nothing.
                                when (parentDialogId) {
                                    DialogID.UPDATE_TOS -> {
                                        handler.sendScreenInfo(
                                            ScreenInfo.APP_EXIT_CONFIRMATION_DIALOG,
                                            ScreenInfo.UPDATE_TOS
                                        )
                                        handler.showTosUpdateDialog(false)
                                    }

                                    DialogID.UPDATE_PP -> {
                                        handler.sendScreenInfo(
                                            ScreenInfo.APP_EXIT_CONFIRMATION_DIALOG,
                                            ScreenInfo.UPDATE_PP
                                        )
                                        handler.showPpUpdateDialog(false)
                                    }

                                    DialogID.UPDATE_TOS_AND_PP -> {
                                        handler.sendScreenInfo(
                                            ScreenInfo.APP_EXIT_CONFIRMATION_DIALOG,
                                            ScreenInfo.UPDATE_TOS_AND_PP
                                        )
                                        handler.showTosAndPpUpdateDialog(false)
                                    }

                                    else -> {}
                                }
                            }
                        }
                    }

                    else -> {}
                }
            }

            else -> {
                // Every kind other than 0 ignores id, resultCode and bundle, and only records
                // promotion agreement.
                handler.onTosPpAgreed(Document.PROMOTION)
                handler.mainController?.runSecondSequence()
            }
        }
    }
}
