package app.seldano

import android.content.ContentResolver
import android.content.Context
import android.graphics.Typeface
import android.graphics.fonts.Font
import android.graphics.fonts.FontFamily
import android.graphics.fonts.FontStyle
import android.location.Location
import android.os.Build
import android.util.Base64
import android.util.Log

import androidx.annotation.RequiresApi

import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.internal.ads_identifier.zzh
import com.google.android.gms.internal.location.g
import com.google.android.gms.internal.location.zzdz
import com.google.android.gms.internal.location.zzee
import com.google.android.gms.internal.location.zzv
import com.google.android.gms.internal.stats.zze
import com.google.android.gms.location.LastLocationRequest
import com.google.android.gms.location.zzo
import com.google.android.gms.tasks.TaskCompletionSource
import com.draratro.nfx.app.sfrc.activitylog.framework.LogCore
import com.draratro.nfx.app.sfrc.activitylog.framework.LogRecord
import com.draratro.nfx.app.sfrc.activitylog.framework.LogStore
import com.draratro.nfx.app.sfrc.activitylog.framework.LogUploader
import com.draratro.scalar.lib.log.logcollector.`EventManager$LogEvent` as LogEvent
import com.draratro.scalar.lib.log.logcollector.SendResult
import com.draratro.nfx.app.sfrc.activitylog.framework.NetworkThread
import com.draratro.nfx.app.sfrc.ui.web.SocialifeSchemeAction
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.LogLevel
import crypto.LogConfig
import crypto.SenderLogTag
import crypto.UrlUtil
import fontcompat.FontCompatImpl
import fontfile.FontFileSpec
import logsender.LogSender
import schemeaction.SchemeActionResolver
import timesource.TimeSource

import org.json.JSONArray
import org.json.JSONException

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.UnsupportedEncodingException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.GZIPOutputStream

