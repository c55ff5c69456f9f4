/*
 * Handles the buttons of a smart popup. Each instance is bound to one manager, one popup and a
 * caseId that picks what a no-argument call does. Case 0 and every unlisted caseId dismiss the
 * popup. Cases 1 and 3 run the popup's positive or neutral action and log it, while case 2 only
 * logs the negative press. All work goes through the manager, so a null manager makes every case a
 * no-op.
 */
package app.popup

import com.google.firebase.b_2
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ElnoLiaDialogButton
import com.draratro.nfx.app.sfrc.common.WebReferrer
import elnolia.ElnoLiaEntity
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType

/**
 * Button callbacks of a smart popup; [caseId] selects which button this instance handles.
 */
class PopupButtonAction(
    val manager: ElnoLiaManager?,
    val popup: ElnoLiaEntity,
    val caseId: Int
) : () -> Unit
{

    // Cases 1 to 3 act only on popups of type DIALOG, and none of them dismisses the popup.
    override fun invoke() {
        when (this.caseId) {
            0 -> {
                this.manager?.dismissPopup(this.popup)
            }
            1 -> {
                val manager = this.manager
                if (manager != null) {
                    val popup = this.popup
                    if (popup.popupType === ElnoLiaType.DIALOG) {
                        val action = popup.dialogPositiveAction
                        // Open the action as a web page unless the dialog handled it itself.
                        if (manager.popupDialog?.handleSchemeAction(action) != true) {
                            // When popupDialog is null the check also passes, so the action goes
                            // straight to the provider with the smart popup referrer. If the
                            // provider is null as well, the action is not opened.
                            manager.popupProvider?.openWebPage(action, WebReferrer.SMART_POPUP, "", "")
                        }
                        // The positive button id is logged with the action text whether or not the
                        // action was opened.
                        manager.logClient.logDialogButton(popup.popupId,
                            b_2.t(popup),
                            b_2.B(popup),
                            b_2.p(popup),
                            ElnoLiaDialogButton.POSITIVE.id,
                            action
                        )
                    }
                }
            }
            2 -> {
                val manager = this.manager
                if (manager != null) {
                    val popup = this.popup
                    if (popup.popupType === ElnoLiaType.DIALOG) {
                        // The negative press opens nothing and is logged with an empty action
                        // string.
                        manager.logClient.logDialogButton(popup.popupId,
                            b_2.t(popup),
                            b_2.B(popup),
                            b_2.p(popup),
                            ElnoLiaDialogButton.NEGATIVE.id,
                            ""
                        )
                    }
                }
            }
            3 -> {
                val manager = this.manager
                if (manager != null) {
                    val popup = this.popup
                    if (popup.popupType === ElnoLiaType.DIALOG) {
                        val action = popup.dialogNeutralAction
                        // Open the action as a web page unless the dialog handled it itself.
                        if (manager.popupDialog?.handleSchemeAction(action) != true) {
                            // The same fallback as the positive button applies: a null popupDialog
                            // also sends the action to the provider.
                            manager.popupProvider?.openWebPage(action, WebReferrer.SMART_POPUP, "", "")
                        }
                        manager.logClient.logDialogButton(popup.popupId,
                            b_2.t(popup),
                            b_2.B(popup),
                            b_2.p(popup),
                            ElnoLiaDialogButton.NEUTRAL.id,
                            action
                        )
                    }
                }
            }
            else -> {
                // Any caseId other than 0 to 3 behaves like case 0.
                this.manager?.dismissPopup(this.popup)
            }
        }
    }

}
