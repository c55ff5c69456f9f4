/*
 * Handles a tap on either the feedback or the help settings entry, as a () -> Unit whose invoke
 * runs the tap. The order of the context and navigator arguments at construction fixes which of
 * the two it is. Invoking logs the tap if a logger was given, reads three string resources and
 * navigates to ActionSettingToPlayWeb with the resulting url.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import androidx.compose.foundation.X_2
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.settings.ActionSettingToPlayWeb

class SettingsFeedbackHelpAction : () -> Unit {
    val actionLogger: ActivityLogManager?
    val context: FragmentActivity?
    val navigator: NavHostController?
    // FEEDBACK or HELP, chosen by the constructor's parameter order
    val switchOn: Int
    /**
     * The log call comes before any null check, so a tap is logged even when navigation is
     * skipped.
     */
    override operator fun invoke() {
        when (switchOn) {
            FEEDBACK -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_FEEDBACK)
                navigator?.let {
                    val url: String
                    // Only the navigator is required in this branch, and the activity only
                    // supplies the strings, so without it navigation still happens but no
                    // resources are read.
                    if (context == null) {
                        url = ""
                    } else {
                        val mailUrlBase = context.getString(R.string.mail_url_base)
                        val mailSubjectMessage = context.getString(R.string.mail_subject_message)
                        val mailBodyMessage = context.getString(R.string.mail_body_message)
                        // The three strings are joined in this order with no separator, so any
                        // separators between the parts come from the resources themselves.
                        url = mailUrlBase + mailSubjectMessage + mailBodyMessage
                    }
                    val action = ActionSettingToPlayWeb(url)
                    it.navigate(action)
                }
            }
            HELP -> {
                actionLogger?.logAction(ActionLog.TAP_SETTING_HELP)
                // The activity, its application context and the navigator must all be non-null; if
                // any is missing, this branch stops after logging.
                context?.let { activity ->
                    activity.applicationContext?.let { appContext ->
                        navigator?.let { nav ->
                            val mailAddress = appContext.getString(R.string.setting_mail_adress)
                            val mailSubject = appContext.getString(R.string.setting_mail_subject)
                            val mailText = appContext.getString(R.string.setting_mail_text)
                            val url = X_2.o(mailSubject, mailAddress, mailText)
                            val action = ActionSettingToPlayWeb(url)
                            nav.navigate(action)
                        }
                    }
                }
            }
        }
    }

    companion object {
        private const val FEEDBACK = 0
        private const val HELP = 1
    }

    /**
     * Context before navigator selects HELP; both constructors take the same three nullable types,
     * so argument order is the only thing that tells them apart.
     */
    constructor(
        actionLogger: ActivityLogManager?,
        context: FragmentActivity?,
        navigator: NavHostController?
    ) {
        this.actionLogger = actionLogger
        this.context = context
        this.navigator = navigator
        switchOn = HELP
    }

    /**
     * Navigator before context selects FEEDBACK.
     */
    constructor(
        actionLogger: ActivityLogManager?,
        navigator: NavHostController?,
        context: FragmentActivity?
    ) {
        this.actionLogger = actionLogger
        this.navigator = navigator
        this.context = context
        switchOn = FEEDBACK
    }
}
