/*
 * Plays one of three roles, chosen by the constructor: it loads an AdMob banner into an activity,
 * builds a WorkManager one-time request for a worker class, or runs submitted tasks one at a time.
 * The untyped fields are cast to whatever the chosen role stores in them, so a method that casts
 * them throws ClassCastException when the instance was made for another role. In the banner role,
 * loadAd creates an AdView sized by getAdSize, and BannerAdListener receives its events. In the
 * work role, the setters fill a WorkSpec that build turns into a request. In the queue role,
 * submit, runInExecutor and runNext pass tasks along through a shared deque under one lock.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import adview.AdmobRequestFactory
import android.app.Activity
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.work.BackoffPolicy
import androidx.work.impl.model.WorkSpec
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.mlkit.common.sdkinternal.p_2
import com.socdm.d.adgeneration.ADG
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.CollapsibleBannerChecker
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.util.DeviceType2
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit

/**
 * Shared state object: what the fields hold depends on the constructor that created the instance
 * (banner loading, work request building or a task queue).
 */
class BannerAdLoader : AdClient {
    /**
     * Set by setBackoffCriteria in the work-request role; in the task-queue role it marks a
     * running task.
     */
    @JvmField
    var mFlag = false

    /**
     * Work role: a mutable set of tags that starts with the worker class name. No other shown role
     * uses it.
     */
    @JvmField
    var mOwner: Any? = null

    /**
     * Banner role: the weak activity reference. Work role: the UUID of the next request. Queue
     * role: the lock object that guards mFlag and the deque.
     */
    @JvmField
    var mContext: Any? = null

    /**
     * Banner role: the AdEventReporter passed to loadAd. Work role: the WorkSpec being built.
     * Queue role: the deque of pending tasks.
     */
    @JvmField
    var mCallback: Any? = null

    /**
     * Work role: a fresh random id is used both as the request id and as the WorkSpec id.
     */
    constructor(workerClass: Class<*>) {
        val id = UUID.randomUUID()
        mContext = id
        mCallback = WorkSpec(id.toString(), workerClass.name)
        mOwner = mutableSetOf(workerClass.name)
    }

    /** Banner role: the activity the AdMob banner is created in. */
    constructor(activityRef: WeakReference<Activity>) {
        mContext = activityRef
    }

    override fun loadAd(request: AdLoadRequest, callback: AdEventReporter?) {
        // The collapsible decision is made before the activity check, so the checker is looked up
        // even when nothing is loaded.
        val app = NewsSuiteApplication.instance!!
        val collapsibleChecker = (EntryPoints.get(app, AppEntryPoint::class.java) as AppComponent2)
            .collapsibleBannerChecker.get() as CollapsibleBannerChecker
        val isCollapsible = collapsibleChecker.shouldShowCollapsibleBanner(request.placeType)

        // If the activity has been collected or terminate has run, the method returns without
        // creating a view or storing the callback.
        val act = (mContext as WeakReference<*>).get() as Activity? ?: return
        // Stored so that BannerAdListener, which is given this loader, can reach the reporter.
        this.mCallback = callback
        val adView = AdView(act)
        adView.adUnitId = request.firstWindowId()
        val adSize: AdSize = getAdSize(request)
        adView.setAdSize(adSize)
        val adListener = BannerAdListener(this, adView, request, isCollapsible, collapsibleChecker)
        adView.setAdListener(adListener)

        // The size passed with the request comes from the format alone: BANNER and LARGE_BANNER
        // both map to BANNER, RECTANGLE and ADAPTIVE both map to MEDIUM_RECTANGLE, and any other
        // format maps to null. This is separate from the size set on the view.
        adView.loadAd(AdmobRequestFactory.buildAdRequest(request.firstWindowId(), when (request.format) {
            AdFormat.B_BANNER -> AdSize.BANNER
            AdFormat.B_LARGE_BANNER -> AdSize.BANNER
            AdFormat.B_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
            AdFormat.B_ADAPTIVE -> AdSize.MEDIUM_RECTANGLE
            else -> null
        }, isCollapsible))
    }

    override fun show() {}

    /**
     * After the reference is cleared, a later loadAd returns early and getAdSize returns INVALID.
     */
    override fun terminate() {
        (mContext as WeakReference<*>).clear()
        mCallback = null
    }

