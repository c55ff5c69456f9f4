package com.draratro.nfx.app.sfrc.ad.adclient

import adview.AdmobRequestFactory
import android.app.Activity
import android.content.pm.PackageManager
import android.view.ViewGroup
import androidx.work.BackoffPolicy
import androidx.work.impl.model.WorkSpec
import androidx.work.x
import coil.disk.DiskLruCache
import coil.util.closeQuietly
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.firebase.messaging.FirebaseMessaging
import com.google.mlkit.common.sdkinternal.p_2
import com.socdm.d.adgeneration.ADG
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.CollapsibleBannerChecker
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.util.DeviceType2
import components.EventBus
import app.tls.AppEntryPoint
import eventhandlers.DataCollectionChangeHandler
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.UUID
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.TimeUnit
import kotlin.reflect.w
import okio.Path

/**
 * Shared state object: what the fields hold depends on the constructor that created the instance
 * (banner loading, work request building, disk cache editing, auto-init state or a task queue).
 */
class BannerAdLoader : AdClient {
    /**
     * Set by setBackoffCriteria in the work-request role; in the disk-cache and task-queue roles
     * it marks a closed editor or a running task.
     */
    @JvmField
    var mFlag = false

    @JvmField
    var mOwner: Any? = null

    @JvmField
    var mContext: Any? = null

    @JvmField
    var mCallback: Any? = null

    /**
     * Work-request role: a fresh id, a WorkSpec keyed by that id, and a tag set that starts with
     * the worker class name.
     */
    constructor(workerClass: Class<*>) {
        val id = UUID.randomUUID()
        mContext = id
        mCallback = WorkSpec(id.toString(), workerClass.name)
        mOwner = mutableSetOf(workerClass.name)
    }

    constructor(cache: DiskLruCache, entry: DiskLruCache.Entry) {
        mOwner = cache
        mContext = entry
        // One written flag per entry file, so file() accepts index 0 or 1 only.
        mCallback = BooleanArray(2)
    }

    override fun loadAd(request: AdLoadRequest, callback: AdEventReporter?) {
        val app = NewsSuiteApplication.instance!!
        // The checker is resolved before the activity check, so it is looked up even when the load
        // ends early.
        val collapsibleChecker = (w.m(app, AppEntryPoint::class.java) as AppComponent)
            .collapsibleCheckerProvider.get() as CollapsibleBannerChecker
        val isCollapsible = collapsibleChecker.shouldShowCollapsibleBanner(request.placeType)

        // If the activity has been collected, or terminate() cleared the reference, nothing is
        // loaded and no callback is kept.
        val act = (mContext as WeakReference<*>).get() as Activity? ?: return
        this.mCallback = callback
        val adView = AdView(act)
        adView.adUnitId = request.key()
        val adSize: AdSize = getAdSize(request)
        adView.setAdSize(adSize)
        val adListener = BannerAdListener(this, adView, request, isCollapsible, collapsibleChecker)
        adView.setAdListener(adListener)

        // Formats not listed pass a null size to the request factory.
        adView.loadAd(AdmobRequestFactory.buildAdRequest(request.key(), when (request.format) {
            AdFormat.B_BANNER -> AdSize.BANNER
            AdFormat.B_LARGE_BANNER -> AdSize.BANNER
            AdFormat.B_RECTANGLE -> AdSize.MEDIUM_RECTANGLE
            AdFormat.B_ADAPTIVE -> AdSize.MEDIUM_RECTANGLE
            else -> null
        }, isCollapsible))
    }

    override fun show() {}

    override fun terminate() {
        (mContext as WeakReference<*>).clear()
        mCallback = null
    }

