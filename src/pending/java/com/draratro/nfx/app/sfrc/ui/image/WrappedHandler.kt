package com.draratro.nfx.app.sfrc.ui.image

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.SystemClock
import android.view.MenuItem
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import android.webkit.WebView

import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.H_2
import androidx.core.view.c0_2
import androidx.fragment.app.G_2
import androidx.viewpager2.widget.ViewPager2

import coil.decode.DataSource
import coil.memory.MemoryCache
import coil.request.o_2
import coil.size.Scale

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogLauncher
import com.draratro.nfx.app.sfrc.ui.dialog.SelfUpdateDialogFragment
import com.draratro.nfx.app.sfrc.ui.main.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.main.GooglePlayInAppUpdateManager
import com.draratro.nfx.app.sfrc.ui.main.InAppUpdateCallback
import com.draratro.nfx.app.sfrc.ui.main.SelfUpdateManager
import com.draratro.nfx.app.sfrc.ui.main.WorkSequenceScheduler
import com.draratro.nfx.app.sfrc.util.DebugLog
import com.draratro.nfx.app.sfrc.util.VersionUtil
import com.draratro.nfx.app.sfrc.widget.SimpleWidgetProvider
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider
import com.draratro.nfx.app.sfrc.widget.WidgetConfigureActivity

import logging.LogAction

import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface

import retrofit2.HttpException
import retrofit2.N_2

import java.util.concurrent.CopyOnWriteArrayList

/**
 * Each override casts target to the one type it needs, so only the methods matching what was
 * passed as target may be called; any other throws ClassCastException.
 */
