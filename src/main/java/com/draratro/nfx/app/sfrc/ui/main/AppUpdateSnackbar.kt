/*
 * Shows a themed snackbar that offers to install an app update, and logs each time it appears. Its
 * action button is a MainTabClickListener built with this object and action 3. That listener
 * reaches back into appUpdateManager to complete the update and into logClient to record the tap,
 * so both fields must stay public. Background, message and action colours come from theme
 * attributes resolved on the activity, and both texts are fixed at 16dp.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.JsonUtils
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.ActivityLogTask
import app.cyvivik.util.AppVersionInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory

class AppUpdateSnackbar(
    context: NewsSuiteApplication,
    val activity: FragmentActivity,
    val environment: NewsSuiteEnvironment,
    val preferences: NewsSuitePreferences,
    val appInfoManager: AppInfoManager,
    val logClient: ActivityLogManager,
    val packageInfo: AppVersionInfo,
) {

    var helper: InAppUpdateListener2? = null

    val application: NewsSuiteApplication = context

    /**
     * Created once per instance from the application; the action listener calls completeUpdate on
     * this same manager.
     */
    val appUpdateManager: AppUpdateManager = AppUpdateManagerFactory.create(context)

    fun showUpdateSnackbar(){
        val activity: Activity = this.activity ?: return
        val content = activity.findViewById<View>(android.R.id.content) as View
        // An int duration of 20000 is a custom length in milliseconds, so the bar stays for 20
        // seconds unless it is dismissed.
        val snackBar = Snackbar.make(content, R.string.app_update_week_message, 20000)
        val snackBarBackgroundColor = JsonUtils.getThemeAttribute(activity, com.draratro.nfx.app.sfrc.R.attr.space_color_ll_dark)
        val snackbarView = snackBar.view as ViewGroup
        snackbarView.setBackgroundColor(snackBarBackgroundColor)
        val snackBarMsgColor = JsonUtils.getThemeAttribute(activity, com.draratro.nfx.app.sfrc.R.attr.space_color_tv_auxiliary)
        // The first child of the snackbar view is expected to be its content layout, which holds
        // the message and action views; any other layout throws ClassCastException here.
        val snackTextView = snackbarView.getChildAt(0) as SnackbarContentLayout
        snackTextView.messageView.setTextColor(snackBarMsgColor)
        val messageTextView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        val actionTextView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_action) as TextView
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        // Action 3 falls into the listener's else branch, which casts the target to
        // AppUpdateSnackbar, so this object must be passed as the target.
        snackBar.setAction(R.string.app_update_week_ok_button,  MainTabClickListener(
            this,
            3
        ))
        val rightBtnColor= JsonUtils.getThemeAttribute(activity, com.draratro.nfx.app.sfrc.R.attr.space_color_tv_accent_dark)
        val snackTextView2 = snackbarView.getChildAt(0) as SnackbarContentLayout
        snackTextView2.actionView.setTextColor(rightBtnColor)

        snackBar.show()
        val logClient = logClient
        val logEvent =
            LogEvent.SHOW_GOOGLE_IN_APP_UPDATE_SNACKBAR
        // Posted after show() is requested, once per call, so every display is recorded.
        logClient.postLogTask(logEvent, ActivityLogTask(logClient, logEvent, 1))
    }
}
