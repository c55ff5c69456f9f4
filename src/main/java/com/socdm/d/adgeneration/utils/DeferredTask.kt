/*
 * A single Runnable type carries three unrelated jobs selected by kind, so one class can be handed
 * to a handler or executor for each. The viewability job first checks that the scheduler's
 * handler, view and view reference are all present. While the process is in the foreground it then
 * posts the scheduler's checkTask on that handler; otherwise it stops viewability. The other two
 * jobs change the receiver's state directly, with no preconditions.
 */
package com.socdm.d.adgeneration.utils

import android.app.ActivityManager
import android.content.Context
import com.draratro.nfx.app.sfrc.ScreenTracker
import com.draratro.nfx.app.sfrc.npam.InitialActivity

/**
 * kind 0 runs a ViewabilityScheduler check, 1 resets a ScreenTracker, and anything else binds an
 * InitialActivity to its ad managers. The receiver must match its kind, or the cast throws.
 */
class DeferredTask(val receiver: Any, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                (receiver as (ViewabilityScheduler)).run {
                    LogUtils.d("Viewability worker ThreadId:" + Thread.currentThread().id)
                    // Because run is inline, return leaves DeferredTask.run itself. Each of these
                    // early exits therefore skips both re-posting and viewability.stop().
                    if (handler == null || viewability.getView() == null) {
                        LogUtils.d("Viewability handler == null")
                        return
                    }
                    val weakReference = viewability.getViewReference()
                    if (weakReference == null) {
                        LogUtils.d("Viewability handler == null")
                        return
                    }
                    if (weakReference.get() == null) {
                        LogUtils.d("Viewability view == null")
                        return
                    }
                    // A null service or an empty task list skips the foreground test and falls
                    // through to stopping viewability.
                    val activityManager = viewability.getActivity().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager?
                    if (activityManager != null && activityManager.appTasks.isNotEmpty()) {
                        val info = ActivityManager.RunningAppProcessInfo()
                        // getMyMemoryState fills info for the calling process, so importance
                        // describes this app, not the observed view.
                        ActivityManager.getMyMemoryState(info)
                        // Keep checking only while this app's process is in the foreground
                        if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                            // The !! holds because the first guard already returned when handler
                            // was null.
                            handler!!.post(checkTask)
                            return
                        }
                    }
                    LogUtils.d("Viewability will stop because the app is not in the foreground.")
                    viewability.stop()
                }
            }
            1 -> {
                (receiver as (ScreenTracker)).run {
                    // Both the tracked entries and the current entry are dropped, leaving the
                    // tracker with nothing recorded.
                    entries.clear()
                    currentEntry = null
                }
            }
            else -> {
                (receiver as (InitialActivity)).run {
                    adManager.setCurrentActivity(this)

                    // Each manager's activity is assigned only when it differs from this activity,
                    // so an activity that is already bound is not set again.
                    if (appOpenAdManager.activity != this) {
                        appOpenAdManager.activity = this
                    }

                    if (interstitialAdManager.activity != this) {
                        interstitialAdManager.activity = this
                    }
                }
            }
        }
    }
}