class WrappedHandler : z1.b_2, InAppUpdateCallback, e4.c_2, k.a0_2, j4.f, k.w0_2, t0.n_2, j.v_2, j.j_2, l1.l_2,
    retrofit2.g<Any?> {

    /**
     * Only the retrofit callbacks branch on this: 13 completes a future, any other value resumes a
     * coroutine continuation.
     */
    val kind: Int
    var target: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * requestService is not kept; only the image loader is stored, with kind fixed at 18.
     */
    constructor(imageLoader: coil.j_2, requestService: androidx.work.impl.model.l_2) {
        this.kind = 18
        this.target = imageLoader
    }

    override fun createWebView(webView: WebView?): WebViewProviderBoundaryInterface {
        return u6.b_2.e(
            WebViewProviderBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).createWebView(webView)
        ) as WebViewProviderBoundaryInterface
    }

    override fun getStatics(): StaticsBoundaryInterface {
        return u6.b_2.e(
            StaticsBoundaryInterface::class.java,
            (target as WebViewProviderFactoryBoundaryInterface).statics
        ) as StaticsBoundaryInterface
    }

    override fun f(): Array<String> {
        return (target as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    fun writeByte2(value: Byte) {
        (target as Parcel).writeByte(value)
    }

    fun writeFloat2(value: Float) {
        (target as Parcel).writeFloat(value)
    }

    /**
     * Moves to the following page with animation only while the pager's r flag is set, yet reports
     * true either way.
     */
    override fun c(view: View?): Boolean {
        val nextItem = (view as ViewPager2).currentItem + 1
        val viewPager = (target as com.google.firebase.messaging.o_2).d as ViewPager2
        if (viewPager.r) {
            viewPager.d(nextItem, true)
        }
        return true
    }

    override fun onCallbackStatus(status: GooglePlayInAppUpdateManager.CallbackStatus) {
        val scheduler = target as WorkSequenceScheduler
        // Every status other than CANNOT_ACCESS_GOOGLE goes straight on to the next scheduled
        // step.
        if (status == GooglePlayInAppUpdateManager.CallbackStatus.CANNOT_ACCESS_GOOGLE) {
            // Google Play can't be reached, so fall back to the app's own update check
            val selfUpdateCallback = com.google.android.gms.internal.consent_sdk.c_2(scheduler, 7)
            val checker = scheduler.managers.value.selfUpdateChecker
            val currentTimeMillis = System.currentTimeMillis()
            val preferences = checker.preferences
            val key = NewsSuitePreferences.PrefKey.KEY_APP_UPDATE_CANCEL_TIME_MILLIS
            val showDialog: Boolean
            // A cancel time still in the future suppresses the dialog without logging any
            // rejection reason.
            if (currentTimeMillis < preferences.getLong(key)) {
                showDialog = false
            } else {
                val appVersion = checker.versionSource.currentVersion().toString()
                val osVersion = VersionUtil.toVersionNumber(Build.VERSION.RELEASE)
                val accountRepository = checker.accountRepository
                val playStoreVersion = accountRepository.getAppInfoString(AppInfoString.SELF_UPDATE_APP_PLAY_STORE_VERSION)
                val nonTargetVersions = accountRepository.getAppInfoList(AppInfoList.SELF_UPDATE_NON_TARGET_VERSION_LIST)
                val minOsVersion = VersionUtil.toVersionNumber(
                    accountRepository.getAppInfoString(AppInfoString.SELF_UPDATE_TARGET_MIN_OS_VERSION)
                )
                val updatePeriodDays = accountRepository.getUpdatePeriodDays()
                DebugLog.print(checker, "in-app update period: $updatePeriodDays days")
                // Checks run in this order, so only the first failing one is logged; the store
                // version must sort after the current version string.
                val result = if (playStoreVersion.compareTo(appVersion) <= 0) {
                    Pair(false, LogParam.RejectSelfUpdateReason.UPDATE_NOT_AVAILABLE)
                } else if (nonTargetVersions.contains(appVersion)) {
                    Pair(false, LogParam.RejectSelfUpdateReason.NON_TARGET_APP_VERSION)
                } else if (minOsVersion > osVersion) {
                    Pair(false, LogParam.RejectSelfUpdateReason.NON_TARGET_OS_VERSION)
                } else if (updatePeriodDays * 86400000L >= System.currentTimeMillis() - preferences.getLong(key)) {
                    Pair(false, LogParam.RejectSelfUpdateReason.TIME_NOT_PASSED)
                } else {
                    Pair<Boolean, LogParam.RejectSelfUpdateReason?>(true, null)
                }
                showDialog = result.first
                val reason = result.second
                if (!showDialog && reason != null) {
                    val logger = checker.logger
                    val event = LogEvent.REJECT_SELF_UPDATE_DIALOG
                    logger.logEvent(event, app.activitylog.tasks.SingleValueLogTask(0, event, logger, reason.id))
                }
            }
            if (!showDialog) {
                if (SelfUpdateManager.CallbackStatus.NOT_AVAILABLE != SelfUpdateManager.CallbackStatus.RUN) {
                    scheduler.runNext()
                }
            } else {
                // When the dialog is shown, the scheduler continues through selfUpdateCallback,
                // not through runNext here.
                val listener = DialogResultHandler(2, checker, selfUpdateCallback)
                val id = DialogID.SELF_UPDATE
                val launcher = checker.dialogLauncher
                val bundle = Bundle()
                val dialog = SelfUpdateDialogFragment()
                DialogLauncher.show(launcher, dialog, id, false, bundle, listener)
            }
        } else {
            scheduler.runNext()
        }
    }

    override fun a(): Any {
        val value = (target as j4.e_2).a()
        return h4.a_2(value as h4.e_2)
    }

    override fun h(result: Drawable) {
        (target as PlayImageFragment).binding.fullImageImage.setImageDrawable(result)
    }

    companion object {

        @JvmStatic
        fun obtainCollectionItem(rowIndex: Int, rowSpan: Int, columnIndex: Int, columnSpan: Int, selected: Boolean): WrappedHandler {
            // The heading argument is always false; the result is wrapped with kind 16.
            return WrappedHandler(AccessibilityNodeInfo.CollectionItemInfo.obtain(rowIndex, rowSpan, columnIndex, columnSpan, false, selected), 16)
        }

        @JvmStatic
        fun createSuccessResult(chain: coil.intercept.d_2?, request: coil.request.i_2, key: MemoryCache.Key, value: w1.b_2): o_2 {
            val bitmap = value.a
            val resources = request.a.resources
            val bitmapDrawable = BitmapDrawable(resources, bitmap)
            val dataSource = DataSource.MEMORY_CACHE
            val extras = value.b
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            // Without a chain the placeholder flag is false.
            val isPlaceholderCached = chain != null && chain.g
            return o_2(bitmapDrawable, request, dataSource, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    fun loadFromMemoryCache(request: coil.request.i_2, cacheKey: MemoryCache.Key, size: y1.f, scale: Scale): w1.b_2? {
        // Disabled memory reads skip the cache entirely, so nothing is served from it.
        if (!request.o.readEnabled) {
            return null
        }
        val memoryCache = (target as coil.j_2).c.value as w1.c_2?
        val cachedValue = if (memoryCache != null) {
            // Store b is consulted only when store a has no entry for the key.
            memoryCache.a.d(cacheKey) ?: memoryCache.b.d(cacheKey)
        } else {
            null
        }
        if (cachedValue != null) {
            val bitmap = cachedValue.a
            val config = bitmap.config
            // Checks that the cached bitmap still fits the requested size and config
            val valid = run validity@{
                // A bitmap with no config is judged as ARGB_8888.
                if (!androidx.work.impl.model.l_2.t(request, config ?: Bitmap.Config.ARGB_8888)) {
                    return@validity false
                }
                val isSampled = cachedValue.b["coil#is_sampled"] as? Boolean ?: false
                // For size y1.f.c only a bitmap that was not sampled is reused.
                if (size == y1.f.c) {
                    return@validity !isSampled
                }
                val transformationSize = cacheKey.b["coil#transformation_size"] as String?
                if (transformationSize != null) {
                    return@validity transformationSize == size.toString()
                }
                val width = bitmap.width
                val height = bitmap.height
                val widthDimension = size.a
                // A dimension that is not y1.a_2 becomes Int.MAX_VALUE, which counts as unbounded.
                val dstWidth = if (widthDimension is y1.a_2) widthDimension.d else Int.MAX_VALUE
                val heightDimension = size.b
                val dstHeight = if (heightDimension is y1.a_2) heightDimension.d else Int.MAX_VALUE
                val multiplier = com.google.firebase.b_2.s(width, height, dstWidth, dstHeight, scale)
                val allowInexactSize = coil.util.d_2.a(request)
                if (allowInexactSize) {
                    // The multiplier is capped at 1 so upscaling never helps a match; e.g. width
                    // 200 with multiplier 0.5 gives 100, accepted for dstWidth 99 to 101.
                    val downsampleMultiplier = if (multiplier > 1.0) 1.0 else multiplier
                    if (Math.abs(dstWidth - width * downsampleMultiplier) <= 1.0 ||
                        Math.abs(dstHeight - downsampleMultiplier * height) <= 1.0
                    ) {
                        return@validity true
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - width) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - height) <= 1)
                ) {
                    return@validity true
                }
                // Otherwise reject when exact mode needs any scaling, or a sampled bitmap would
                // need enlarging.
                !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
            }
            if (valid) {
                return cachedValue
            }
        }
        return null
    }

    @Suppress("UNCHECKED_CAST")
    fun buildCacheKey(request: coil.request.i_2, data: Any, options: coil.request.l_2, eventListener: coil.d_2): MemoryCache.Key? {
        // Keyers are tried in order; the first whose type fits the data and returns non-null wins,
        // and no key means the request is not cached.
        val keyers = (target as coil.j_2).g.c
        val count = keyers.size
        var memoryKey: String? = null
        var index = 0
        while (index < count) {
            val (keyer, type) = keyers[index]
            if (type.isAssignableFrom(data.javaClass)) {
                memoryKey = (keyer as u1.b_2<Any>).a(data, options)
                if (memoryKey != null) {
                    break
                }
            }
            index++
        }
        if (memoryKey == null) {
            return null
        }
        val parameters = request.y.a
        val extras: Map<String, String> = if (parameters.isEmpty()) {
            emptyMap()
        } else {
            val map = LinkedHashMap<String, String>()
            val iterator = parameters.entries.iterator()
            if (iterator.hasNext()) {
                iterator.next().value.javaClass
                throw ClassCastException()
            }
            map
        }
        val transformations = request.g
        // With no transformations and no parameter extras the key carries an empty extras map.
        if (transformations.isEmpty() && extras.isEmpty()) {
            return MemoryCache.Key(memoryKey, emptyMap())
        }
        val keyExtras = extras.toMutableMap()
        if (transformations.isNotEmpty()) {
            val transformationCount = transformations.size
            for (i in 0 until transformationCount) {
                // Keys are indexed by position, so the same transformations in another order give
                // a different key.
                keyExtras["coil#transformation_$i"] = transformations[i].b()
            }
            // Recorded so loadFromMemoryCache can compare it with the requested size.
            keyExtras["coil#transformation_size"] = options.d.toString()
        }
        return MemoryCache.Key(memoryKey, keyExtras)
    }

    override fun b(menu: j.l_2?, allMenusAreClosing: Boolean) {
        if (menu is j.C_2) {
            menu.z.k().c(false)
        }
        val callback = (target as androidx.appcompat.widget.b_2).e
        callback?.b(menu, allMenusAreClosing)
    }

    override fun p(menu: j.l_2?): Boolean {
        val presenter = target as androidx.appcompat.widget.b_2
        // The presenter's own menu c is ignored: y and the callback are left untouched.
        if (menu === presenter.c) {
            return false
        }
        // Any other menu must be a j.C_2 or this cast throws.
        presenter.y = (menu as j.C_2).A.a
        val callback = presenter.e
        return callback?.p(menu) ?: false
    }

    override fun i(menu: j.l_2?, item: MenuItem?): Boolean {
        target as Toolbar
        return false
    }

    override fun k(menu: j.l_2?, item: j.n_2?) {
        (target as j.f).f.removeCallbacksAndMessages(menu)
    }

    override fun d(menu: j.l_2?, item: j.n_2?) {
        val popup = target as j.f
        // All pending runnables are cleared first, so at most one delayed action is queued at a
        // time.
        popup.f.removeCallbacksAndMessages(null)
        val menuInfos = popup.h
        val size = menuInfos.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menuInfos[index] as j.e_2).b) {
                break
            }
            index++
        }
        // A menu not in the list posts nothing.
        if (index == -1) {
            return
        }
        index++
        val nextInfo = if (index < menuInfos.size) menuInfos[index] as j.e_2 else null
        val runnable = c0_2(this, nextInfo, item, menu)
        // Posted 200 ms ahead with the menu as token so k() can cancel it.
        val uptimeMillis = SystemClock.uptimeMillis() + 200L
        popup.f.postAtTime(runnable, menu, uptimeMillis)
    }

    override fun e(menu: j.l_2?) {
        val toolbar = target as Toolbar
        val presenter = toolbar.a.t
        // Providers are notified only when there is no presenter or its m() returns false.
        if (presenter == null || !presenter.m()) {
            for (provider in toolbar.G.c as CopyOnWriteArrayList<*>) {
                (provider as G_2).a.t()
            }
        }
    }

    override fun j(call: retrofit2.d_2<Any?>, throwable: Throwable) {
        when (kind) {
            13 -> {
                (target as retrofit2.h_2<*>).completeExceptionally(throwable)
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                (target as kotlinx.coroutines.h_2<Any?>).resumeWith(Result.failure(throwable))
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun t(call: retrofit2.d_2<Any?>, response: N_2<Any?>) {
        // Kind 13 receives the whole response, including non-2xx; other kinds turn a non-2xx
        // response into HttpException, and a successful body may be null.
        when (kind) {
            13 -> {
                (target as retrofit2.h_2<N_2<Any?>>).complete(response)
            }
            else -> {
                val successful = response.a.isSuccessful
                val continuation = target as kotlinx.coroutines.h_2<Any?>
                if (successful) {
                    continuation.resumeWith(Result.success(response.b))
                } else {
                    continuation.resumeWith(Result.failure(HttpException(response)))
                }
            }
        }
    }

    // Writes the unit type (0 unspecified, 1 or 2) followed by the value when a type is set
    fun writeTextUnit(textUnit: Long) {
        val type = U.n_2.b(textUnit)
        var typeCode = 0
        if (!U.o_2.a(type, 0L)) {
            if (U.o_2.a(type, 4294967296L)) {
                typeCode = 1
            } else if (U.o_2.a(type, 8589934592L)) {
                typeCode = 2
            }
        }
        writeByte2(typeCode.toByte())
        if (!U.o_2.a(U.n_2.b(textUnit), 0L)) {
            writeFloat2(U.n_2.c(textUnit))
        }
    }

    /**
     * The event is logged before the new size is applied.
     */
    fun changeImageSize(appWidgetId: Int, imageSize: String) {
        val activity = target as WidgetConfigureActivity
        val logClient = activity.logClient
        val event = LogEvent.CHANGE_WIDGET_IMAGE_SIZE
        logClient.logEvent(event, LogAction(imageSize, appWidgetId, logClient, event, 5))
        activity.imageSize = imageSize
        // Only "0" and "1" update the label; any other value leaves the previous text.
        if (imageSize == "0") {
            activity.imageSizeText?.setText(activity.getString(2131952865))
        } else if (imageSize == "1") {
            activity.imageSizeText?.setText(activity.getString(2131952864))
        }
        // An unrecognised start action sends to StreamWidgetProvider with no action set.
        var intent = Intent(activity.applicationContext, StreamWidgetProvider::class.java)
        when (activity.intent.action) {
            "com.draratro.nfx.app.sfrc.widget.SIMPLE_START_CONFIGURE" -> {
                intent = Intent(activity.applicationContext, SimpleWidgetProvider::class.java)
                intent.setAction("com.draratro.nfx.app.sfrc.widget.SIMPLE_IMAGE_SIZE_CHANGE")
            }
            "com.draratro.nfx.app.sfrc.widget.STREAM_START_CONFIGURE" -> {
                intent = Intent(activity.applicationContext, StreamWidgetProvider::class.java)
                intent.setAction("com.draratro.nfx.app.sfrc.widget.STREAM_IMAGE_SIZE_CHANGE")
            }
        }
        intent.putExtra("appWidgetId", appWidgetId)
        intent.putExtra("image_size", imageSize)
        activity.sendBroadcast(intent)
    }

    override fun zza(): Any {
        val context = ((target as com.google.android.gms.internal.consent_sdk.c_2).b as H_2).a
        return d4.l_2(context)
    }
}
