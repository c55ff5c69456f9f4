/*
 * Shows WebView fullscreen views over the activity, and allows or blocks JavaScript alert, confirm
 * and prompt dialogs depending on whether the account manager accepts popups from the page URL. A
 * fullscreen view is added to the window's decor view while the content view is hidden.
 * onHideCustomView undoes these steps and restores the orientation saved on show. Blocked dialogs
 * are cancelled and reported to popupReporter if it is present.
 */
package com.draratro.nfx.app.sfrc.ui.web

import androidx.appcompat.app.AlertDialog
import android.text.InputType
import android.view.View
import android.view.ViewGroup
import android.webkit.JsPromptResult
import android.webkit.JsResult
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeDialogClickListener
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class CustomWebChromeClient(
    private val activity: FragmentActivity,
    private val progressListener: WebProgressListener?,
    private val popupReporter: androidx.work.CallbackDispatcher?
) : WebChromeClient() {

    /**
     * Resolved once at construction through Hilt's application entry point; construction throws if
     * NewsSuiteApplication.instance is still null.
     */
    private val userAccount: AppInfoManager

    /**
     * Non-null exactly while a fullscreen view is attached, which also limits the client to one
     * such view at a time.
     */
    var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var savedOrientation = 0

    init {
        userAccount = EntryPoints.get(
            NewsSuiteApplication.instance!!,
            AppEntryPoint::class.java
        ).accountManager()
    }

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // Passes the activity's current orientation; the overload below saves the orientation it
        // reads from the activity itself.
        onShowCustomView(view, activity.requestedOrientation, callback)
    }

    override fun onShowCustomView(
        view: View,
        requestedOrientation: Int,
        callback: CustomViewCallback
    ) {
        // A second show request is refused at once through its own callback, leaving the first
        // view and the saved orientation untouched.
        if (customView != null) {
            callback.onCustomViewHidden()
            return
        }
        savedOrientation = activity.requestedOrientation
        customView = view
        // -0x1000000 is the ARGB int 0xFF000000, opaque black.
        customView!!.setBackgroundColor(-0x1000000)
        customViewCallback = callback
        val decor = activity.window.decorView as FrameLayout
        decor.addView(
            customView,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        // Sticky immersive mode hides the status and navigation bars; the content view is then
        // hidden so only the fullscreen view shows.
        customView!!.systemUiVisibility =
            View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or View.SYSTEM_UI_FLAG_FULLSCREEN or View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
        (activity.window.findViewById<View>(android.R.id.content) as ViewGroup).visibility =
            View.GONE
    }

    override fun onHideCustomView() {
        if (customView == null) {
            return
        }
        val decor = activity.window.decorView as FrameLayout
        decor.removeView(customView)
        customView = null
        (activity.window.findViewById<View>(android.R.id.content) as ViewGroup).visibility =
            View.VISIBLE
        // WebView is told the view is gone only after the layout is restored; dropping the
        // callback afterwards stops it firing twice.
        customViewCallback?.onCustomViewHidden()
        customViewCallback = null
        activity.requestedOrientation = savedOrientation
    }

    override fun onJsAlert(view: WebView, url: String, message: String, result: JsResult): Boolean {
        // Both branches return true, so WebView never shows its own dialog: an accepted URL gets a
        // dialog wired to result, and a blocked one has result cancelled at once.
        return if (userAccount.isPopupAcceptedUrl(url)) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.dialog_text, JsResultClickListener(result, 2))
            builder.setOnCancelListener(JsResultCancelListener(result, 1))
            builder.create().show()
            true
        } else {
            result.cancel()
            popupReporter?.logPopupBlocked(NSWebChromeClient.PopupType.ALERT, url)
            true
        }
    }

    override fun onJsConfirm(
        view: WebView,
        url: String,
        message: String,
        result: JsResult
    ): Boolean {
        return if (userAccount.isPopupAcceptedUrl(url)) {
            val builder = AlertDialog.Builder(activity)
            builder.setMessage(message)
            builder.setPositiveButton(R.string.dialog_text, JsResultClickListener(result, 0))
            builder.setNegativeButton(R.string.common_cancel, JsResultClickListener(result, 1))
            builder.setOnCancelListener(JsResultCancelListener(result, 0))
            builder.create().show()
            true
        } else {
            // A cancelled confirm makes the page's confirm() return false.
            result.cancel()
            popupReporter?.logPopupBlocked(NSWebChromeClient.PopupType.CONFIRM, url)
            true
        }
    }

    override fun onJsPrompt(
        view: WebView,
        url: String,
        message: String,
        defaultValue: String,
        result: JsPromptResult
    ): Boolean {
        return if (userAccount.isPopupAcceptedUrl(url)) {
            // The text field starts with the page's defaultValue and is passed to the
            // positive-button listener along with result.
            val editText = EditText(activity).apply {
                inputType = InputType.TYPE_CLASS_TEXT
                setText(defaultValue)
            }
            val builder = AlertDialog.Builder(activity)
            builder.setView(editText)
            builder.setMessage(message)
            builder.setPositiveButton(
                R.string.dialog_text,
                SubscribeDialogClickListener(1, result, editText)
            )
            builder.setNegativeButton(R.string.common_cancel, JsResultClickListener(result, 3))
            builder.setOnCancelListener(JsResultCancelListener(result, 2))
            builder.create().show()
            true
        } else {
            // A cancelled prompt makes the page's prompt() return null.
            result.cancel()
            popupReporter?.logPopupBlocked(NSWebChromeClient.PopupType.PROMPT, url)
            true
        }
    }

    override fun onProgressChanged(view: WebView, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressListener?.onProgressChanged(newProgress)
    }
}
