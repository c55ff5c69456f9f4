/*
 * Starts showDailyCampaignSnackbar in the given scope, so callers that don't suspend can trigger
 * it. The snackbar work, including waiting for the user's response, runs in the launched
 * coroutine.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import android.app.Activity
import androidx.compose.material3.SnackbarHostState
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * コンテンツ開封時に開封報酬キャンペーンの対象開封手段のメッセージをスナックバーで表示する
 */
internal fun launchDailyCampaignSnackbar(
    scope: CoroutineScope,
    viewModel: ReadViewModel?,
    hostState: SnackbarHostState,
    logClient: ActivityLogManager?,
    activity: Activity?,
) {
    // The caller returns at once, and the snackbar runs later.
    scope.launch {
        showDailyCampaignSnackbar(
            viewModel = viewModel,
            hostState = hostState,
            logClient = logClient,
            activity = activity,
        )
    }
}
