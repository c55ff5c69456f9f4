package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import android.util.TypedValue
import android.view.View
import android.widget.TextView
import androidx.compose.ui.platform.H_2
import androidx.fragment.app.FragmentActivity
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

    val appUpdateManager: d4.b_2

    init {
        // The shared update component is created once and reused afterwards
        val component = synchronized(d4.c_2::class.java) {
            if (d4.c_2.a == null) {
                val applicationContext = context.applicationContext
                d4.c_2.a = d4.f(H_2(applicationContext ?: context))
            }
            d4.c_2.a
        }
        appUpdateManager = component.a.zza() as d4.b_2
    }

    fun showUpdateSnackbar(){
        val activity: Activity = this.activity ?: return
        val content = activity.findViewById<View>(android.R.id.content) as View
        val snackBar = Y3.i_2.f(content, R.string.app_update_week_message, 20000)
        val snackBarBackgroundColor = JsonUtils.getThemeAttribute(activity, com.draratro.nfx.app.sfrc.R.attr.space_color_ll_dark)
        val snackbarView = snackBar.i
        snackbarView.setBackgroundColor(snackBarBackgroundColor)
        val snackBarMsgColor = JsonUtils.getThemeAttribute(activity, com.draratro.nfx.app.sfrc.R.attr.space_color_tv_auxiliary)
        val snackTextView = snackbarView.getChildAt(0) as SnackbarContentLayout
        snackTextView.messageView.setTextColor(snackBarMsgColor)
        val messageTextView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_text) as TextView
        val actionTextView = snackbarView.findViewById<View>(com.google.android.material.R.id.snackbar_action) as TextView
        messageTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        actionTextView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
        snackBar.g(R.string.app_update_week_ok_button,  MainTabClickListener(
            this,
            3
        ))
        val rightBtnColor= JsonUtils.getThemeAttribute(activity, com.draratro.nfx.app.sfrc.R.attr.space_color_tv_accent_dark)
        val snackTextView2 = snackbarView.getChildAt(0) as SnackbarContentLayout
        snackTextView2.actionView.setTextColor(rightBtnColor)

        snackBar.h()
        val logClient = logClient
        val logEvent =
            LogEvent.SHOW_GOOGLE_IN_APP_UPDATE_SNACKBAR
        logClient.postLogTask(logEvent, ActivityLogTask(logClient, logEvent, 1))
    }
}
