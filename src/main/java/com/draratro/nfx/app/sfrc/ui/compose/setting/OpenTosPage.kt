/*
 * Opens the terms of service page from settings and logs the view. openTosPage follows the same
 * order as the privacy flow: it updates the ToS/PP promotion state, reads the terms URL and
 * version, opens the URL, then logs. openTosPageBlock wraps it as a coroutine block.
 */
package com.draratro.nfx.app.sfrc.ui.compose.setting

import kotlinx.coroutines.CoroutineScope
import androidx.fragment.app.FragmentActivity
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowDocumentFrom
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper

suspend fun openTosPage(
    accountRepository: AccountRepository,
    activity: FragmentActivity,
    logClient: ActivityLogManager?,
) {
    // A result other than ResultCode.OK leaves the page unopened and nothing logged.
    if (accountRepository.updateTosPpPromotion(false) == ResultCode.OK) {
        // Null promotion data after a successful update returns without opening anything.
        val tosData = accountRepository.tosPromotionData ?: return
        val tosVersion = tosData.tosVersion
        val url = tosData.tosPageUrl
        UrlLaunchHelper.openUrl(activity, url, WebReferrer.TOSPP)
        // The view is logged under the TERMS document id with tosVersion and SETTINGS as the
        // source, only when a logClient is given.
        logClient?.logShowDocument(
            Document.TERMS.docId,
            tosVersion,
            ShowDocumentFrom.SETTINGS,
        )
    }
}

/** The terms row's action as the coroutine block the Java action lambda launches. */
fun openTosPageBlock(accountRepository: AccountRepository, activity: FragmentActivity, logClient: ActivityLogManager?): suspend CoroutineScope.() -> Unit = { openTosPage(accountRepository, activity, logClient) }
