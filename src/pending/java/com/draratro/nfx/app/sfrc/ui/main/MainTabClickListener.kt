package com.draratro.nfx.app.sfrc.ui.main

import android.util.Log
import android.view.View
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.install.InstallException
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SelectSwitcherTabFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SwitcherTab
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import app.config.DispatchTask

class MainTabClickListener(val target: Any, val action: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val fragment = target as MainFragment
                val logClient = fragment.logClient
                val pLogEvent = LogEvent.SELECT_SWITCHER_TAB
                logClient.postLogTask(
                    pLogEvent,
                    DispatchTask(
                        SwitcherTab.CATEGORY_NEWS,
                        SelectSwitcherTabFrom.NORMAL_SWITCHER_TAB,
                        logClient,
                        pLogEvent,
                        27,
                    )
                )
                fragment.binding.bottomNav.selectedItemId = R.id.fragLatest
            }
            1 -> {
                val fragment = target as MainFragment
                val logClient = fragment.logClient
                val pLogEvent = LogEvent.SELECT_SWITCHER_TAB
                logClient.postLogTask(
                    pLogEvent,
                    DispatchTask(
                        SwitcherTab.MY_MAGAZINE,
                        SelectSwitcherTabFrom.NORMAL_SWITCHER_TAB,
                        logClient,
                        pLogEvent,
                        27,
                    )
                )
                fragment.binding.bottomNav.selectedItemId = R.id.fragMyMagazine
            }
            2 -> {
                val fragment = fragment()
                UrlLaunchHelper.openSettingsFromNews(
                    fragment.requireActivity(),
                    fragment.binding.bottomNav.selectedItemId == R.id.fragLatest
                )
            }
            else -> {
                val appUpdateSnackbar = target as AppUpdateSnackbar
                // Installs the update that has already been downloaded
                val appUpdateManager = appUpdateSnackbar.appUpdateManager as d4.e_2
                val packageName = appUpdateManager.c.packageName
                val updateService = appUpdateManager.a
                val connection = updateService.a
                if (connection == null) {
                    val args = arrayOf<Any>(-9)
                    val logger = d4.k_2.e
                    if (Log.isLoggable("PlayCore", 6)) {
                        Log.e("PlayCore", B0.r_2.h(logger.a, "onError(%d)", args))
                    }
                    Tasks.forException<Void>(InstallException(-9))
                } else {
                    val args = arrayOf<Any>(packageName)
                    d4.k_2.e.g("completeUpdate(%s)", args)
                    val source = TaskCompletionSource<Void>()
                    val request = d4.g(updateService, source, source, packageName, 1)
                    val post = d4.g(connection, source, source, request, 2)
                    connection.a().post(post)
                    source.task
                }
                appUpdateSnackbar.logClient.logAction(ActionLog.TAP_GOOGLE_APP_UPDATE_OK_BUTTON)
            }
        }
    }

    private fun fragment(): MainFragment = (target as MainFragment)

}
