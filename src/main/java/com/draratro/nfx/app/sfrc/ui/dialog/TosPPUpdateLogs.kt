/*
 * Maps the dialog id to a screen, a tap log or a document page. UPDATE_TOS and UPDATE_PP each get
 * their own entry, and any other id falls to the combined terms-and-policy case. showTosPPScreen
 * reads the page URLs from the account repository inside the fragment's lifecycle scope.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import androidx.lifecycle.lifecycleScope
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import kotlinx.coroutines.launch

// Screen info, tap logs and document links of TosPPUpdateDialogFragment, by the update it asks for.

private fun updateScreenInfo(id: DialogID): ScreenInfo = when (id) {
    DialogID.UPDATE_TOS -> ScreenInfo.UPDATE_TOS
    DialogID.UPDATE_PP -> ScreenInfo.UPDATE_PP
    else -> ScreenInfo.UPDATE_TOS_AND_PP
}

internal suspend fun sendScreenInfo(id: DialogID, fragment: TosPPUpdateDialogFragment) {
    // This is a suspend call, so callers must run it in a coroutine. It passes null as the first
    // screen argument, where showTosPPScreen passes the dialog's own screen.
    fragment.accountRepository.updateScreenInfo(null, updateScreenInfo(id))
}

internal fun logAgreeTap(id: DialogID, fragment: TosPPUpdateDialogFragment) {
    // An id other than UPDATE_TOS or UPDATE_PP logs the combined agree tap.
    fragment.logClient.logAction(
        when (id) {
            DialogID.UPDATE_TOS -> ActionLog.TAP_TOS_UPDATE_AGREE
            DialogID.UPDATE_PP -> ActionLog.TAP_PP_UPDATE_AGREE
            else -> ActionLog.TAP_TOS_AND_PP_UPDATE_AGREE
        }
    )
}

internal fun logDisagreeTap(id: DialogID, fragment: TosPPUpdateDialogFragment) {
    fragment.logClient.logAction(
        when (id) {
            DialogID.UPDATE_TOS -> ActionLog.TAP_TOS_UPDATE_DISAGREE
            DialogID.UPDATE_PP -> ActionLog.TAP_PP_UPDATE_DISAGREE
            else -> ActionLog.TAP_TOS_AND_PP_UPDATE_DISAGREE
        }
    )
}

/** Opens the terms or the privacy policy page, and records leaving the dialog for it. */
internal fun TosPPUpdateDialogFragment.showTosPPScreen(document: Document, screenInfo: ScreenInfo) {
    // The activity is taken before the coroutine starts, and the coroutine then uses it for the
    // launch.
    val activity = requireActivity()
    lifecycleScope.launch {
        val data = accountRepository.tosPromotionData
        val url = when (document) {
            // With no promotion data or no URL the result is empty; any other document also gives
            // an empty URL.
            Document.TERMS -> data?.tosPageUrl.orEmpty()
            Document.PRIVACY -> data?.ppPageUrl.orEmpty()
            else -> ""
        }
        // An empty URL opens nothing and records no screen change, so a tap made without data does
        // nothing.
        if (url.isNotEmpty()) {
            UrlLaunchHelper.openUrl(activity, url, WebReferrer.TOSPP)
            accountRepository.updateScreenInfo(screenInfo, ScreenInfo.OOBE_TOS_PP)
        }
    }
}
