/*
 * Web client for WebDialogFragment that, in mode 2, schedules the positive button to be enabled
 * after the page loads, and that intercepts every link tap. A tap goes to SchemeActionHandler
 * first; if that does not handle it, DocumentWebViewClient's handling takes over.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.os.Bundle
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import app.config.ConfigStore
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.ui.web.SchemeActionHandler
import com.draratro.nfx.app.sfrc.ui.web.SocialifeSchemeAction
import com.draratro.nfx.app.sfrc.util.AppLogger

internal class DialogWebViewClient(
    documentName: String,
    private val fragment: WebDialogFragment,
    private val activity: FragmentActivity,
    bundle: Bundle?,
    context: FragmentActivity
) : DocumentWebViewClient(context, documentName) {

    override fun onPageFinished(view: WebView?, url: String?) {
        if (fragment.mode == 2) {
            // Enables the positive button one second after the page has loaded
            val handler = fragment.handler
            // DialogHandler does not look at the message content, so the 0 only serves to queue a
            // delivery.
            handler.sendEmptyMessageDelayed(0, 1000)
        }
    }

    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppLogger.debug(this, "shouldOverrideUrlLoading()")
        AppLogger.debug(this, "user click")
        AppLogger.debug(this, "url=$url")

        val param = ConfigStore(
            DialogID.SUBSCRIBE_EXTERNAL_URL,
            SubscribeFrom.INFORMATION,
            true
        )

        val schemeActionHandler = SchemeActionHandler(activity, DialogManager(activity), param)
        // Both branches return true, so the WebView never loads the tapped URL itself.
        return if (schemeActionHandler.handleSchemeAction(url)) {
            // The first element of the parsed pair is the action: a tab switch always closes this
            // dialog, and any other action closes it only when isAddFeedAction is set.
            when (val action = schemeActionHandler.urlParser.parseSchemeAction(url).first) {
                SocialifeSchemeAction.TRANSIT_TAB -> {

                    schemeActionHandler.urlList?.firstOrNull()
                    // The tab switch has been handled, so close the dialog to show the tab
                    fragment.dismiss()
                }
                else -> {
                    if (action.isAddFeedAction) {
                        fragment.dismiss()
                    }
                }
            }

            true
        }
        else {
            // The parent's return value is dropped and true is returned instead.
            super.shouldOverrideUrlLoading(view, url)
            true
        }
    }

}