    private fun getAdSize(request: AdLoadRequest): AdSize {
        val activity = (mContext as WeakReference<*>).get() as Activity? ?: return AdSize.INVALID
        // Converts pixels to dp, e.g. 1080 px at density 3.0 gives 360 dp.
        val adWidth: Int = (request.frameWidthPx / DeviceType2.getDisplayMetrics().density).toInt()
        return when (request.format) {
            // 400 is the maximum height in dp the inline adaptive banner may take.
            AdFormat.B_ADAPTIVE -> AdSize.getInlineAdaptiveBannerAdSize(adWidth, 400)
            AdFormat.B_RECTANGLE -> AdSize(
                AdSize.MEDIUM_RECTANGLE.width,
                AdSize.MEDIUM_RECTANGLE.height
            )

            else -> AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth)
        }
    }

    /**
     * Depth-first search; return ends only the current level, so siblings of a group that held an
     * ADG are still searched.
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
    fun build(): x {
        // Backoff cannot be combined with an idle-mode requirement.
        if (mFlag && (mCallback as WorkSpec).constraints.requiresDeviceIdle()) {
            throw IllegalArgumentException("Cannot set backoff criteria on an idle mode job")
        }
        val request = x(mContext as UUID, mCallback as WorkSpec, mOwner as Set<String>)
        val constraints = (mCallback as WorkSpec).constraints
        val hasConstraints = constraints.contentUriTriggers.isNotEmpty() ||
            constraints.requiresBatteryNotLow() ||
            constraints.requiresCharging() ||
            constraints.requiresDeviceIdle()
        val workSpec = mCallback as WorkSpec
        if (workSpec.expedited) {
            if (hasConstraints) {
                throw IllegalArgumentException("Expedited jobs only support network and storage constraints")
            }
            if (workSpec.initialDelay > 0L) {
                throw IllegalArgumentException("Expedited jobs cannot be delayed")
            }
        }
        if (workSpec.traceTag == null) {
            // Derives the trace tag from the simple name of the worker class
            val parts = workSpec.workerClassName.split(".")
            // Uses the last dotted segment, e.g. "a.b.MyWorker" gives "MyWorker", cut to 127
            // characters.
            val name = if (parts.size == 1) parts[0] else parts.last()
            workSpec.traceTag = if (name.length > 127) name.take(127) else name
        }
        // A new id and a copied spec let the builder be reused; the returned request keeps the
        // previous id and spec.
        val id = UUID.randomUUID()
        mContext = id
        mCallback = WorkSpec(id.toString(), mCallback as WorkSpec)
        return request
    }

    fun complete(success: Boolean) {
        val cache = mOwner as DiskLruCache
        synchronized(cache) {
            if (mFlag) {
                throw IllegalStateException("editor is closed")
            }
            // Commits only if this is still the entry's current editor; either way the editor is
            // closed, so a second call throws.
            if ((mContext as DiskLruCache.Entry).currentEditor == this) {
                cache.completeEdit(this, success)
            }
            mFlag = true
        }
    }

    fun file(index: Int): Path {
        val cache = mOwner as DiskLruCache
        val file: Path
        synchronized(cache) {
            if (mFlag) {
                throw IllegalStateException("editor is closed")
            }
            (mCallback as BooleanArray)[index] = true
            val dirtyFile = (mContext as DiskLruCache.Entry).dirtyFiles[index]
            val fileSystem = cache.fileSystem
            if (!fileSystem.exists(dirtyFile)) {
                // Creates an empty dirty file so the caller always gets a path that exists.
                fileSystem.sink(dirtyFile).closeQuietly()
            }
            file = dirtyFile
        }
        return file
    }

    @Synchronized
    fun initialize() {
        if (mFlag) return
        mCallback = readEnabled()
        // No stored or manifest value: listen for data-collection changes instead.
        if (mCallback == null) {
            (mContext as EventBus).subscribe(DataCollectionChangeHandler(17))
        }
        mFlag = true
    }

    @Synchronized
    fun isEnabled(): Boolean {
        initialize()
        val enabled = mCallback as Boolean?
        return enabled ?: (mOwner as FirebaseMessaging).firebaseApp.isDataCollectionDefaultEnabled
    }

    fun readEnabled(): Boolean? {
        val context = (mOwner as FirebaseMessaging).firebaseApp.applicationContext
        val sharedPreferences = context.getSharedPreferences("com.google.firebase.messaging", 0)
        if (sharedPreferences.contains("auto_init")) {
            return sharedPreferences.getBoolean("auto_init", false)
        }
        try {
            val packageManager = context.packageManager
            if (packageManager != null) {
                // 128 is PackageManager.GET_META_DATA, needed for metaData to be filled.
                val applicationInfo = packageManager.getApplicationInfo(context.packageName, 128)
                if (applicationInfo != null) {
                    val metaData = applicationInfo.metaData
                    if (metaData != null && metaData.containsKey("firebase_messaging_auto_init_enabled")) {
                        return applicationInfo.metaData.getBoolean("firebase_messaging_auto_init_enabled")
                    }
                }
            }
        } catch (e: PackageManager.NameNotFoundException) {
            // Falls through to the unset state below
        }
        return null
    }

    fun setBackoffCriteria(backoffPolicy: BackoffPolicy, timeUnit: TimeUnit) {
        mFlag = true
        val workSpec = mCallback as WorkSpec
        workSpec.backoffPolicy = backoffPolicy
        // The delay is always 10000 of the given unit, e.g. SECONDS gives 10,000,000 ms.
        workSpec.setBackoffDelayDuration(timeUnit.toMillis(10000L))
    }

    fun setInitialDelay(duration: Long, timeUnit: TimeUnit) {
        (mCallback as WorkSpec).initialDelay = timeUnit.toMillis(duration)
        // Rejects delays where now plus delay would overflow a Long; the delay is already stored
        // when this throws.
        if (Long.MAX_VALUE - System.currentTimeMillis() <= (mCallback as WorkSpec).initialDelay) {
            throw IllegalArgumentException("The given initial delay is too large and will cause an overflow!")
        }
    }

    // Runs the tasks one after another; tasks submitted while one is running wait in the queue
    fun submit(runnable: Runnable, executor: Executor) {
        // mContext is the lock; mFlag means a task is running and mCallback holds the waiting
        // ones.
        synchronized(mContext!!) {
            if (mFlag) {
                @Suppress("UNCHECKED_CAST")
                (mCallback as ArrayDeque<Any>).add(p_2(runnable, executor))
                return
            }
            mFlag = true
        }
        // Started outside the lock so a task that runs inline can call runNext without holding it.
        runInExecutor(runnable, executor)
    }

    fun runNext() {
        val pair: p_2
        synchronized(mContext!!) {
            val pending = mCallback as ArrayDeque<*>
            if (pending.isEmpty()) {
                // Queue drained: the next submit runs at once.
                mFlag = false
                return
            }
            pair = pending.remove() as p_2
        }
        val executor = pair.a
        runInExecutor(pair.b, executor)
    }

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
            // A rejected task is dropped and the queue moves on so it does not stall.
            runNext()
        }
    }

    constructor()
}
