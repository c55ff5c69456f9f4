package androidx.work

import accessibility.NodeInfo
import accessibility.NodeProviderBridge
import accessibility.ViewCommand
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.x0_2
import androidx.fragment.app.G_2
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase
import appcompat.ActivityDelegate
import com.bytedance.sdk.component.fFV.rk.AXL
import com.bytedance.sdk.component.fFV.rk.Pa
import com.bytedance.sdk.component.fFV.rk.aAs
import com.bytedance.sdk.component.fFV.rk.fFV_2
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nonagon.signalgeneration.zzbk
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.E_2
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.api.internal.zabu
import com.google.android.gms.common.internal.BaseGmsClient
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.common.internal.service.zai
import com.google.android.gms.common.internal.service.zap
import com.google.android.gms.internal.ads.zzdbt
import com.google.android.gms.internal.ads.zzdeq
import com.google.android.gms.internal.ads.zzder
import com.google.android.gms.internal.ads.zzdes
import com.google.android.gms.internal.ads.zzgdj
import com.google.android.gms.internal.base.zaa
import com.google.android.gms.internal.base.zac
import com.google.android.gms.internal.consent_sdk.c_2
import com.google.android.gms.tasks.TaskCompletionSource
import com.socdm.d.adgeneration.ADGLogger
import com.socdm.d.adgeneration.nativead.ADGMediaView
import com.socdm.d.adgeneration.utils.AsyncTaskListener
import com.socdm.d.adgeneration.video.ADGPlayerAdListener
import com.socdm.d.adgeneration.video.ADGPlayerError
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ad.AdViewHolder
import com.draratro.nfx.app.sfrc.ad.adclient.BannerAdLoader
import com.draratro.nfx.app.sfrc.ui.image.WrappedHandler
import com.draratro.nfx.app.sfrc.ui.main.WorkSequenceScheduler
import com.draratro.nfx.app.sfrc.ui.web.NSWebChromeClient
import com.draratro.nfx.app.sfrc.ui.web.PlayWebFragment
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import coordinator.ChildLayoutParams
import app.databinding.HeadlineCardBinding
import download.DownloadTask
import inject.CachingProvider
import java.io.IOException
import java.io.InputStream
import java.lang.reflect.Type
import java.net.URL
import java.util.Objects
import java.util.concurrent.CopyOnWriteArrayList
import app.activitylog.tasks.EmptyFieldsLogTask
import menu.MenuBuilder
import menu.MenuBuilderCallback
import menu.MenuPresenterCallback
import retrofit2.HttpException
import retrofit2.N_2
import setup.SetupFactory
import setup.SetupTask
import state.StateManager

/**
 * Shared callback implementation; [kind] selects the behaviour and [target] holds the object it acts on.
 */