    private fun getAdSize(request: AdLoadRequest): AdSize {
        val activity = (mContext as WeakReference<*>).get() as Activity? ?: return AdSize.INVALID
        // Converts the frame width from pixels to dp. For example, 1080 px at density 3.0 gives
        // 360, and the fraction is truncated.
        val adWidth: Int = (request.frameWidthPx / DeviceType2.getDisplayMetrics().density).toInt()
        return when (request.format) {
            // The inline adaptive size takes 400 as its maximum height.
            AdFormat.B_ADAPTIVE -> AdSize.getInlineAdaptiveBannerAdSize(adWidth, 400)
            AdFormat.B_RECTANGLE -> AdSize(
                AdSize.MEDIUM_RECTANGLE.width,
                AdSize.MEDIUM_RECTANGLE.height
            )

            else -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
    }

    /**
     * Searches depth first. Inside any one group, scanning stops at the first direct ADG child,
     * but an ADG found inside a nested group does not stop the scan of the outer group.
     */
    fun attachAdListener(parent: ViewGroup?) {
        if (parent == null) return

        for (i in 0 until parent.childCount) {
            val v = parent.getChildAt(i)
            if (v is ADG) {
                v.setAdListener(AdGenListener(this))
                return
            }
            if (v is ViewGroup) {
                attachAdListener(v)
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun build(): OneTimeWorkRequest {
        // Backoff criteria are rejected only when both setBackoffCriteria has been called and the
        // spec requires device idle.
        if (mFlag && (mCallback as WorkSpec).constraints.requiresDeviceIdle()) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        val spec = mCallback as WorkSpec
        // The request is made by WorkManager's own builder from the collected id, delay and
        // backoff; the builder adds the worker class name as a tag.
        @Suppress("UNCHECKED_CAST")
        val request = OneTimeWorkRequest.Builder(Class.forName(spec.workerClassName) as Class<out ListenableWorker>)
            .setId(mContext as UUID)
            .setInitialDelay(spec.initialDelay, TimeUnit.MILLISECONDS)
            .apply { if (mFlag) setBackoffCriteria(spec.backoffPolicy, spec.backoffDelayDuration, TimeUnit.MILLISECONDS) }
            .build()
        val constraints = (mCallback as WorkSpec).constraints
        // Network and storage constraints are not counted here, so an expedited request may still
        // use them.
        val hasConstraints = constraints.contentUriTriggers.isNotEmpty() ||
            constraints.requiresBatteryNotLow() ||
            constraints.requiresCharging() ||
            constraints.requiresDeviceIdle()
        val workSpec = mCallback as WorkSpec
        // These checks run after the request has been built, so a throw here returns nothing and
        // leaves the id and spec unchanged.
        if (workSpec.expedited) {
            if (hasConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (workSpec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }

        // Gives the next build a new id and a copy of the spec, so requests built one after
        // another from this builder do not share an id.
        val id = UUID.randomUUID()
        mContext = id
        mCallback = WorkSpec(id.toString(), mCallback as WorkSpec)
        return request
    }

    fun setBackoffCriteria(backoffPolicy: BackoffPolicy, timeUnit: TimeUnit) {
        mFlag = true
        val workSpec = mCallback as WorkSpec
        workSpec.backoffPolicy = backoffPolicy
        // The delay is always 10000 of the given unit, so SECONDS gives 10,000,000 ms.
        workSpec.setBackoffDelayDuration(timeUnit.toMillis(10000L))
    }

    fun setInitialDelay(duration: Long, timeUnit: TimeUnit) {
        (mCallback as WorkSpec).initialDelay = timeUnit.toMillis(duration)
        // The delay is stored before the check, so a call that throws still leaves it in the spec.
        // With the current time near 1.7e12 ms, any delay within about 9.22e18 ms of
        // Long.MAX_VALUE is rejected.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= (mCallback as WorkSpec).initialDelay) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
    }

    // Runs the tasks one after another; tasks submitted while one is running wait in the queue
    fun submit(runnable: Runnable, executor: Executor) {
        // mFlag set means a task is running or queued to run. New work then waits in the deque,
        // stored as a p_2 that runNext later unpacks as the runnable and its executor.
        synchronized(mContext!!) {
            if (mFlag) {
                @Suppress("UNCHECKED_CAST")
                (mCallback as ArrayDeque<Any>).add(p_2(runnable, executor))
                return
            }
            mFlag = true
        }
        runInExecutor(runnable, executor)
    }

    /**
     * Called after each task finishes or is rejected. If the queue is empty it clears mFlag under
     * the lock, so the next submit starts running at once.
     */
    fun runNext() {
        val pair: p_2
        synchronized(mContext!!) {
            val pending = mCallback as ArrayDeque<*>
            if (pending.isEmpty()) {
                mFlag = false
                return
            }
            pair = pending.remove() as p_2
        }
        // Runs outside the lock, so a task that calls submit does not block on it.
        runInExecutor(pair.a, pair.b)
    }

    /**
     * The finally block makes sure that a task that throws still hands control to the next task.
     */
    fun runInExecutor(runnable: Runnable, executor: Executor) {
        try {
            executor.execute {
                try {
                    runnable.run()
                } finally {
                    runNext()
                }
            }
        } catch (e: RejectedExecutionException) {
            // If the executor rejects a task, that task is dropped and the queue moves on to the
            // next one, so later tasks are not stalled.
            runNext()
        }
    }

    /**
     * Queue role: a private lock object and an empty deque, with mFlag false so that the first
     * submit runs at once.
     */
    constructor() {
        mContext = Any()
        mCallback = ArrayDeque<Any>()
    }
}
