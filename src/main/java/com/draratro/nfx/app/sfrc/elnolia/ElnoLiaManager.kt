/*
 * Coordinates popups for four triggers: app start, return to main, reading, and finishing reading.
 * Each load method checks its own flag, launches on the main scope, calls the matching emit
 * function, and sets the flag only after that call returns. Popups go out through four shared
 * flows, and callers see them only as read-only views. At construction the manager registers for
 * activity lifecycle callbacks. It holds a controller and a dialog handler only from the resume of
 * an InitialActivity until the next pause of any activity.
 */
package com.draratro.nfx.app.sfrc.elnolia

import android.app.Activity
import android.app.Application
import android.os.Bundle

import app.activitylog.tasks.ActivityLogManager

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.web.SchemeActionHandler

import di.ActivityEntryPoint

import entrypoint.EntryPointLookup

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import elnolia.ElnoLiaEntity

import app.config.ConfigStore

class ElnoLiaManager(
    context: NewsSuiteApplication,
    internal val apiExecutor: StrapiApiExecutor,
    internal val popupDao: ElnoLiaStore,
    val logClient: ActivityLogManager,
    preferences: NewsSuitePreferences,
    environment: NewsSuiteEnvironment
) : Application.ActivityLifecycleCallbacks {
    /**
     * Launched work runs on the main thread, so the queue and flags are only touched from that
     * thread; only the blocking database writes run on the IO dispatcher.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    /**
     * A MutableSharedFlow() with no replay and no buffer suspends emit until every current
     * subscriber has the value, and a value emitted while nothing collects is dropped.
     */
    internal val appStartFlow: MutableSharedFlow<ElnoLiaItem> = MutableSharedFlow()
    internal val backToMainFlow: MutableSharedFlow<ElnoLiaItem> = MutableSharedFlow()
    internal val readCompleteFlow: MutableSharedFlow<ElnoLiaItem> = MutableSharedFlow()
    internal val readFlow: MutableSharedFlow<ElnoLiaItem> = MutableSharedFlow()
    /**
     * Read-only views of the flows above, so collectors cannot emit through them.
     */
    val appStartRequests = appStartFlow.asSharedFlow()
    val backToMainRequests = backToMainFlow.asSharedFlow()
    val readCompleteRequests = readCompleteFlow.asSharedFlow()
    val readRequests = readFlow.asSharedFlow()
    /**
     * Coach marks on screen (the popup content adds each one it shows); dismissCoachMarkIfDisplayed
     * dismisses them all and empties the queue.
     */
    val popupQueue = ArrayList<ElnoLiaEntity>()
    /**
     * Non-null only between an InitialActivity resume and the next activity pause, so readers must
     * handle null.
     */
    var popupProvider: MainEventController? = null
    var popupDialog: SchemeActionHandler? = null
    /**
     * Each flag is set only inside its launched coroutine, after emitting, and nothing in this
     * class resets one.
     */
    internal var appStartRequested = false
    internal var readRequested = false
    internal var readCompleteRequested = false
    internal var backToMainRequested = false

    init {
        // Registering here delivers resume and pause events for every activity from construction
        // on.
        context.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Emits the first launch-triggered popup that may be shown now to appStartRequests collectors.
     */
    fun loadAppStartRequest() {
        if (appStartRequested) {
            return
        }
        scope.launch {
            emitAppStartPopup()
            // The flag is set after the emit completes, so a call arriving while the emit is still
            // suspended passes the guard and launches again.
            appStartRequested = true
        }
    }

    fun loadBackToMainRequest() {
        // Same once-only pattern as loadAppStartRequest, for the back-to-main flow.
        if (backToMainRequested) {
            return
        }
        scope.launch {
            emitBackToMainPopup()
            backToMainRequested = true
        }
    }

    fun loadReadCompleteRequest() {
        // Same once-only pattern, for the read-complete flow.
        if (readCompleteRequested) {
            return
        }
        scope.launch {
            emitReadCompletePopup()
            readCompleteRequested = true
        }
    }

    fun loadReadRequest() {
        // Same once-only pattern, for the read flow.
        if (readRequested) {
            return
        }
        scope.launch {
            emitReadPopup()
            readRequested = true
        }
    }

    fun dismissCoachMarkIfDisplayed() {
        // Stays on the main thread, where popupQueue is read and changed.
        scope.launch {
            onDismissCoachMarkIfDisplayed()
        }
    }

    fun dismissPopup(popup: ElnoLiaEntity) {
        // The state is written with a blocking Room call, which Room refuses on the main thread.
        scope.launch(Dispatchers.IO) {
            onDismissPopup(popup)
        }
    }

    fun updateElnoLia() {
        // Runs on the IO dispatcher, which keeps storeElnoLia's work off the main thread.
        scope.launch(Dispatchers.IO) {
            storeElnoLia()
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        /**
         * NOP
         */
    }

    override fun onActivityStarted(activity: Activity) {
        /**
         * NOP
         */
    }

    override fun onActivityResumed(activity: Activity) {
        // Only an InitialActivity fills the fields; resumes of other activities leave them
        // unchanged.
        if (activity is InitialActivity) {
            val component: AppComponent =
                EntryPointLookup.get(ActivityEntryPoint::class.java, activity) as AppComponent
            popupProvider = component.mainEventControllerProvider.get() as MainEventController
            // A fresh handler is built on each resume, bound to this activity and its own
            // DialogManager.
            popupDialog = SchemeActionHandler(
                activity,
                DialogManager(activity),
                ConfigStore(DialogID.SUBSCRIBE_EXTERNAL_URL, SubscribeFrom.INFORMATION, true)
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared on every activity pause, so both stay null until an InitialActivity resumes
        // again.
        popupProvider = null
        popupDialog = null
    }

    override fun onActivityStopped(activity: Activity) {
        /**
         * NOP
         */
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        /**
         * NOP
         */
    }

    override fun onActivityDestroyed(activity: Activity) {
        /**
         * NOP
         */
    }
}