class SeldaNoHelper() : RewardItem, TimeSource, FontCompatImpl, SchemeActionResolver, LogSender,
    RemoteCall<Api.AnyClient, Location>, zzh, zze {

    constructor(variant: Int) : this() {
        when (variant) {
            16 -> ConcurrentHashMap<Any, Any>()
            else -> {
                HashMap<Any, Any>()
                HashMap<Any, Any>()
            }
        }
    }

    companion object {
        /**
         * Shared instance created eagerly when the companion object is first loaded.
         */
        val instance = SeldaNoHelper()
        var lastInstance: SeldaNoHelper? = null

        /**
         * Scores how far apart two styles are: 2 if the slants differ, plus the weight gap in
         * whole hundreds, with integer division truncating. For example, upright 400 against
         * italic 700 gives 2 + 3 = 5, while 400 against 450 with the same slant gives 0, so a
         * 50-unit weight gap counts as an exact match.
         */
        fun styleDistance(a: FontStyle, b: FontStyle): Int {
            val slantDiff = if (a.slant == b.slant) 0 else 2
            val weightDiff = Math.abs(a.weight - b.weight) / 100
            return slantDiff + weightDiff
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        fun findBestFont(family: FontFamily, targetStyle: Int): Font {
            // Maps Typeface style flags to a FontStyle: the BOLD bit gives weight 700 and
            // otherwise 400, and the ITALIC bit gives italic slant. BOLD_ITALIC sets both, so it
            // becomes 700 italic.
            val target = FontStyle(
                if ((targetStyle and Typeface.BOLD) != 0) 700 else 400,
                if ((targetStyle and Typeface.ITALIC) != 0) FontStyle.FONT_SLANT_ITALIC
                else FontStyle.FONT_SLANT_UPRIGHT
            )
            // Starts from font 0 and compares the others against it, so the family needs at least
            // one font; a family from buildFontFamily always has one, because its builder is
            // created from a font.
            var best = family.getFont(0)
            var bestDist = styleDistance(target, best.style)
            for (i in 1 until family.size) {
                val font = family.getFont(i)
                val dist = styleDistance(target, font.style)
                // Strict less-than keeps the earliest font on ties. For example, with target 700
                // upright and fonts 400 and 1000 upright, both score 3, so index 0 is returned.
                if (dist < bestDist) {
                    best = font
                    bestDist = dist
                }
            }
            return best
        }

        @RequiresApi(Build.VERSION_CODES.Q)
        fun buildFontFamily(files: Array<FontFileSpec>, contentResolver: ContentResolver): FontFamily? {
            // Created only when the first font loads, since FontFamily.Builder takes a font in its
            // constructor. If no spec yields a font, it stays null and the method returns null.
            var builder: FontFamily.Builder? = null
            for (spec in files) {
                try {
                    // If the resolver returns no descriptor, the spec is skipped silently; use
                    // closes the descriptor when the block ends, whether or not building the font
                    // throws.
                    contentResolver.openFileDescriptor(spec.uri, "r", null)?.use { fd ->
                        val font = Font.Builder(fd)
                            .setWeight(spec.weight)
                            .setSlant(if (spec.italic) FontStyle.FONT_SLANT_ITALIC else FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(spec.ttcIndex)
                            .build()
                        if (builder == null) {
                            builder = FontFamily.Builder(font)
                        } else {
                            builder?.addFont(font)
                        }
                    }
                } catch (e: IOException) {
                    // An IOException is logged and only that spec is skipped, so the remaining
                    // files can still form the family; any other exception propagates to
                    // createTypeface's catch.
                    Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
                }
            }
            return builder?.build()
        }
    }

    /**
     * Index 0 of fileSpecs is the primary family, and later indexes are added as fallbacks in list
     * order. An empty list throws at fileSpecs[0]; that exception, and any other failure while
     * building, is caught and turned into a null result.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    fun createTypeface(context: Context, fileSpecs: List<Array<FontFileSpec>>, targetStyle: Int): Typeface? {
        val contentResolver = context.contentResolver
        return try {
            val primaryFamily = buildFontFamily(fileSpecs[0], contentResolver) ?: return null
            val builder = Typeface.CustomFallbackBuilder(primaryFamily)
            for (i in 1 until fileSpecs.size) {
                val fallback = buildFontFamily(fileSpecs[i], contentResolver)
                // A fallback family that loads no fonts is dropped instead of aborting the whole
                // typeface.
                if (fallback != null) builder.addCustomFallback(fallback)
            }
            // The style comes from the primary family's closest font, not from the raw target.
            // This snaps the requested style to one the family actually contains.
            builder.setStyle(findBestFont(primaryFamily, targetStyle).style).build()
        } catch (e: Exception) {
            Log.w("TypefaceCompatApi29Impl", "Font load failed", e)
            null
        }
    }

    /**
     * Parses a scheme action from a given URL.
     *
     * @param url The URL to parse.
     * @return A Triple of [SocialifeSchemeAction], feed parameter, and group name.
     * If the URL is null or is not a `socialife://` URL, [SocialifeSchemeAction.NONE] is returned;
     * a `socialife://` URL that matches no action gives [SocialifeSchemeAction.UNKNOWN].
     */
    fun parseSchemeAction(url: String?): Triple<SocialifeSchemeAction, ArrayList<String>, String> {
        AppLogger.debug(this, "SocialifeSchemeActionURL: $url")
        if (url != null && url.startsWith("socialife://")) {
            // Entries are tried in declaration order and the first match wins, so entry order
            // decides which action applies when patterns overlap.
            for (action in SocialifeSchemeAction.entries) {
                if (action.matches(url)) {
                    return Triple(action, 
                        action.extractFeedParameter(url),
                        action.extractGroupName(url)
                    )
                }
            }
            return Triple(SocialifeSchemeAction.UNKNOWN, ArrayList(), "")
        }
        return Triple(SocialifeSchemeAction.NONE, ArrayList(), "")
    }

    /**
     * 送信データを分割してリトライ
     *
     * URL長が上限以上の場合、またはサーバーがURL長オーバー（414/756）を返した場合に呼ばれる。
     *
     * 【処理フロー】
     * 1. ログリストを受け取る
     * 2. first = 前半 / second = 後半 に分割
     * 3. sendLogs(first) を呼ぶ → まだ長いなら再度retryWithSplitData(first)
     * 4. sendLogs(second) を呼ぶ → まだ長いなら再度retryWithSplitData(second)
     * 5. 単一ログになった場合はそのログを削除して UPLOADFAIL を通知し、再帰が止まる
     */
    fun retryWithSplitData(config: LogUploader?, logs: ArrayList<LogRecord>, collector : LogCore) {
        AppLogger.info(this, "[CDN] retryWithSplitData size = ${logs.size}")

        // An empty batch ends the recursion without touching the store or posting any event.
        if (logs.isEmpty()) {
            return
        }

        if (logs.size == 1) {
            (collector.core as NetworkThread).apply {
                LogStore.deleteLogs(core, logs)
                core.storageThread.addEvent(LogEvent.UPLOADFAIL)
            }
            return
        }

        // firstLength is the last index of the first half, so on odd sizes the first half takes
        // the extra record. Size 5 gives firstLength 2, putting 3 records in first and 2 in
        // second; size 2 gives 0, one each. For any size of two or more, both halves are non-empty
        // and smaller than the input, so the recursion always terminates.
        val firstLength = (logs.size - 1) / 2
        val first = ArrayList<LogRecord>()
        val second = ArrayList<LogRecord>()
        for ((index, log) in logs.withIndex()) {
            if (index <= firstLength) {
                first.add(log)
            } else {
                second.add(log)
            }
        }
        AppLogger.info(this, "retryWithSplitData first = ${first.size} second =${second.size}")
        // The halves are sent one after the other on the calling thread, and the second is sent
        // however the first one ends.
        sendLogs(config, first, collector)
        sendLogs(config, second, collector)
    }

    fun sendLogs(objects: LogUploader?, logs: ArrayList<LogRecord>, collector: LogCore) {
        // A null uploader returns at once, without deleting records or posting an event.
        objects ?: return
        if (logs.isEmpty()) {
            return
        }

        // Each record is written as {k1=v1&k2=v2}, and records are joined by commas; two records
        // give, for example, {a=1&b=x},{a=2}.
        val builder = StringBuilder()
        for (index in logs.indices) {
            val log = logs[index]
            builder.append("{")
            // The time is read inside the loop, so records in one batch can carry slightly
            // different st values.
            val currentTime = System.currentTimeMillis()
            val json = log.json
            try {
                json.put("st", UrlUtil.hexEncode(currentTime.toString()))
            } catch (e: JSONException) {
                AppLogger.printStackTrace(e)
            }
            val jsonBuilder = StringBuilder()
            try {
                val keys = json.keys()
                while (keys.hasNext()) {
                    val key = keys.next()
                    var encodedKey = key
                    try {
                        // If encoding throws, the raw key is kept and the pair is still written.
                        encodedKey = URLEncoder.encode(key, "UTF-8")
                    } catch (e: UnsupportedEncodingException) {
                        AppLogger.printStackTrace(e)
                    }
                    jsonBuilder.append(encodedKey).append("=")
                    // Array values go through UrlUtil.encodeJsonPath instead of plain URL
                    // encoding. Every other value is read with getString, which also turns numbers
                    // and booleans into strings.
                    if (json[key] is JSONArray) {
                        val jsonArray = json.getJSONArray(key)
                        jsonBuilder.append(UrlUtil.encodeJsonPath(jsonArray))
                    } else {
                        var value = json.getString(key)
                        try {
                            value = URLEncoder.encode(value, "UTF-8")
                        } catch (e: UnsupportedEncodingException) {
                            AppLogger.printStackTrace(e)
                        }
                        jsonBuilder.append(value)
                    }
                    // The & goes only between pairs, so there is no trailing separator. A
                    // JSONException partway through keeps the pairs already written, and the
                    // record's brace is still closed.
                    if (keys.hasNext()) {
                        jsonBuilder.append("&")
                    }
                }
            } catch (e: JSONException) {
                AppLogger.printStackTrace(e)
            }
            builder.append(jsonBuilder.toString())
            builder.append("}")
            if (index < logs.size - 1) {
                builder.append(",")
            }
        }
        val jsonLogs = builder.toString()

        // zipBytes is read only after the finally block, because GZIPOutputStream writes its
        // trailer when it is closed; reading earlier would give a truncated stream. If writing
        // fails, whatever bytes were produced are still encoded.
        var gzipStream: GZIPOutputStream? = null
        val zipBytes = ByteArrayOutputStream()
        try {
            gzipStream = GZIPOutputStream(zipBytes)
            gzipStream.write(jsonLogs.toByteArray(StandardCharsets.UTF_8))
        } catch (e: IOException) {
            AppLogger.printStackTrace(e)
        } finally {
            try {
                gzipStream?.close()
            } catch (e: IOException) {
                AppLogger.printStackTrace(e)
            }
            try {
                zipBytes.close()
            } catch (e: IOException) {
                AppLogger.printStackTrace(e)
            }
        }
        // URL_SAFE replaces + and / with - and _, and NO_WRAP leaves out line breaks, so the text
        // can sit in the query string without further escaping.
        val encodedLog =
            Base64.encodeToString(zipBytes.toByteArray(),
                Base64.URL_SAFE or Base64.NO_WRAP)
        val logURL = "${LogConfig.baseUrl}?a=$encodedLog"

        var isSendLog = false
        if (logs.isNotEmpty()) {
            for (log in logs) {
                val jsonLog = log.json
                if (jsonLog != null && jsonLog.length() > 0 && jsonLog.has("c")) {
                    try {
                        val count = jsonLog.getInt("c")
                        isSendLog = (count % 100) == 0
                        AppLogger.debug(SenderLogTag::class.java, "AppSender send count = $count")
                    } catch (e: JSONException) {
                    }
                    if (isSendLog) {
                        break
                    }
                }
            }
        }

        AppLogger.info(this, "LogURL: $logURL")
        // This check runs before any network call. A batch whose URL reaches maxUrlLength is split
        // instead of sent, and a lone record that is still too long ends up deleted by
        // retryWithSplitData.
        if (logURL.length >= LogConfig.maxUrlLength) {
            retryWithSplitData(objects, logs, collector)
            return
        }

        val appContext = objects.context

        val result: SendResult = 
            if (logURL.isNotEmpty()) {
                val bytes = logURL.toByteArray()
                val length = bytes.size

                // Stays -1 when URL parsing or connecting throws; -1 falls to the else branch
                // below and becomes FAIL.
                var responseCode = -1
                var connection: HttpURLConnection? = null
                try {
                    val url = URL(logURL)
                    connection = url.openConnection() as HttpURLConnection
                    // The request is a plain GET with no body, so the whole payload travels in the
                    // query string.
                    connection.connect()
                    responseCode = connection.responseCode
                    connection.headerFields.size
                } catch (e: MalformedURLException) {
                    AppLogger.log(LogLevel.Error, UrlUtil::class.java,
                        "AppSender send MalformedURLException : $logURL")
                    AppLogger.printStackTrace(e)
                } catch (e: IOException) {
                    AppLogger.log(LogLevel.Error, UrlUtil::class.java,
                        "AppSender send IOException : $logURL")
                    AppLogger.printStackTrace(e)
                } finally {
                    connection?.disconnect()
                }
                // Both 414 and 756 are treated as URL-too-long and lead to splitting, and any 2xx
                // or 3xx code counts as uploaded.
                when (responseCode) {
                    414 -> {
                        AppLogger.log(LogLevel.Error, UrlUtil::class.java,
                            "Server Responce code is too large url: $responseCode")
                        SendResult.MAX_URL_LENGTH_OVER
                    }

                    756 -> {
                        AppLogger.log(LogLevel.Error, UrlUtil::class.java,
                            "Server Responce code is too large url: $responseCode")
                        SendResult.MAX_URL_LENGTH_OVER
                    }

                    in 200..399 -> {
                        SendResult.UPLOADED
                    }

                    else -> {
                        AppLogger.log(LogLevel.Error, UrlUtil::class.java,
                            "Server Response Code is error: $responseCode")
                        SendResult.FAIL
                    }
                }
            } else {
                AppLogger.log(LogLevel.Error, UrlUtil::class.java,
                    "AppSender send IllegalFormat : $logURL")
                SendResult.ILLEGAL_FORMAT
            }

        when (result) {
            SendResult.MAX_URL_LENGTH_OVER -> {
                retryWithSplitData(objects, logs, collector)
            }

            SendResult.ILLEGAL_FORMAT -> {
                (collector.core as NetworkThread).apply {
                    LogStore.deleteLogs(core, logs)
                    core.storageThread.addEvent(LogEvent.UPLOADFAIL)
                }
            }

            // Only a confirmed upload removes the batch from LogStore without posting a failure
            // event.
            SendResult.UPLOADED -> {
                (collector.core as NetworkThread).apply {
                    LogStore.deleteLogs(core, logs)
                }
            }

            // On FAIL, the NetworkThread's queue is cleared and UPLOADFAIL is posted, but these
            // records are not deleted from LogStore here, unlike the ILLEGAL_FORMAT branch.
            SendResult.FAIL -> {
                (collector.core as NetworkThread).apply {
                    queue.clear()
                    core.storageThread.addEvent(LogEvent.UPLOADFAIL)
                }
            }

            else -> {
            }
        }
    }

    /**
     * Returns wall-clock milliseconds, so the value can jump if the device clock is changed.
     */
    override fun a(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Builds a default LastLocationRequest and picks one of three calls on the client's service.
     * It tries locationClient.p(zzo.b) first, then p(zzo.a). In the first two branches,
     * g(listener) wraps the TaskCompletionSource passed to the call.
     */
    override fun accept(
        client: Api.AnyClient,
        listener: TaskCompletionSource<Location>
    ) {
        val locationClient: zzdz = client as zzdz
        val request: LastLocationRequest = LastLocationRequest.Builder().build()

        if (locationClient.p(zzo.b)) {
            val service: zzv = locationClient.service as zzv
            service.X1(request,
                zzee(4,
                    null,
                    g(listener),
                    null,
                    null))
        } else if (locationClient.p(zzo.a)) {
            val service: zzv = locationClient.service as zzv
            service.b1(request,
                g(listener))
        } else {
            // In this last branch, zzs() returns the location directly and it is set on the
            // listener; a null location still completes the task, with null as its result.
            val service: zzv = locationClient.service as zzv
            val location: Location? = service.zzs()
            listener.setResult(location)
        }
    }

    /**
     * Reports a fixed amount of 1 regardless of any state.
     */
    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return ""
    }
}
