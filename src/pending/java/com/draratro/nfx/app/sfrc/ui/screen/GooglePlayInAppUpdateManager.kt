/*
 * Shows a themed snackbar announcing an app update and logs that it was shown. The constructor
 * must receive a `FragmentActivity`: it keeps a weak reference to that activity for the UI and
 * uses the application context for the long-lived singletons. The update manager comes from a
 * process-wide component built once under a lock and shared by later instances. `CallbackStatus`
 * and `UpdateCallback` define the status values a registered `listener` can receive.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import android.content.Context
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import appupdate.AppUpdateComponentHolder
import appupdate.AppUpdateModule
import appupdate.UpdateManager
import builders.ComponentBuilder
import com.google.android.gms.internal.ads.ra
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.SnackbarContentLayout
import com.google.android.play.core.internal.r_2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository2
import com.draratro.nfx.app.sfrc.ui.bookmark.SnackbarActionListener
import logtasks.ActivityLogEvent
import java.lang.ref.WeakReference

class GooglePlayInAppUpdateManager(context: Context) {
    enum class CallbackStatus {
        UNKNOWN, NOT_AVAILABLE, ALREADY_DOWNLOAD, RUN, CANCEL, SUCCESS, FAILED, CANNOT_ACCESS_GOOGLE
    }

    interface UpdateCallback {
        fun onStatusChanged(status: CallbackStatus)
    }

    /**
     * The application context is used here so the preferences, repository and logger singletons do
     * not keep the activity alive.
     */
    private val context = context.applicationContext
    /**
     * The cast throws `ClassCastException` if a non-activity context is passed. Because the
     * reference is weak, `showUpdateSnackbar` silently does nothing once the activity has been
     * collected.
     */
    private val activityRef = WeakReference(context as FragmentActivity)

    private val preferences = NewsSuitePreferences.get(this.context)
    private val accountRepository = AccountRepository2.getInstance(this.context)
    private val activityLog = ActivityLogger.getInstance(this.context)

    /**
     * Synchronizing on the holder class ensures only one component is created even if several
     * managers are constructed at once. Every later instance reuses the stored component.
     */
    private val appUpdateManager: UpdateManager = run {
        val component: ra?
        synchronized(AppUpdateComponentHolder::class.java) {
            if (AppUpdateComponentHolder.component == null) {
                // Falls back to the given context if `applicationContext` returns null.
                val module = AppUpdateModule(this.context.applicationContext ?: this.context)
                ComponentBuilder(5).module = module
                AppUpdateComponentHolder.component = ra(module)
            }
            component = AppUpdateComponentHolder.component
        }
        (component!!.g as r_2).zza_3() as UpdateManager
    }

    var listener: UpdateCallback? = null

    fun showUpdateSnackbar() {
        activityRef.get()?.let { activity ->
            val container = activity.findViewById<View>(android.R.id.content) as View
            val snackbar =
                Snackbar.make(container, R.string.message_app_update, 20000)
            val snackbarView = snackbar.view

            // Set background color
            var attrs =
                activity.theme.obtainStyledAttributes(intArrayOf(R.attr.theme_background_reverse_color))
            // Falls back to 0, a fully transparent colour, if the theme does not define the
            // attribute.
            var color = attrs.getColor(0, 0)
            // The `TypedArray` must be recycled after reading. The later lookups do the same
            // inside `also`.
            attrs.recycle()
            snackbarView.setBackgroundColor(color)

            // Set message color
            color = activity.theme.obtainStyledAttributes(
                intArrayOf(R.attr.theme_text_reverse_color)
            ).let {
                it.getColor(0, 0).also { _ -> it.recycle() }
            }
            // Assumes the snackbar's first child is a `SnackbarContentLayout`; if the layout
            // differs, the cast throws.
            val snackBarMessage = ((snackbar.view as ViewGroup).getChildAt(0) as SnackbarContentLayout).messageView
            snackBarMessage.setTextColor(color)

            // Set text and action size
            val textView = snackbarView.findViewById<View>(R.id.snackbar_text) as TextView
            val actionView = snackbarView.findViewById<View>(R.id.snackbar_action) as TextView
            // Using DIP units keeps the size independent of the user's font scale, unlike SP.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)
            actionView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16f)

            // Set action and its text color
            snackbar.setAction(R.string.common_ok, SnackbarActionListener(this))
            color = activity.theme.obtainStyledAttributes(
                intArrayOf(R.attr.theme_text_button_reverse_color)
            ).let {
                it.getColor(0, 0).also { _ -> it.recycle() }
            }
            snackbar.l(color)

            snackbar.m()

            // Activity log
            activityLog.logEvent(
                LogEvent.SHOW_GOOGLE_IN_APP_UPDATE_SNACKBAR.isMaintenanceLog,
                ActivityLogEvent(
                    activityLog,
                    LogEvent.SHOW_GOOGLE_IN_APP_UPDATE_SNACKBAR,
                    2
                )
            )
        }
    }
}
