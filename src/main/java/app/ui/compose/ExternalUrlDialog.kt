/*
 * Intercepts link clicks inside a document WebView dialog. When the dialog is hosted by a
 * SettingsActivity, the URL is first offered to a SchemeActionHandler configured for the
 * subscribe-external-URL dialog. Otherwise, or when that handler declines it, the base client
 * handles the URL.
 */
package app.ui.compose

import android.content.Context
import android.webkit.WebView
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DocumentWebViewClient
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.web.SchemeActionHandler
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.config.ConfigStore

class ExternalUrlDialog(
        val activity: FragmentActivity?,
        context: Context,
        documentName: String
) : DocumentWebViewClient(context, documentName) {

    @Suppress("DEPRECATION")
    override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
        AppLogger.log(this, "shouldOverrideUrlLoading()")

        AppLogger.log(this, "user click")
        AppLogger.log(this, "url=$url")

        val param = ConfigStore(
                DialogID.SUBSCRIBE_EXTERNAL_URL, LogParam.SubscribeFrom.INFORMATION, true
        )
        // The local copy lets the `is` check smart-cast the nullable property for the handler
        // constructor.
        val activity = activity
        if (activity is SettingsActivity) {
            val handler = SchemeActionHandler(
                    activity, DialogManager(activity), param
            )
            if (handler.handleSchemeAction(url)) {
                return true
            }
        }
        super.shouldOverrideUrlLoading(view, url)
        // Returning true tells the WebView not to load the URL itself, even after the base client
        // has handled it.
        return true
    }
}
