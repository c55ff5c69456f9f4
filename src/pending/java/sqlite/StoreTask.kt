package sqlite

import adview.AdmobNativeAd
import android.app.Activity
import android.content.ContentValues
import android.content.Intent
import android.content.SharedPreferences
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.util.Base64
import android.util.Log
import android.view.View
import androidx.work.impl.model.i_2
import androidx.work.impl.model.n_2
import app.ads.AdIdCache
import app.ads.AdIdFetcher
import com.applovin.impl.d2_2
import com.applovin.impl.j2_2
import com.applovin.impl.k2_2
import com.applovin.impl.m_2
import com.applovin.impl.o_2
import com.applovin.impl.p_2
import com.applovin.impl.privacy.cmp.a_2
import com.applovin.impl.sdk.k_2
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped.Reason
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.messaging.FirebaseMessaging
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdDetailInfo
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.adclient.NativeAdLoader
import com.draratro.nfx.app.sfrc.ad.adclient.VideoAdLifecycleCallbacks
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import ads.DispatchTask
import encoding.Encoding
import guard.ListenerAdapter
import identifier.AdId
import jp.obnotia.sscore.adid.SSCoreAdId
import jp.obnotia.sscore.adid.SSCoreAdIdClientNotFoundException
import jp.obnotia.sscore.type.Optional
import logging.Logging
import metrics.ClientMetrics
import metrics.DroppedEventEntry
import metrics.GlobalMetrics
import metrics.LogSourceMetrics
import metrics.StorageMetrics
import metrics.TimeWindow
import persistence.EventStoreConfig
import persistence.EventStoreListener
import persistence.SizeLimitedSQLiteEventStore
import persistence.StoredEvent
import persistence.TimeWindowReader
import priority.TransportPriority
import result.RequestResult
import result.ResponseData
import shared.EventBuilder
import transport.EncodedPayload
import transport.EventInternal
import transport.TransportContext
import java.util.Arrays
import java.util.Collections
import kotlin.math.ceil
import kotlin.math.min

/**
 * One class backs several callbacks. The meaning of first, second and third depends on which
 * interface method is invoked, and kind picks the branch inside apply and a.
 */