open class g : zzgdj, zabu, com.google.common.base.p_2, ADGPlayerAdListener, AsyncTaskListener, AdViewHolder,
    MenuPresenterCallback, aAs, androidx.core.view.r_2, ViewCommand, MenuBuilderCallback,
    RemoteCall<Api.AnyClient, Void>, retrofit2.g, retrofit2.f {

    /**
     * Each constructor fixes kind: 1 for a database, 4 for a client, 10 for an inflater, 20 for a
     * context. Every other kind is passed in.
     */
    @JvmField
    val kind: Int

    /**
     * Methods cast target to the type they expect, so calling a method meant for another kind
     * throws ClassCastException.
     */
    @JvmField
    var target: Any? = null

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    override fun rk(call: fFV_2, e: IOException) {
        val message = e.message
        // The exception message may be null and is passed on unchanged.
        DownloadTask.notifyFailure(target as DownloadTask, 30000, message)
    }

    constructor(context: Context) {
        this.kind = 20

        val stateManager = StateManager(context, false)

        val setupFactoryProvider = CachingProvider.of(SetupFactory.INSTANCE)
        val setupTaskProvider = SetupTask(stateManager)

        val contentManagerComponentProvider = CachingProvider.of(
            androidx.work.impl.model.e_2(stateManager, setupFactoryProvider, setupTaskProvider)
        )
        val wrappedHandler = CachingProvider.of(WrappedHandler(contentManagerComponentProvider, 6))

        target = wrappedHandler
    }

    override fun rk(call: fFV_2, response: Pa?) {
        val task = target as DownloadTask
        if (response == null) {
            // Each failure path has its own code: 30000 for a call-level IOException, 30001 for an
            // exception while reading, 30002 for a null response and 30003 for a missing stream.
            DownloadTask.notifyFailure(task, 30002, "response is empty")
            return
        }
        var inputStream: InputStream? = null
        var source: AXL? = null
        try {
            task.succeeded = response.DK()
            if (!task.succeeded) {
                DownloadTask.notifyFailure(task, response.aAs(), response.rQf())
            } else {
                source = response.lG()
                if (task.succeeded && source != null) {
                    // The expected total counts bytes already on disk. Example: startOffset 100
                    // plus a reported length of 20000 gives 20100.
                    task.totalLength = source.rk() + task.startOffset
                    inputStream = source.aAs()
                }
                if (inputStream != null) {
                    val buffer = ByteArray(8192)
                    var start = task.startOffset
                    var buffered = 0
                    var totalBytesRead = 0L
                    while (true) {
                        // The read fills the buffer from its current fill level. Each full-block
                        // write empties it, so the fill level tracks the byte count modulo 8192
                        // and the buffer is written out just as it fills. Example: with 20000
                        // bytes, writes happen after 8192, 16384 and 20000 bytes.
                        val bytesRead = inputStream.read(buffer, buffered, 8192 - buffered)
                        if (bytesRead == -1) {
                            break
                        }
                        buffered += bytesRead
                        totalBytesRead += bytesRead.toLong()
                        // Write out on every full block and once the expected length is reached.
                        val flush = totalBytesRead % 8192L == 0L ||
                            totalBytesRead == task.totalLength - task.startOffset
                        task.listener.lgt()
                        task.listener.kEa()
                        if (flush) {
                            // The seek and the write run under task.lock, so no other holder of
                            // that lock can move the file position between them.
                            synchronized(task.lock) {
                                val file = task.outputFile
                                val position = start.toInt().toLong()
                                task.listener.lgt()
                                try {
                                    file.seek(position)
                                    file.write(buffer, 0, buffered)
                                } catch (ignore: Throwable) {
                                }
                                // The position advances even when the write threw, so later blocks
                                // still land at their own offsets.
                                start += buffered.toLong()
                                buffered = 0
                            }
                        }
                    }
                    task.listener.kEa()
                } else {
                    DownloadTask.notifyFailure(task, 30003, "input_stream is empty")
                }
            }
        } catch (e0: Throwable) {
            DownloadTask.notifyFailure(task, 30001, e0.message)
        } finally {
            // Closing happens on every path. The stream is closed before its source and the
            // response last; a failure while closing is swallowed.
            try {
                inputStream?.close()
                source?.close()
                response.close()
                // Completion is reported only when the target file's length matches the expected
                // total. A short or failed download never reaches notifyComplete, even after
                // partial writes.
                if (task.succeeded && task.targetFile.length() == task.totalLength) {
                    DownloadTask.notifyComplete(task)
                }
            } catch (ignore: Throwable) {
            }
        }
    }

    constructor(client: E_2) {
        this.kind = 4

        // A null client throws NullPointerException here, before target is set.
        Objects.requireNonNull(client)
        target = client
    }

    constructor(database: WorkDatabase) {
        this.kind = 1

        target = database
    }

    constructor(kind: Int) {
        this.kind = kind

        // Kind 11 starts with an empty string, 24 leaves target null, and 29 wraps this object in
        // a bridge. Every other kind gets the LinkedHashMap that copyIntoBundle writes into.
        when (kind) {
            11 -> {
                target = ""
            }
            24 -> {
                return
            }
            29 -> {
                target = NodeProviderBridge(this)
            }
            else -> {
                val result = LinkedHashMap<String, Any?>()
                target = result
            }
        }
    }

    constructor(inflater: LayoutInflater) {
        this.kind = 10

        val headlineCardBinding = androidx.databinding.g.b(inflater, R.layout.headline_card, null, false) as HeadlineCardBinding
        target = headlineCardBinding
    }

    override fun A(call: retrofit2.w): Any {
        // The future is returned at once and settled later by the callback wrapped around it. t
        // and j complete the same future.
        val future = retrofit2.h_2(call)
        call.i(WrappedHandler(future, 13))
        return future
    }

    fun getCachedSnapshot(): coil.disk.g? {
        val bannerAdLoader = target as BannerAdLoader
        val cache = bannerAdLoader.tags as coil.disk.e_2
        // The commit and the lookup share the cache's lock, so the lookup sees the committed
        // state. A missing entry gives null.
        val snapshot = synchronized(cache) {
            bannerAdLoader.commit(true)
            cache.d((bannerAdLoader.workRequestId as coil.disk.b_2).a)
        }
        return if (snapshot != null) coil.disk.g(snapshot) else null
    }

    override fun getHeadlineView(): TextView? {
        return null
    }

    override fun getAdChoicesContainer(): ViewGroup? {
        return null
    }

    fun remove(virtualViewId: Int): NodeInfo? {
        return null
    }

    fun removeObject(focus: Int): NodeInfo? {
        return null
    }

    fun onTosDialogFinished() {
        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::onFinishDialogTask")
        (target as WorkSequenceScheduler).runSecondSequence()
    }

    fun logPopupBlocked(type: NSWebChromeClient.PopupType?, url: String?) {
        // Kind 15 logs for PlayWebFragment and every other kind for TabWebFragment. A null popup
        // type is logged with UNKNOWN's number.
        when (this.kind) {
            15 -> {
                AppLogger.info(PlayWebFragment::class, "popupBlocked $type")
                val fragment = target as PlayWebFragment
                val logClient = fragment.getLogClient()
                val number = (type ?: NSWebChromeClient.PopupType.UNKNOWN).number
                val newsId = fragment.getNavArgs().getNewsId()
                val event = LogEvent.POPUP_BLOCK
                logClient.postLogTask(event, EmptyFieldsLogTask(number, url, newsId, logClient, event))
            }
            else -> {
                AppLogger.info(TabWebFragment::class, "popupBlocked $type")
                val fragment = target as TabWebFragment
                val logClient = fragment.logClient
                val number = (type ?: NSWebChromeClient.PopupType.UNKNOWN).number
                val newsId = fragment.newsId
                val event = LogEvent.POPUP_BLOCK
                logClient.postLogTask(event, EmptyFieldsLogTask(number, url, newsId, logClient, event))
            }
        }
    }

    fun handleResultCode(requestCode: Int, resultCode: Int, data: Bundle?): Boolean {
        return false
    }

    /**
     * Primitive arrays are stored as boxed arrays, so the map holds only boxed scalars, strings
     * and object arrays. Example: IntArray [1, 2] is stored as Array<Int> [1, 2]. Nulls are kept
     * as they are. Any other type, such as Short, throws, and entries copied before it stay in the
     * map.
     */
    fun copyIntoBundle(values: HashMap<String, Any?>) {
        for ((keyName, entryValue) in values) {
            @Suppress("UNCHECKED_CAST")
            val map = target as LinkedHashMap<String, Any?>
            var value = entryValue
            if (value != null) {
                val valueType = value::class
                when (valueType) {
                    Boolean::class, Byte::class, Int::class, Long::class, Float::class, Double::class,
                    String::class, Array<Boolean>::class, Array<Byte>::class, Array<Int>::class,
                    Array<Long>::class, Array<Float>::class, Array<Double>::class, Array<String>::class -> {}
                    BooleanArray::class -> {
                        val array = value as BooleanArray
                        value = Array(array.size) { i -> array[i] }
                    }
                    ByteArray::class -> {
                        val array = value as ByteArray
                        value = Array(array.size) { i -> array[i] }
                    }
                    IntArray::class -> {
                        val array = value as IntArray
                        value = Array(array.size) { i -> array[i] }
                    }
                    LongArray::class -> {
                        val array = value as LongArray
                        value = Array(array.size) { i -> array[i] }
                    }
                    FloatArray::class -> {
                        val array = value as FloatArray
                        value = Array(array.size) { i -> array[i] }
                    }
                    DoubleArray::class -> {
                        val array = value as DoubleArray
                        value = Array(array.size) { i -> array[i] }
                    }
                    else -> throw IllegalArgumentException("Key $keyName has invalid type $valueType")
                }
            }
            map.put(keyName, value)
        }
    }

    override fun a(data: Any?) {
        val zzdesSink = target as zzdes
        val response = data as zzbk
        // Success and failure are both delivered while holding the sink's monitor, so the two
        // deliveries cannot interleave.
        synchronized(zzdesSink as zzdbt) {
            zzdesSink.m0(zzdeq(response))
        }
    }

    override fun apply(input: Any?): Any? {
        (target as com.google.common.cache.u_2).b.m(input)
        return input
    }

    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        (target as ActivityDelegate).checkCloseActionMenu(menu)
    }

    override fun perform(view: View): Boolean {
        // The page index comes from the passed view, but the scroll is applied to the pager held
        // by target. Example: current page 3 scrolls smoothly to 2, and only while r is set. The
        // method reports the command as handled even when it does not scroll.
        val currentTab = (view as ViewPager2).currentItem - 1
        val viewPager2 = (target as com.google.firebase.messaging.o_2).d as ViewPager2
        if (viewPager2.r) {
            viewPager2.d(currentTab, true)
        }
        return true
    }

    fun onPageEvent(virtualViewId: Int, info: NodeInfo?, extraDataKey: String?, arguments: Bundle?) {}

    override fun onMenuModeChange(menu: MenuBuilder) {
        (target as ActionMenuView).u?.onMenuModeChange(menu)
    }

    override fun getPriceContainer(): ViewGroup? {
        return null
    }

    override fun getIconView(): ImageView? {
        return null
    }

    override fun h(): Type {
        return target as Type
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        val listener = (target as ActionMenuView).z
        if (listener != null) {
            val iterator = (((listener as c_2).b as Toolbar).G.c as CopyOnWriteArrayList<*>).iterator()
            while (iterator.hasNext()) {
                // The first entry whose a.p() returns true claims the item and stops the loop. A
                // CopyOnWriteArrayList iterator walks a snapshot, so changes made during the loop
                // are not seen.
                if ((iterator.next() as G_2).a.p()) {
                    return true
                }
            }
            return false
        }
        return false
    }

    override fun j(call: retrofit2.d_2, exception: Throwable) {
        (target as retrofit2.h_2).completeExceptionally(exception)
    }

    override fun getAdFrame(): FrameLayout {
        return (target as HeadlineCardBinding).adInfoIcon
    }

    /**
     * Calls alternate on the k flag. When it is set, the cause goes to b and j and i are cleared;
     * otherwise the flag is set and c hears of the suspension. All of this runs under lock l.
     */
    override fun l(cause: Int) {
        val apiClientOptions = target as E_2
        val reentrantLockField = apiClientOptions.l
        reentrantLockField.lock()
        try {
            val unfinished = apiClientOptions.k
            if (unfinished) {
                apiClientOptions.k = false
                apiClientOptions.b.l(cause)
                apiClientOptions.j = null
                apiClientOptions.i = null
            } else {
                apiClientOptions.k = true
                apiClientOptions.c.onConnectionSuspended(cause)
            }
        } finally {
            reentrantLockField.unlock()
        }
    }

    override fun m(bundle: Bundle?) {
        val apiClientOptions = target as E_2
        val field = apiClientOptions.l
        field.lock()
        try {
            // The result is stored and g() runs inside the same lock, so g() sees the value just
            // written. q does the same with a given result.
            apiClientOptions.j = ConnectionResult.e
            apiClientOptions.g()
        } finally {
            field.unlock()
        }
    }

    override fun getBodyView(): TextView? {
        return null
    }

    override fun o(v: View, insets: x0_2): x0_2 {
        val coordinatorLayout = target as CoordinatorLayout
        // Work happens only when the insets differ from the stored ones, and the same insets are
        // always returned. The layout draws only if d() is positive or a background is set.
        if (!Objects.equals(coordinatorLayout.n, insets)) {
            coordinatorLayout.n = insets
            val insetsHeight = insets.d()
            val hasTopInset = insetsHeight > 0
            coordinatorLayout.o = hasTopInset
            coordinatorLayout.setWillNotDraw(!hasTopInset && coordinatorLayout.background == null)
            val insetsImpl = insets.a
            if (!insetsImpl.o()) {
                val childCount = coordinatorLayout.childCount
                var index = 0
                while (index < childCount) {
                    val child = coordinatorLayout.getChildAt(index)
                    if (child.fitsSystemWindows && ((child.layoutParams as ChildLayoutParams).behavior != null) && insetsImpl.o()) {
                        break
                    }
                    index++
                }
            }
            coordinatorLayout.requestLayout()
        }
        return insets
    }

    override fun onClickAd() {
        val mediaView = target as ADGMediaView
        val adgNativeAd = ADGMediaView.b(mediaView)
        if (adgNativeAd != null) {
            adgNativeAd.callOnClick()
        }
    }

    override fun onError(e: Exception) {
        ADGLogger.getDefault().g("Sending tracker failed. " + (target as URL), e)
    }

    override fun onFailedToPlayAd(error: ADGPlayerError) {}

    override fun onReadyToPlayAd() {
        val mediaView = target as ADGMediaView
        val manager = ADGMediaView.a(mediaView)
        // With no manager the ready event is dropped and nothing is shown.
        if (manager == null) {
            return
        }
        manager.showAd(mediaView)
    }

    override fun onStartVideo() {}

    override fun onSuccess(result: Any?) {
        // A non-String result throws ClassCastException before anything is logged.
        val output = result as String
        ADGLogger.getDefault().e("Sending tracker succeeded. " + (target as URL))
    }

    override fun onOpenSubMenu(menu: MenuBuilder): Boolean {
        val windowCallback = (target as ActivityDelegate).window.callback
        // The sub-menu is reported as opened whether or not the window has a callback.
        return if (windowCallback != null) {
            windowCallback.onMenuOpened(108, menu)
            true
        } else {
            true
        }
    }

    override fun q(result: ConnectionResult) {
        val apiClientOptions = target as E_2
        val field = apiClientOptions.l
        field.lock()
        try {
            apiClientOptions.j = result
            apiClientOptions.g()
        } finally {
            field.unlock()
        }
    }

    override fun getBinding(): androidx.databinding.w {
        return target as HeadlineCardBinding
    }

    override fun s(exception: Throwable) {
        val zzdesSink = target as zzdes
        val msg = exception.message
        synchronized(zzdesSink as zzdbt) {
            zzdesSink.m0(zzder(msg))
        }
    }

    override fun t(call: retrofit2.d_2, response: N_2) {
        val successful = response.a.isSuccessful()
        val future = target as retrofit2.h_2
        // A successful response completes the future with its body. Any other response completes
        // it with an HttpException built from that response.
        if (successful) {
            future.complete(response.b)
        } else {
            future.completeExceptionally(HttpException(response))
        }
    }

    override fun getMainTextView(): TextView {
        return (target as HeadlineCardBinding).adMainText
    }

    override fun getStoreContainer(): ViewGroup? {
        return null
    }

    override fun getAdMarkView(): TextView {
        return (target as HeadlineCardBinding).adMark
    }

    override fun accept(apiClient: Api.AnyClient, callback: TaskCompletionSource<Void>) {
        val gmsClient: BaseGmsClient<*> = apiClient as zap
        val zaiService: zaa = gmsClient.getService() as zai
        val parcel = zaiService.w()
        zac.b(parcel, target as TelemetryData)
        // The parcel is recycled even if the transaction throws. In that case the callback result
        // is never set.
        try {
            zaiService.a.transact(1, parcel, null, 1)
        } finally {
            parcel.recycle()
        }
        callback.setResult(null)
    }

    override fun getMediaView(): MediaView? {
        return null
    }

    override fun getFacebookMediaView(): com.facebook.ads.MediaView? {
        return null
    }
}
