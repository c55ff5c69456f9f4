/*
 * Routes many unrelated callback interfaces through one object. Each override casts target to the
 * type its caller expects. Where several kind values share an interface, a when on kind picks the
 * branch. Input arrives as the callback argument and is combined with target; the result is
 * returned, emitted, or passed on as a call on target. No state is kept beyond the two constructor
 * fields, so a kind paired with the wrong target fails with ClassCastException at the first cast.
 * Some branches build more adapters: kind 6 of execute creates a kind 13 adapter to count old
 * events before deleting them.
 */
package app.ads.dispatch

import adsdk.AdSettings
import adsdk.ResultReceiver

import analytics.EventReporter

import android.app.Activity
import android.content.Intent
import android.database.Cursor
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.compose.runtime.Q0_2
import androidx.constraintlayout.compose.I_2
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavGraph
import androidx.navigation.NavOptions
import androidx.navigation.v_2

import apsview.InterstitialAdView

import backend.HttpRequest
import backend.HttpResponse
import backend.TransportHttpClient

import category.CategoryItem

import cct.LogResponse

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.device.ads.DTBAdMRAIDController
import com.amazon.device.ads.DTBAdView
import com.amazon.device.ads.DTBMRAIDCloseButtonListener
import com.amazon.device.ads.DtbOmSdkSessionManager
import com.applovin.impl.sdk.ad.e_2
import com.applovin.impl.sdk.d_2
import com.applovin.impl.v4_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task
import com.google.firebase.encoders.EncodingException
import com.google.firebase.messaging.z_2
import com.google.gson.internal.ObjectConstructor
import com.iab.omid.library.amazon.adsession.FriendlyObstructionPurpose
import com.inmobi.media.f1_2
import com.inmobi.media.g1_2
import com.socdm.d.adgeneration.ADGDebugUtils
import com.socdm.d.adgeneration.utils.Viewability
import com.socdm.adgeneration.video.view.VastPlayer
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.category.TabVisibleDetectListener
import com.draratro.nfx.app.sfrc.ui.common.WindowVisibilityDetectView
import com.draratro.nfx.app.sfrc.ui.main.GooglePlayInAppUpdateManager.CallbackStatus

import common.IndexedFunction
import common.ResultEmitter

import consumer.ValueConsumer

import cursor.TaggedCursorFunction

import databinding.TabLayoutCategoryItemBinding

import emitter.EmitterSource

import encoding.JsonEncoderConfig
import encoding.JsonStreamEncoder

import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.concurrent.ScheduledFuture
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

import jp.obnotia.sscore.vellavan.SSCoreVellaVanException

import logging.Logging

import menu.ItemSelectedListener

import metrics.ClientMetricsReport

import navui.DestinationMatcher

import outcome.Outcome
import outcome.OutcomeHandler

import persistence.CursorFunction
import persistence.SqlEventStore

import reflection.ReflectionSupport

import runnable.TaggedRunnable

import runtime.TransportDestination

import scheduling.UploadTask
import scheduling.WorkInitializer

import subscription.Subscriber

import synchronization.CriticalSection

import tabs.TabConfigurator
import tabs.TabEntry

/**
 * One callback object for many interfaces; [kind] picks the behaviour and [target] is the object it acts on.
 */
class TaggedCallbackAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : DTBMRAIDCloseButtonListener,
    ValueConsumer,
    OnSuccessListener<Any?>,
    OutcomeHandler,
    CriticalSection,
    EmitterSource,
    Subscriber,
    CursorFunction,
    ActivityResultCallback<Any?>,
    ItemSelectedListener,
    com.applovin.impl.sdk.c_2.b_2,
    Continuation<Any?, Any?>,
    OnCompleteListener<Any?>,
    ObjectConstructor<Any?>,
    Viewability.ViewabilityListener,
    TabConfigurator {

    /**
     * Hands the update on unchanged together with target, which must be a d_2 or the cast throws.
     */
    override fun a(update: com.applovin.impl.sdk.c_2.a_2) {
        d_2.b(target as d_2, update)
    }

    /**
     * Returns true only when navigation does not throw and the resulting current destination
     * matches the item id. An IllegalArgumentException from navigation is swallowed and yields
     * false.
     */
    override fun onItemSelected(item: MenuItem): Boolean {
        val navController = target as NavController
        // The two non-null assertions mean a controller with no current destination, or a
        // destination with no parent graph, throws NullPointerException before any navigation
        // starts.
        val currentDestination: NavDestination = navController.h()!!
        val parent: NavGraph = currentDestination.b!!
        var handled = true
        val enterAnim: Int
        val exitAnim: Int
        val popEnterAnim: Int
        val popExitAnim: Int
        // The animation resources depend on the type of the selected destination
        if (parent.p(item.itemId, true) is androidx.navigation.b_2) {
            enterAnim = 2130772016
            exitAnim = 2130772017
            popEnterAnim = 2130772018
            popExitAnim = 2130772019
        } else {
            enterAnim = 2130837538
            exitAnim = 2130837539
            popEnterAnim = 2130837540
            popExitAnim = 2130837541
        }
        var selected = false
        val popUpToId: Int
        val popUpToSaveState: Boolean
        // Items outside the secondary menu category pop back to the start destination
        if ((item.order and 0x30000) == 0) {
            popUpToId = v_2.c(navController.j()).h
            popUpToSaveState = true
        } else {
            popUpToId = -1
            popUpToSaveState = false
        }
        val navOptions = NavOptions(
            true,
            true,
            popUpToId,
            false,
            popUpToSaveState,
            enterAnim,
            exitAnim,
            popEnterAnim,
            popExitAnim
        )
        try {
            navController.m(item.itemId, null, navOptions)
            val destination = navController.h()
            // A call that does not throw can still leave a different destination current, so this
            // match check decides the result rather than the call itself.
            if (destination == null || !DestinationMatcher.matches(destination, item.itemId)) {
                handled = false
            }
            // selected is assigned only after m() returns, so a thrown IllegalArgumentException
            // leaves it false.
            selected = handled
        } catch (e: IllegalArgumentException) {
        }
        return selected
    }

    /**
     * Ignores the consumed value's own data and reports target, which must be an
     * SSCoreVellaVanException, to the receiver as a failed outcome.
     */
    override fun accept(o: Any?) {
        (o as ResultReceiver).onResult(Outcome.failure(target as SSCoreVellaVanException))
    }

    /**
     * Kind 13 drains a cursor and returns null. Any other kind passes target and the argument to a
     * helper and returns what it returns.
     */
    override fun apply(o: Any?): Any? {
        return when (kind) {
            13 -> {
                val cursor = o as Cursor
                val store = target as SqlEventStore
                // Rows come from the GROUP BY query in kind 6 of execute: column 0 is COUNT(*) and
                // column 1 is transport_name. Each row is recorded as that many events dropped for
                // being too old, and an empty cursor records nothing.
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    store.recordDroppedEvent(count, Reason.MESSAGE_TOO_OLD, transportName)
                }
                null
            }

            else -> com.applovin.impl.sdk.ad.b_2.z(target as e_2, o as v4_2)
        }
    }

    /**
     * Kind 15 invokes the function held in target's value with the raw result. Every other kind
     * treats the result as the answer to the in-app update prompt.
     */
    override fun onActivityResult(o: Any?) {
        when (kind) {
            15 -> {
                @Suppress("UNCHECKED_CAST")
                ((target as Q0_2).value as (Any?) -> Any?).invoke(o)
            }

            else -> {
                val result = o as ActivityResult
                // Google App Update で更新ボタンが操作されたときの処理
                val activityResult = result.resultCode
                val initialActivity = target as InitialActivity
                // Result codes other than OK and CANCELED fall through this when, with no log
                // entry, callback or saved time.
                when {
                    // 更新ボタン
                    activityResult == Activity.RESULT_OK -> {
                        val updateChecker = initialActivity.mainScreenController.mainScreenUpdateChecker
                        updateChecker.actionLogger.log(ActionLog.TAP_GOOGLE_APP_UPDATE_RUN_BUTTON)
                        // When updateCallback is null, only the log entry is written.
                        updateChecker.updateCallback?.onStatus(CallbackStatus.RUN)
                    }

                    // キャンセルボタン
                    activityResult == Activity.RESULT_CANCELED -> {
                        val updateChecker = initialActivity.mainScreenController.mainScreenUpdateChecker
                        updateChecker.actionLogger.log(ActionLog.TAP_GOOGLE_APP_UPDATE_CANCEL_BUTTON)
                        updateChecker.updateCallback?.onStatus(CallbackStatus.CANCEL)
                        // Only the cancel path stores the current time under the cancel-time key;
                        // the OK path leaves any earlier value unchanged.
                        initialActivity.preferences.saveLong(
                            PrefKey.KEY_APP_UPDATE_CANCEL_TIME_MILLIS,
                            System.currentTimeMillis()
                        )
                    }
                }
            }
        }
    }

    /**
     * On the first call for a tab, inflates a custom view and caches its binding in
     * fragment.tabBindings under position. Later calls reuse that binding and only reapply the
     * name, text size, colours and visibility listener.
     */
    override fun configureTab(tab: TabEntry, position: Int) {
        val fragment = target as CategoryFragment
        if (tab.customView == null) {
            tab.customView = LayoutInflater.from(tab.view.context)
                .inflate(R.layout.tab_layout_category_item, tab.view, false)
            tab.view?.refresh()
            // If the tab still has no custom view after inflation, the method returns before
            // binding, and nothing is cached for this position.
            val customView = tab.customView ?: return
            val binding = androidx.databinding.g.a.b(R.layout.tab_layout_category_item, customView)
                    as TabLayoutCategoryItemBinding
            fragment.tabBindings.put(position, binding)
        }
        // A null categories value becomes an empty list, and list[position] then throws
        // IndexOutOfBoundsException, so only positions present in the list may be configured.
        val list = (fragment.viewModel.categories.value as List<*>?) ?: ArrayList<Any?>()
        // The cast relies on a binding stored for this position by an earlier first-time call, as
        // done in the branch above.
        val tabItemBinding = fragment.tabBindings.get(position) as TabLayoutCategoryItemBinding
        tabItemBinding.n(fragment.V())
        val name = (list[position] as CategoryItem).name
        val textView: TextView = tabItemBinding.tabName
        textView.text = name
        // Unit 1 is TypedValue.COMPLEX_UNIT_DIP, so the name is drawn at 14 dp on every call.
        textView.setTextSize(1, 14.0f)
        fragment.updateTabColors(fragment.viewModel.tabColors)
        val windowVisibilityDetectView = tabItemBinding.e as WindowVisibilityDetectView
        // A new listener is built on each call from this call's position, tab and list.
        windowVisibilityDetectView.setOnVisibleDetectListener(TabVisibleDetectListener(position, tab, list, fragment))
    }

    /**
     * Kind 24 calls a no-argument constructor and wraps each failure in a RuntimeException naming
     * it. Any other kind hands the class to a helper and wraps any Exception with advice on
     * registering an instance creator or type adapter.
     */
    override fun construct(): Any? {
        return when (kind) {
            24 -> {
                val constructor = target as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor)
                                + "' with no args", e
                    )
                } catch (e: InvocationTargetException) {
                    // The cause is attached rather than the InvocationTargetException itself, so
                    // the stack trace shows what the constructor threw.
                    throw RuntimeException(
                        "Failed to invoke constructor '" + ReflectionSupport.describeConstructor(constructor)
                                + "' with no args", e.cause
                    )
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }

            else -> {
                val clazz = target as Class<*>
                try {
                    com.google.gson.internal.t_2.a.a(clazz)
                } catch (exception: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + clazz
                                + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        exception
                    )
                }
            }
        }
    }

    /**
     * target is itself an adapter whose own target holds the settings, so two casts are needed. A
     * null or zero-length locationId emits a failure; any other value emits a success.
     */
    override fun subscribe(emitter: ResultEmitter) {
        val settings = (target as TaggedCallbackAdapter).target as AdSettings
        val outcome = if (TextUtils.isEmpty(settings.locationId)) {
            Outcome.failure(Exception("locationId isn't set."))
        } else {
            Outcome.success()
        }
        emitter.emit(outcome)
    }

    override fun onOutcome(outcome: Outcome) {
        // Passes target, which must be an Outcome, and the new outcome to a helper.
        ADGDebugUtils.b(target as Outcome, outcome)
    }

    /**
     * Kinds 5, 6 and 7 each do one transaction on the event store; any other kind schedules work
     * for stored destinations. Every transaction is committed only if its steps finish without
     * throwing, and endTransaction in finally rolls it back otherwise.
     */
    override fun execute(): Any? {
        return when (kind) {
            5 -> {
                val store = target as SqlEventStore
                // The builder's four fields are reset before the cursor function fills it from the
                // dropped-event rows.
                val metricsBuilder = androidx.work.impl.model.n_2()
                metricsBuilder.a = null
                metricsBuilder.b = ArrayList()
                metricsBuilder.c = null
                metricsBuilder.d = ""
                val droppedCounts = HashMap<Any?, Any?>()
                val db = store.database()
                db.beginTransaction()
                try {
                    // The query and the row function run inside the transaction. The row function
                    // receives the store, droppedCounts and the builder, and the result of
                    // withCursor is cast to ClientMetricsReport before the commit is marked.
                    val report = SqlEventStore.withCursor(
                        db.rawQuery("SELECT log_source, reason, events_dropped_count FROM log_event_dropped", arrayOf<String>()),
                        TaggedCursorFunction(store, 4, droppedCounts, metricsBuilder)
                    ) as ClientMetricsReport
                    db.setTransactionSuccessful()
                    report
                } finally {
                    db.endTransaction()
                }
            }

            6 -> {
                val store = target as SqlEventStore
                // Example: clock time 1,000,000 and a cleanUpAgeMillis of 600,000 give a cutoff of
                // 400,000, so an event stamped 399,999 is deleted and one stamped 400,000 is kept.
                val cutoff = store.clock.time() - store.config.cleanUpAgeMillis
                val db = store.database()
                db.beginTransaction()
                try {
                    val selectionArgs = arrayOf(cutoff.toString())
                    // Counting runs before the delete with the same cutoff argument, so each
                    // deleted event is first recorded as dropped per transport by the kind 13
                    // branch of apply.
                    SqlEventStore.withCursor(
                        db.rawQuery("SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name", selectionArgs),
                        TaggedCallbackAdapter(store, 13)
                    )
                    val delete = db.delete("events", "timestamp_ms < ?", selectionArgs)
                    db.setTransactionSuccessful()
                    // delete() returns the number of rows removed, which becomes this branch's
                    // result.
                    delete
                } finally {
                    db.endTransaction()
                }
            }

            7 -> {
                // Clears the dropped-event counts and stamps the last metrics upload time in one
                // transaction, so both changes are committed together or neither is.
                val store = (target as UploadTask).eventStore as SqlEventStore
                val db = store.database()
                db.beginTransaction()
                try {
                    db.compileStatement("DELETE FROM log_event_dropped").execute()
                    // The clock value is joined into the SQL text as a number rather than bound as
                    // an argument.
                    db.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time()).execute()
                    db.setTransactionSuccessful()
                } finally {
                    db.endTransaction()
                }
                null
            }

            else -> {
                // Reads the destinations inside the store's transaction helper, then schedules
                // each one with the fixed arguments 1 and false, after that read has returned.
                val initializer = target as WorkInitializer
                @Suppress("UNCHECKED_CAST")
                val destinations = (initializer.eventStore as SqlEventStore)
                    .inTransaction(IndexedFunction(2)) as Iterable<TransportDestination>
                for (destination in destinations) {
                    initializer.scheduler.schedule(destination, 1, false)
                }
                null
            }
        }
    }

    /**
     * Posts the gzip-encoded batch and maps the reply to a response; encoding and connection failures become 400 and 500.
     */
    @Throws(IOException::class)
    fun sendRequest(o: Any?): HttpResponse {
        val request = o as HttpRequest
        val client = target as TransportHttpClient
        val url = request.url
        val requestTag = "TRuntime." + "CctTransportBackend"
        // Level 4 is Log.INFO, so the URL is logged only when INFO is enabled for the tag.
        if (Log.isLoggable(requestTag, 4)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val httpURLConnection = request.url.openConnection() as HttpURLConnection
        // The connect timeout is fixed at 30 seconds; the read timeout comes from the client.
        httpURLConnection.connectTimeout = 30000
        httpURLConnection.readTimeout = client.readTimeout
        httpURLConnection.doOutput = true
        // Redirects are not followed here; a 301, 302 or 307 is returned below with its Location
        // so the caller decides what to do.
        httpURLConnection.instanceFollowRedirects = false
        httpURLConnection.requestMethod = "POST"
        httpURLConnection.setRequestProperty("User-Agent", "datatransport/3.1.9 android/")
        // The body is gzip-compressed JSON, matching the streams opened below.
        httpURLConnection.setRequestProperty("Content-Encoding", "gzip")
        httpURLConnection.setRequestProperty("Content-Type", "application/json")
        httpURLConnection.setRequestProperty("Accept-Encoding", "gzip")
        val str = request.apiKey
        // The API key header is sent only when the request carries a key.
        if (str != null) {
            httpURLConnection.setRequestProperty("X-Goog-Api-Key", str)
        }
        try {
            // The nested use blocks close the gzip stream before the connection stream, so the
            // gzip trailer is written. flush pushes the writer's buffered text into the gzip
            // stream before that close.
            httpURLConnection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { gZIPOutputStream ->
                    val dataEncoder = client.dataEncoder
                    val body = request.body
                    val writer = BufferedWriter(OutputStreamWriter(gZIPOutputStream))
                    val config = dataEncoder.b as JsonEncoderConfig
                    val encoder = JsonStreamEncoder(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    encoder.encode(body)
                    encoder.finish()
                    encoder.writer.flush()
                }
            }
        } catch (e2: ConnectException) {
            Logging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e2)
            return HttpResponse(500, null, 0L)
        } catch (e8: UnknownHostException) {
            Logging.logError("CctTransportBackend", "Couldn't open connection, returning with 500", e8)
            return HttpResponse(500, null, 0L)
        } catch (e2: EncodingException) {
            Logging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2)
            return HttpResponse(400, null, 0L)
        } catch (e2: IOException) {
            Logging.logError("CctTransportBackend", "Couldn't encode request, returning with 400", e2)
            return HttpResponse(400, null, 0L)
        }
        // Reading responseCode waits for the server's status line.
        val responseCode = httpURLConnection.responseCode
        val statusTag = "TRuntime." + "CctTransportBackend"
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.log("CctTransportBackend", "Content-Type: %s", httpURLConnection.getHeaderField("Content-Type"))
        Logging.log("CctTransportBackend", "Content-Encoding: %s", httpURLConnection.getHeaderField("Content-Encoding"))
        // Example: a 307 with a Location header returns that URL with a wait of 0; a 404 returns
        // only its code.
        if (responseCode == 302 || responseCode == 301 || responseCode == 307) {
            val location = httpURLConnection.getHeaderField("Location")
            // URL throws MalformedURLException, an IOException, when the Location header is
            // missing or malformed, and that exception leaves this method.
            return HttpResponse(responseCode, URL(location), 0L)
        }
        if (responseCode != 200) {
            return HttpResponse(responseCode, null, 0L)
        }
        httpURLConnection.inputStream.use { inputStream ->
            val stream: InputStream = if ("gzip" == httpURLConnection.getHeaderField("Content-Encoding")) {
                GZIPInputStream(inputStream)
            } else {
                inputStream
            }
            stream.use {
                // Only nextRequestWaitMillis is taken from the parsed reply and returned with the
                // 200 code.
                val nextRequestWaitMillis = LogResponse.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                return HttpResponse(responseCode, null, nextRequestWaitMillis)
            }
        }
    }

    fun scaleByFactor(f: Float): Float {
        // Returns f times the value read through target, which must be an I_2.
        return (target as I_2).k.b() * f
    }

    override fun onChange(viewable: Boolean) {
        // Forwards the new viewability flag together with target, which must be a VastPlayer.
        VastPlayer.a(target as VastPlayer, viewable)
    }

    /**
     * Reacts to completion without reading the task's result. Kind 21 hands target as an Intent to
     * a messaging helper. Kind 22 sets null on the task source in target; trySetResult does
     * nothing if it is already complete. Any other kind cancels target's ScheduledFuture without
     * interrupting a run in progress.
     */
    override fun onComplete(task: Task<Any?>) {
        when (kind) {
            21 -> {
                com.google.firebase.messaging.x.b(target as Intent)
            }

            22 -> {
                (target as z_2).b.trySetResult(null)
            }

            else -> {
                (target as ScheduledFuture<*>).cancel(false)
            }
        }
    }

    override fun onSuccess(o: Any?) {
        g1_2.a(target as f1_2, o)
    }

    /**
     * getResult rethrows an IOException failure of the task directly, and a null bundle becomes
     * SERVICE_NOT_AVAILABLE.
     */
    override fun then(task: Task<Any?>): Any? {
        val result = task.getResult(IOException::class.java) as Bundle?
            ?: throw IOException("SERVICE_NOT_AVAILABLE")
        // registration_id is preferred, then unregistered; whichever is found first is returned as
        // the token.
        var token: String? = result.getString("registration_id")
        if (token == null) {
            token = result.getString("unregistered")
            if (token == null) {
                // With neither key present, an error of RST becomes INSTANCE_ID_RESET, and any
                // other error value becomes the exception message. A bundle with no error is
                // logged with a stack trace and treated as SERVICE_NOT_AVAILABLE.
                val error = result.getString("error")
                if ("RST" == error) {
                    throw IOException("INSTANCE_ID_RESET")
                }
                if (error != null) {
                    throw IOException(error)
                }
                Log.w(
                    "FirebaseMessaging",
                    "Unexpected response: $result", Throwable()
                )
                throw IOException("SERVICE_NOT_AVAILABLE")
            }
        }
        return token
    }

    override fun useCustomButtonUpdated() {
        val activity = target as ApsInterstitialActivity
        val handler = Handler(Looper.getMainLooper())
        // The runnable is only queued on the main looper here; it does not run within this call.
        handler.post(TaggedRunnable(activity, 1))

        try {
            // The obstruction is added only when activity.c() is false. Each null step in the
            // chain (reference, view, controller, session manager) ends the work without an error.
            if (!activity.c()) {
                val adViewReference = activity.b
                if (adViewReference != null) {
                    val adView: DTBAdView? = adViewReference.get() as InterstitialAdView?
                    if (adView != null) {
                        val controller: DTBAdMRAIDController? = adView.controller
                        if (controller != null) {
                            val sessionManager: DtbOmSdkSessionManager? = controller.dtbOmSdkSessionManager
                            if (sessionManager != null) {
                                sessionManager.addFriendlyObstruction(
                                    activity.findViewById<View>(R.id.adr_close_image),
                                    FriendlyObstructionPurpose.CLOSE_AD
                                )
                            }
                        }
                    }
                }
            }
        } catch (e: RuntimeException) {
            // A RuntimeException from the chain is reported with FATAL severity instead of being
            // thrown to the caller.
            EventReporter.report(
                APSEventSeverity.FATAL,
                APSEventType.EXCEPTION,
                " OMSDK : Unable to add close icon as friendly obstruction on geometry change",
                e
            )
        }
    }
}
