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

import subscribe.SubscribeTargetData

/**
 * Registered for every activity's lifecycle on construction; the controller and dialog handler
 * below are set only while InitialActivity is resumed.
 */
class ElnoLiaManager(
    context: NewsSuiteApplication,
    private val apiExecutor: StrapiApiExecutor,
    private val dao: ElnoLiaStore,
    private val logClient: ActivityLogManager,
    preferences: NewsSuitePreferences,
    environment: NewsSuiteEnvironment
) : Application.ActivityLifecycleCallbacks {
    /**
     * All launched work runs on the main thread, so the queue and flags are only touched from that
     * thread.
     */
    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + Job())
    private val appStartFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    private val backToMainFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    private val readCompleteFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    private val readFlow: MutableSharedFlow<Any> = MutableSharedFlow()
    val appStartRequests = appStartFlow.asSharedFlow()
    val backToMainRequests = backToMainFlow.asSharedFlow()
    val readCompleteRequests = readCompleteFlow.asSharedFlow()
    val readRequests = readFlow.asSharedFlow()
    /**
     * Popups from all four triggers accumulate here in load order; nothing in this class removes
     * them.
     */
    private val popupQueue = ArrayList<ElnoLiaEntity>()
    private var popupProvider: MainEventController? = null
    private var popupDialog: SchemeActionHandler? = null
    /**
     * Each flag is set once its trigger's list has been fetched; after that the matching load call
     * returns immediately.
     */
    private var appStartRequested = false
    private var readRequested = false
    private var readCompleteRequested = false
    private var backToMainRequested = false

    init {
        context.registerActivityLifecycleCallbacks(this)
    }

    /**
     * Fetches launch-triggered popups, appends them to the shared queue, then signals
     * appStartRequests collectors.
     */
    fun loadAppStartRequest() {
        if (appStartRequested) {
            return
        }
        scope.launch {
            val popups = dao.fetchList(Trigger.APP_LAUNCH)
            appStartRequested = true
            popupQueue.addAll(popups)
            appStartFlow.tryEmit(Any())
        }
    }

    fun loadBackToMainRequest() {
        if (backToMainRequested) {
            return
        }
        scope.launch {
            val popups = dao.fetchList(Trigger.SWIPE_UP)
            backToMainRequested = true
            popupQueue.addAll(popups)
            backToMainFlow.tryEmit(Any())
        }
    }

    fun loadReadCompleteRequest() {
        if (readCompleteRequested) {
            return
        }
        scope.launch {
            val popups = dao.fetchList(Trigger.READ_COMPLETE)
            readCompleteRequested = true
            popupQueue.addAll(popups)
            readCompleteFlow.tryEmit(Any())
        }
    }

    fun loadReadRequest() {
        if (readRequested) {
            return
        }
        scope.launch {
            val popups = dao.fetchList(Trigger.READ)
            readRequested = true
            popupQueue.addAll(popups)
            readFlow.tryEmit(Any())
        }
    }

    fun onDismissCoachMarkIfDisplayed() {
        scope.launch {
            // Does nothing while no InitialActivity is resumed, since the controller is null then.
            popupProvider?.dismissCoachMarkIfDisplayedRequest()
        }
    }

    fun onDismissPopup(popup: ElnoLiaEntity) {
        scope.launch {
            // The server is told of the dismissal by popup id only.
            apiExecutor.dismissPopup.execute(DismissPopupArguments(popup.id))
        }
    }

    fun updateElnoLia() {
        scope.launch {
            // Dropped when no InitialActivity is resumed.
            popupProvider?.requestPopupIfNeeded()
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
        if (activity is InitialActivity) {
            // The entry point is cast to AppComponent to reach the controller provider.
            val component: AppComponent =
                EntryPointLookup.get(ActivityEntryPoint::class.java, activity) as AppComponent
            popupProvider = component.mainEventControllerProvider.get()
            popupDialog = SchemeActionHandler(
                activity,
                DialogManager(activity),
                SubscribeTargetData(DialogID.SUBSCRIBE_EXTERNAL_URL, SubscribeFrom.INFORMATION, true)
            )
        }
    }

    override fun onActivityPaused(activity: Activity) {
        // Cleared when any activity pauses, so neither field keeps an activity referenced after it
        // leaves the foreground.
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
