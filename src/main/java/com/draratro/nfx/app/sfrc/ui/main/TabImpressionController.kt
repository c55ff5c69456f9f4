/*
 * Holds the state ScreenManager shares for tab impressions: whether sending is on and which news
 * id was sent last.
 */
package com.draratro.nfx.app.sfrc.ui.main

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.repository.account.AccountState

class TabImpressionController(
    val logClient: ActivityLogManager,
    preferences: NewsSuitePreferences,
    val userInfo: AccountState
) {
    /**
     * Starts false; ScreenManager sets it true on any destination other than panelFragment.
     */
    var sendable: Boolean = false

    var lastNewsId: String = ""
}
