/*
 * A single click listener whose action code decides both the behaviour and the type that target is
 * cast to. Actions 0 and 1 log a switcher-tab selection and then select the Latest or MyMagazine
 * bottom navigation item. Action 2 opens settings from the news screen, and any other value treats
 * target as an AppUpdateSnackbar. Pairing an action with the wrong target type throws
 * ClassCastException on click.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.view.View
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
                // Setting selectedItemId goes through the bottom navigation's item-selected
                // listener, so the tab switch and its logs run as for a user tap; the switcher log
                // is posted first.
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
                appUpdateSnackbar.appUpdateManager.completeUpdate()
                // The tap is logged right after completeUpdate is called, without waiting on its
                // result.
                appUpdateSnackbar.logClient.logAction(ActionLog.TAP_GOOGLE_APP_UPDATE_OK_BUTTON)
            }
        }
    }

    private fun fragment(): MainFragment = (target as MainFragment)

}
