/*
 * Opens the terms of service or privacy policy page for the given document. A progress dialog
 * shows while the promotion data is refreshed. The page URL is then taken from that data, opened,
 * and the move to the terms screen is recorded.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import app.startup.StartupHelper.Companion.showProgressDialog

internal suspend fun WelcomeFragment.showTosPPScreen(document: Document) {
    try {
        showProgressDialog(dialogLauncher, 0, 14)

        accountRepository.updateTosPpPromotion(false)

        dialogLauncher.dismiss(DialogID.PROGRESS)

        val url = when (document) {
            Document.TERMS -> accountRepository.tosPromotionData?.tosPageUrl.orEmpty()
            Document.PRIVACY -> accountRepository.tosPromotionData?.ppPageUrl.orEmpty()
            else -> ""
        }
        // A missing URL, or any document other than TERMS or PRIVACY, gives an empty string, so
        // nothing opens and no screen change is recorded.
        if (url.length > 0) {
            // show TermsOfService/PrivacyPolicy html
            UrlLaunchHelper.openUrl(requireActivity(), url, WebReferrer.TOSPP)

            // Update ScreenInfo
            accountRepository.updateScreenInfo(WelcomeFragment.currentScreenInfo, ScreenInfo.OOBE_TOS_PP)
        }
    } finally {
        // Runs even if the refresh or the URL launch throws, so the progress dialog does not stay
        // on screen.
        dialogLauncher.dismiss(DialogID.PROGRESS)
    }
}
