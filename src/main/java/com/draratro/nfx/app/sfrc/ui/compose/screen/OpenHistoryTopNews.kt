/*
 * Asks the view model for the news id to move to and has the screen manager switch to that content
 * tab. It does nothing when the view model is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager

internal suspend fun openHistoryTopNews(viewModel: HistoryViewModel?, screenManager: ScreenManager?) = viewModel?.let {
    val topNewsId = viewModel.getTransitNewsId()
    screenManager?.transitToContentTab(topNewsId, false)
}