class StoreTask(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : ListenerAdapter, EventStoreListener, k2_2.a_2,
    ConsentInformation.OnConsentInfoUpdateSuccessListener, UserMessagingPlatform.OnConsentFormLoadFailureListener,
    SuccessContinuation<Any?, String>, NativeAd.OnNativeAdLoadedListener {

    /**
     * Reorders arguments so that store is first, destination second and event third, the layout
     * that kind 2 in apply reads.
     */
    constructor(store: SizeLimitedSQLiteEventStore?, event: Any?, destination: TransportContext?, kind: Int) :
        this(store, kind, destination, event)

    /**
     * A missing client yields a failure result. Any other error still yields success, with the
     * cached ad ID data possibly empty.
     */
    fun onAdIdError(e: Exception?) {
        val fetcher = first as AdIdFetcher
        val isClientMissing = e is SSCoreAdIdClientNotFoundException
        val task = second as DispatchTask
        val result: RequestResult
        if (isClientMissing) {
            fetcher.core.getLogger().f("Please import Google Play services SDK.")
            result = RequestResult.failure(e)
        } else {
            val callback = fetcher.adIdSource.holder as i_2
            // Treated as limited when the advertising info is not present.
            var isLimitAdTrackingEnabled = true
            try {
                isLimitAdTrackingEnabled =
                    ((callback.a as ResponseData).get() as AdvertisingIdClient.Info).isLimitAdTrackingEnabled
            } catch (e1: Optional.NotPresentException) {
            }
            val data: ResponseData
            // A limited-tracking or absent info object stores empty data, so no ID is cached.
            if (isLimitAdTrackingEnabled) {
                data = ResponseData.empty()
            } else {
                data = try {
                    val adId = ((callback.a as ResponseData).get() as AdvertisingIdClient.Info).id
                    val adId1 = AdId(adId)
                    ResponseData(adId1)
                } catch (e1: SSCoreAdId.CanNotInstantiateException) {
                    ResponseData.empty()
                } catch (e1: Optional.NotPresentException) {
                    ResponseData.empty()
                }
            }
            (third as AdIdCache).adIdData = data
            result = RequestResult.success()
        }
        task.dispatchResult(result)
    }

    /**
     * Stores the event in one transaction through a kind 2 task, then schedules delivery for the
     * destination.
     */
    override fun execute(): Any? {
        val bid = first as Bid
        val store = bid.eventStore as SizeLimitedSQLiteEventStore
        val destination = second as TransportContext
        val event = third as EventInternal
        val LOGGER = "TRuntime." + "SQLiteEventStore"
        if (Log.isLoggable(LOGGER, Log.DEBUG)) {
            Log.d(
                LOGGER,
                "Storing event with priority=" + destination.priority + ", name=" + event.transportName +
                    " for destination " + destination.backendName
            )
        }
        // The result is -1 when the store is full. Scheduling below still runs in that case.
        store.inTransaction(StoreTask(store, event, destination, 2)) as Long
        bid.workScheduler.schedule(destination, 1, false)
        return null
    }

    override fun then(o: Any?): Task<String> {
        val firebaseMessaging = first as FirebaseMessaging
        val senderId = second as String
        val subscriptionHandle = third as com.google.firebase.messaging.p_2?
        val token = o as String
        val tokenStore = FirebaseMessaging.c(firebaseMessaging.b)
        val app = firebaseMessaging.a
        app.a()
        // The default app uses an empty prefix, so its key starts with "|T|".
        val subtype = if ("[DEFAULT]" == app.b) "" else app.d()
        val appVersion = firebaseMessaging.h.c()
        // Locking the store keeps concurrent token writes from interleaving on the same
        // preferences.
        synchronized(tokenStore) {
            val tokenJson = com.google.firebase.messaging.p_2.a(token, appVersion, System.currentTimeMillis())
            if (tokenJson != null) {
                val editor = (tokenStore.preferences as SharedPreferences).edit()
                editor.putString(subtype + "|T|" + senderId + "|*", tokenJson)
                // commit writes synchronously before the new-token check below.
                editor.commit()
            }
        }
        // The new-token intent is sent only when the token is new or changed, and only for the
        // default app.
        if (subscriptionHandle == null || token != subscriptionHandle.a) {
            val firebaseApp = firebaseMessaging.a
            firebaseApp.a()
            if ("[DEFAULT]" == firebaseApp.b) {
                if (Log.isLoggable("FirebaseMessaging", Log.DEBUG)) {
                    firebaseApp.a()
                    Log.d("FirebaseMessaging", "Invoking onNewToken for app: " + firebaseApp.b)
                }
                val intent = Intent("com.google.firebase.messaging.NEW_TOKEN")
                intent.putExtra("token", token)
                com.google.firebase.messaging.g(firebaseMessaging.b).b(intent)
            }
        }
        return Tasks.forResult(token)
    }

    override fun a(d2: d2_2?, j2: j2_2?) {
        // Kind 5 routes to o_2.d, and every other kind routes to p_2.a.
        if (kind != 5) {
            p_2.a(first as p_2, second as List<Any?>, third as k_2, d2, j2)
            return
        }
        o_2.d(first as o_2, second as k_2, third as m_2, d2, j2)
    }

    override fun apply(o: Any?): Any? {
        var i: Int
        // Kind 2 expects a SQLiteDatabase, kind 3 an event cursor, and any other kind a cursor of
        // dropped-event counts.
        when (kind) {
            // Persists one event, unless the database has reached its size limit.
            2 -> {
                val db = o as SQLiteDatabase
                val store = first as SizeLimitedSQLiteEventStore
                val event = third as EventInternal
                // Size in bytes is page_count times page_size, for example 1000 × 4096 =
                // 4,096,000. The event is stored only while this is strictly below the limit.
                if (store.getDatabase().compileStatement("PRAGMA page_count")
                        .simpleQueryForLong() * store.getDatabase().compileStatement("PRAGMA page_size")
                        .simpleQueryForLong() < store.config.maxStorageSizeInBytes) {
                    val destination = second as TransportContext
                    val backendName = destination.backendName
                    val priority = destination.priority
                    val existingContextId = SizeLimitedSQLiteEventStore.getTransportContextId(db, destination)
                    // The existing context row is reused. Otherwise a new row is inserted with
                    // next_request_ms 0, and insert returns its row id.
                    val contextId = if (existingContextId != null) existingContextId else {
                        val cv = ContentValues()
                        cv.put("backend_name", backendName)
                        cv.put("priority", TransportPriority.toInt(priority))
                        cv.put("next_request_ms", 0)
                        val extra = destination.extras
                        if (extra != null) {
                            // Flag 0 selects Base64 DEFAULT encoding.
                            cv.put("extras", Base64.encodeToString(extra, 0))
                        }
                        db.insert("transport_contexts", null, cv)
                    }
                    val payload = event.encodedPayload
                    val bytes = payload.bytes
                    var inline = true
                    // Only payloads strictly larger than the per-row limit are chunked, so a
                    // payload exactly at the limit stays inline.
                    if (bytes.size > store.config.maxBlobByteSizePerRow) {
                        inline = false
                    }
                    val values = ContentValues()
                    values.put("context_id", contextId)
                    values.put("transport_name", event.transportName)
                    values.put("timestamp_ms", event.timestampMs)
                    values.put("uptime_ms", event.uptimeMs)
                    values.put("payload_encoding", payload.encoding.name)
                    values.put("code", event.code)
                    values.put("num_attempts", 0)
                    values.put("inline", inline)
                    // Non-inline rows keep an empty payload, and the bytes live only in
                    // event_payloads.
                    values.put("payload", if (inline) bytes else ByteArray(0))
                    val eventId = db.insert("events", null, values)
                    if (!inline) {
                        // Payloads too big for one row are split into numbered chunks.
                        val numOfChunks: Int =
                            ceil(bytes.size.toDouble() / store.config.maxBlobByteSizePerRow).toInt()
                        for (chunkNumber in 1..numOfChunks) {
                            val start = (chunkNumber - 1) * store.config.maxBlobByteSizePerRow
                            val valuesByChunk = ContentValues()
                            valuesByChunk.put("event_id", eventId)
                            // sequence_num starts at 1. Reads order by it to restore the byte
                            // order.
                            valuesByChunk.put("sequence_num", chunkNumber)
                            valuesByChunk.put(
                                "bytes",
                                Arrays.copyOfRange(
                                    bytes,
                                    start,
                                    min(start + store.config.maxBlobByteSizePerRow, bytes.size)
                                )
                            )
                            db.insert("event_payloads", null, valuesByChunk)
                        }
                    }
                    // Each metadata entry becomes its own row linked by event_id.
                    for ((key, value) in Collections.unmodifiableMap(event.metadata).entries) {
                        val valuesByMetadata = ContentValues()
                        valuesByMetadata.put("event_id", eventId)
                        valuesByMetadata.put("name", key)
                        valuesByMetadata.put("value", value)
                        db.insert("event_metadata", null, valuesByMetadata)
                    }
                    return eventId
                }
                // A full store counts one CACHE_FULL drop for this transport and returns -1
                // instead of a row id.
                store.recordLogEventDropped(1L, Reason.CACHE_FULL, event.transportName)
                return -1L
            }
            // Reads stored events from the cursor into the result list.
            3 -> {
                val cursor = o as Cursor
                val store = first as SizeLimitedSQLiteEventStore
                while (cursor.moveToNext()) {
                    val rowId = cursor.getLong(0)
                    // Column order expected: 0 id, 1 transport_name, 2 timestamp_ms, 3 uptime_ms,
                    // 4 payload_encoding, 5 payload, 6 code, 7 inline.
                    val isInline = cursor.getInt(7) != 0
                    val eventBuilder = EventBuilder()
                    val hashMap = HashMap<String, String>()
                    eventBuilder.metadata = hashMap
                    // A null transport name aborts the whole read with an exception.
                    val str = cursor.getString(1) ?: throw NullPointerException("Null transportName")
                    eventBuilder.transportName = str
                    eventBuilder.timestampMs = cursor.getLong(2)
                    eventBuilder.uptimeMs = cursor.getLong(3)
                    if (isInline) {
                        val typ = cursor.getString(4)
                        // A null encoding falls back to the store's default encoding.
                        val pce = if (typ == null) SizeLimitedSQLiteEventStore.DEFAULT_ENCODING else Encoding(typ)
                        val blob = cursor.getBlob(5)
                        eventBuilder.encodedPayload = EncodedPayload(pce, blob)
                    } else {
                        val typeFive = cursor.getString(4)
                        val priority =
                            if (typeFive == null) SizeLimitedSQLiteEventStore.DEFAULT_ENCODING else Encoding(typeFive)
                        val idString = rowId.toString()
                        // Ordering by sequence_num reassembles chunks in the order they were
                        // written.
                        val payloadCursor = store.getDatabase().query(
                            "event_payloads",
                            arrayOf("bytes"),
                            "event_id = ?",
                            arrayOf(idString),
                            null,
                            null,
                            "sequence_num"
                        )
                        // Two passes run, the first summing sizes and the second copying. With no
                        // chunk rows the payload is zero bytes. The cursor is closed even if
                        // reading throws.
                        val payload = try {
                            var payloadSize = 0
                            val chunkList = ArrayList<ByteArray>()
                            while (payloadCursor.moveToNext()) {
                                val chunk = payloadCursor.getBlob(0)
                                chunkList.add(chunk)
                                payloadSize += chunk.size
                            }
                            val assembled = ByteArray(payloadSize)
                            var position = 0
                            i = 0
                            while (i < chunkList.size) {
                                val chunk = chunkList[i]
                                System.arraycopy(chunk, 0, assembled, position, chunk.size)
                                position += chunk.size
                                ++i
                            }
                            assembled
                        } finally {
                            payloadCursor.close()
                        }
                        eventBuilder.encodedPayload = EncodedPayload(priority, payload)
                    }
                    // The code stays unset when the column is null.
                    if (!cursor.isNull(6)) {
                        eventBuilder.code = cursor.getInt(6)
                    }
                    val storedEvent = eventBuilder.build()
                    (third as ArrayList<StoredEvent>).add(StoredEvent(rowId, second as TransportContext, storedEvent))
                }
                return null
            }
            // Groups dropped-event counts by log source and builds the client metrics.
            else -> {
                val cursor = o as Cursor
                val store = first as SizeLimitedSQLiteEventStore
                val droppedEventsResult = second as HashMap<String, MutableList<DroppedEventEntry>>
                while (cursor.moveToNext()) {
                    val packageName = cursor.getString(0)
                    val reason = cursor.getInt(1)
                    val rowId = Reason.REASON_UNKNOWN
                    // Numbers without a matching reason are logged and counted as REASON_UNKNOWN.
                    val reason1 = when (reason) {
                        rowId.number -> {
                            rowId
                        }
                        Reason.MESSAGE_TOO_OLD.number -> Reason.MESSAGE_TOO_OLD
                        Reason.CACHE_FULL.number -> Reason.CACHE_FULL
                        Reason.PAYLOAD_TOO_BIG.number -> Reason.PAYLOAD_TOO_BIG
                        Reason.MAX_RETRIES_REACHED.number -> Reason.MAX_RETRIES_REACHED
                        Reason.INVALID_PAYLOD.number -> Reason.INVALID_PAYLOD
                        Reason.SERVER_ERROR.number -> Reason.SERVER_ERROR
                        else -> {
                            Logging.logDebug(
                                "SQLiteEventStore",
                                "%n is not valid. No matched LogEventDropped-Reason found. Treated it as REASON_UNKNOWN",
                                reason
                            )
                            rowId
                        }
                    }
                    val eventCount = cursor.getLong(2)
                    // Several rows for one package accumulate in the same list.
                    if (!droppedEventsResult.containsKey(packageName)) {
                        droppedEventsResult[packageName] = ArrayList()
                    }
                    droppedEventsResult[packageName]!!.add(DroppedEventEntry(eventCount, reason1))
                }
                val iterator = droppedEventsResult.entries.iterator()
                val logResponseResult = third as n_2
                while (iterator.hasNext()) {
                    val (key, value) = iterator.next()
                    val unusedValue = LogSourceMetrics.DEFAULT_VALUE
                    ArrayList<Any>()
                    val metrics = LogSourceMetrics(key, Collections.unmodifiableList(value))
                    (logResponseResult.b as ArrayList<LogSourceMetrics>).add(metrics)
                }
                val currentTime = store.clock.getTime()
                val database = store.getDatabase()
                // The last upload time is read in its own transaction. TimeWindowReader builds the
                // window ending at currentTime.
                database.beginTransaction()
                val timeWindow = try {
                    val window = SizeLimitedSQLiteEventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT last_metrics_upload_ms FROM global_log_event_state LIMIT 1",
                            arrayOf<String>()
                        ),
                        TimeWindowReader(currentTime)
                    ) as TimeWindow?
                    database.setTransactionSuccessful()
                    window
                } finally {
                    database.endTransaction()
                }
                logResponseResult.a = timeWindow
                val pageCount = store.getDatabase().compileStatement("PRAGMA page_count").simpleQueryForLong()
                val dbSize = store.getDatabase().compileStatement("PRAGMA page_size").simpleQueryForLong() * pageCount
                // The reported limit comes from EventStoreConfig.DEFAULT, which can differ from
                // the store.config limit used when storing.
                val maxSize = EventStoreConfig.DEFAULT.maxStorageSizeInBytes
                logResponseResult.c = GlobalMetrics(StorageMetrics(dbSize, maxSize))
                logResponseResult.d = store.packageNameProvider.get() as String?
                return ClientMetrics(
                    logResponseResult.a as TimeWindow?,
                    Collections.unmodifiableList(logResponseResult.b as ArrayList<LogSourceMetrics>),
                    logResponseResult.c as GlobalMetrics?,
                    logResponseResult.d as String?
                )
            }
        }
    }

    override fun onConsentFormLoadFailure(e: FormError?) {
        a_2.d(first as a_2, second as a_2.a_3, third as FormError, e)
    }

    override fun onConsentInfoUpdateSuccess() {
        a_2.c(first as a_2, second as Activity, third as a_2.a_3)
    }

    override fun onNativeAdLoaded(sdkResponse: NativeAd) {
        val loader = first as NativeAdLoader
        // Missing text fields become empty strings rather than null.
        val title = sdkResponse.headline ?: ""
        val message = sdkResponse.body ?: ""
        val title2 = sdkResponse.advertiser ?: ""
        val action = sdkResponse.callToAction ?: ""
        val url = sdkResponse.images.getOrNull(0)?.uri.toString()
        val image = sdkResponse.icon?.uri.toString()

        val detailInfo = AdDetailInfo(title, message, title2, action, url, image)

        val subType: AdSubType = NativeAdLoader.resolveSubType(sdkResponse)
        val request = second as AdLoadRequest
        val nativeAd = AdmobNativeAd(loader.context, sdkResponse, request)
        nativeAd.adSubType = NativeAdLoader.resolveSubType(sdkResponse)
        val view: View = nativeAd.createView(request, detailInfo)
        val adResponse = AdResponse(request, view, subType, "")
        // Paid events are routed through a kind 14 DispatchTask holding this response.
        sdkResponse.setOnPaidEventListener(DispatchTask(14, loader, adResponse))
        val mediaContent = sdkResponse.mediaContent
        // Video lifecycle callbacks are attached only when both media content and a video
        // controller exist.
        if (mediaContent != null) {
            val videoController = mediaContent.videoController
            if (videoController != null) {
                val videoAdLifecycleCallbacks =
                    VideoAdLifecycleCallbacks(loader, adResponse, videoController, LogParam.VideoAdType.UNKNOWN)
                videoController.setVideoLifecycleCallbacks(videoAdLifecycleCallbacks)
            }
        }
        adResponse.adDetailInfo = detailInfo
        // The loader's response is set before the reporter is notified of the load.
        loader.response = adResponse
        (third as AdEventReporter).reportAdLoadResult(adResponse)
    }
}
