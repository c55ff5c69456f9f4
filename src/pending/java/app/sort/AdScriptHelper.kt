/*
 * Gathers unrelated helpers in one class: many interface methods are fixed no-ops or constants,
 * and the real work builds ad web content and parses JSON. buildMraidEnv combines the app label,
 * advertising id, opt-out flag and ads SDK device data into a script that assigns
 * window.MRAID_ENV. appendScript adds inline script bodies to an HTML builder. The companion turns
 * Gson-parsed strings into response models, moves loadAd arguments from ad markup into a Bundle,
 * and builds navigation entries and okio paths. The type field only affects toString.
 */
package app.sort

import J0.PreferenceSummaryProvider
import K1.AnalyticsLogger
import Q0.FloatProvider
import U.Density
import W1.LruCache
import W1.Shutdownable
import X1.FeatureToggle
import X1.Pools
import X5.logForObjectAlt
import Y0.DatabaseConfig
import Y0.DatabaseOpenHelper
import Y0.SqliteOpenHelperFactory
import android.content.Context
import android.os.Bundle
import android.text.TextUtils
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavDestination
import androidx.navigation.NavViewModelStoreProvider
import androidx.preference.EditTextPreference
import androidx.preference.Preference
import androidx.preference.R
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelper
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.device.ads.DtbCommonUtils
import com.amazon.device.ads.DtbDeviceData
import com.amazon.device.ads.DtbSharedPreferences
import com.amazon.device.ads.WebResourceService
import com.bumptech.glide.load.engine.bitmap_recycle.a_2
import com.google.android.gms.stats.zzd
import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.SectionWords
import com.draratro.nfx.app.sfrc.scp.response.Contact
import com.draratro.nfx.app.sfrc.scp.response.Image
import com.draratro.nfx.app.sfrc.scp.response.TopNews
import com.draratro.nfx.app.sfrc.scp.response.WebViewExtraInfo
import com.draratro.nfx.app.sfrc.ui.web.TabWebFragment
import com.draratro.nfx.app.sfrc.ui.web.WebProgressListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.util.UUID
import java.util.regex.Pattern
import okio.Buffer
import okio.Path
import u.ResourceCallback
import app.seldano.SeldaNoHelper
import x1.LogSink
import app.feed.cache.LayoutInfo
import app.feed.cache.TopNewsExtractInfo
import java.util.regex.Matcher

open class AdScriptHelper(
    @JvmField val type: Int
) : FloatProvider,
    Shutdownable,
    PreferenceSummaryProvider,
    SqliteOpenHelperFactory,
    FeatureToggle,
    a_2,
    WebProgressListener,
    ResourceCallback,
    LogSink,
    zzd
{

    constructor(param: Any?, type: Int) : this(type)

    constructor() : this(4) {
        LruCache(1_000L)
        Pools.newPool(10, SeldaNoHelper())
    }

    // Always 0, whatever the density or time.
    override fun toPx(input: Density, currentTime: Long): Float = 0f

    override fun b(level: Int) {}

    // Only EditTextPreference is accepted, since any other preference fails the cast with
    // ClassCastException. Null or empty text shows the not_set string resource instead.
    override fun provideSummary(preference: Preference): CharSequence? {
        val editTextPreference = preference as EditTextPreference
        val text: String? =  editTextPreference.text
        return if (TextUtils.isEmpty(text)) editTextPreference.a.getString(R.string.not_set) else text
    }

    // Each DatabaseConfig field is passed on unchanged, so the helper opens the database named in
    // the config with its callback, multi-instance and destructive-migration settings.
    override fun create(configuration: DatabaseConfig): DatabaseOpenHelper {
        return FrameworkSQLiteOpenHelper(
            configuration.context,
            configuration.name,
            configuration.callback,
            configuration.multiInstanceEnabled,
            configuration.destructiveMigrationAllowed
        )
    }

    override fun onProgressChanged(progress: Int) {
        AppLogger.log(TabWebFragment::class, "progress $progress")
    }

    override fun e(): Boolean = true

    override fun f() {}

    // Returns a JavaScript statement, not JSON: values sit in single quotes, limitAdTracking and
    // coppa print as bare true or false, and amznAdInfo and mobileDeviceInfo go in as raw
    // expressions.
    open fun buildMraidEnv(context: Context, extras: Bundle?): String {
        val adInfo: String? = extras?.getString("amazon_ad_info")
        val applicationLabel = context.packageManager?.getApplicationLabel(context.applicationInfo)
        // A missing package manager leaves the app id empty.
        val applicationName = if (applicationLabel != null) applicationLabel as String else ""
        val idfa = DtbSharedPreferences.getInstance().getIdfa()
        // A null or empty stored IDFA becomes the literal unknown.
        val advertisingId = if (DtbCommonUtils.isNullOrEmpty(idfa)) "unknown" else idfa
        val optOut = DtbSharedPreferences.getInstance().optOut
        // Comparing with true treats a null opt-out as not opted out.
        val isOptOut = optOut == true
        var screenSize: String = ""
        var model: String = ""
        var orientation: String = ""
        var osVersion: String = ""

        // Each device field stays empty when its key is missing. A RuntimeException while reading
        // is logged as a fatal analytics event, and any fields read before it keep their values.
        try {
            val deviceDataInstance = DtbDeviceData.getDeviceDataInstance()
            val obj = deviceDataInstance.paramsJson
            if (obj != null) {
                if (obj.has("osVersion")) {
                    osVersion = obj.getString("osVersion")
                }
                if (obj.has("model")) {
                    model = obj.getString("model")
                }
                if (obj.has("screenSize")) {
                    screenSize = obj.getString("screenSize")
                }
                if (obj.has("orientation")) {
                    orientation = obj.getString("orientation")
                }
            }
        } catch (e: RuntimeException) {
            AnalyticsLogger.logEvent(APSEventSeverity.FATAL, APSEventType.EXCEPTION, "Fail to parse deviceData in getMobileDeviceInfo method", e)
        }

        val mobileDeviceInfo = String.format("{os:'%s',fwk:'%s',osVersion:'%s',model:'%s',screenSize:'%s',orientation:'%s'}", "android", DtbCommonUtils.getSDKFramework(), osVersion, model, screenSize, orientation)

        // The two branches differ only in amznAdInfo, which appears only when the amazon_ad_info
        // extra exists. Single quotes in the app label are backslash-escaped so the quoted appId
        // stays valid, and coppa is always false.
        return if (adInfo == null) {
            String.format("window.MRAID_ENV={version:'%s',sdk:'%s',sdkVersion:'%s',appId:'%s',ifa:'%s',limitAdTracking:%b,coppa:%b,impFired:true,mobileDeviceInfo:%s};", "3.0", DtbCommonUtils.getSDKMRAIDVersion(), "11.1.0", applicationName.replace("'", "\\'"), advertisingId, isOptOut, false, mobileDeviceInfo)
        } else {
            String.format("window.MRAID_ENV={version:'%s',sdk:'%s',sdkVersion:'%s',appId:'%s',ifa:'%s',limitAdTracking:%b,coppa:%b,amznAdInfo:%s,impFired:true,mobileDeviceInfo:%s};", "3.0", DtbCommonUtils.getSDKMRAIDVersion(), "11.1.0", applicationName.replace("'", "\\'"), advertisingId, isOptOut, false, adInfo, mobileDeviceInfo)
        }
    }

    companion object {
        @JvmField
        var instance: AdScriptHelper? = null

        /**
         * Each entry gets a fresh random UUID string as its id and no saved state, so two calls
         * with the same destination still give distinct entries.
         */
        @JvmStatic
        fun createBackStackEntry(context: Context?, destination: NavDestination, arguments: Bundle?, hostLifecycleState: Lifecycle.State, viewModelStoreProvider: NavViewModelStoreProvider?): NavBackStackEntry = NavBackStackEntry(context, destination, arguments, hostLifecycleState, viewModelStoreProvider, UUID.randomUUID().toString(), null)

        @JvmStatic
        fun bufferFromString(src: String, plus: Boolean): Path = okio.internal.c_2.d(Buffer().apply {
            writeUtf8(src)
        }, plus)

        @JvmStatic
        fun bufferFromFile(file: File): Path = bufferFromString(file.toString(), false)

        @JvmStatic
        fun parseAdInfo(adInfo: String?, bundle: Bundle) {
            val events: Matcher
            if (adInfo != null && adInfo.contains("amzn.dtb.loadAd", false)) {
                events = Pattern.compile("amzn.dtb.loadAd\\(\\\"(.*)\\\", \\\"(.*)\\\", \\\"(.*)\\\".*isv: (\\w+)").matcher(adInfo)
                if (events.find() && events.groupCount() == 4) {
                    bundle.putString("event_server_parameter", events.group(1))
                    bundle.putString("bid_identifier", events.group(2))
                    bundle.putString("hostname_identifier", events.group(3))
                    bundle.putBoolean("video_flag", events.group(4).toBoolean())
                }
            }
        }

        /**
         * Gson returns null for null or empty input, so this parser and the similar ones below
         * fall back to a default object. Malformed JSON still throws.
         */
        @JvmStatic
        fun parseContact(json: String?): Contact = Gson().fromJson(json, Contact::class.java) ?: Contact()

        @JvmStatic
        fun parseImage(json: String?): Image = Gson().fromJson(json, Image::class.java) ?: Image()

        /**
         * This parser and parseSectionWords return null instead of a default when the input is
         * null or empty.
         */
        @JvmStatic
        fun parseData(data: String?): LayoutInfo? = Gson().fromJson<LayoutInfo>(data, LayoutInfo::class.java)

        @JvmStatic
        fun parseSectionWords(json: String): SectionWords? = Gson().fromJson(json, SectionWords::class.java)

        @JvmStatic
        fun parseTopNews(json: String?): TopNews {
            var topNews = Gson().fromJson(json, TopNews::class.java)
            if (topNews == null) {
                topNews = TopNews()
            }
            return topNews
        }

        /**
         * The fallback has empty strings, reason NONE and dummy sort data.
         */
        @JvmStatic
        fun parseExtractInfo(extractInfo: String): TopNewsExtractInfo = Gson().fromJson(extractInfo, TopNewsExtractInfo::class.java) ?: TopNewsExtractInfo("", LogParam.TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", "")

        @JvmStatic
        fun parseWebViewExtraInfo(data: String?): WebViewExtraInfo {
            val info = Gson().fromJson(data, WebViewExtraInfo::class.java)

            if (info == null) {
                return WebViewExtraInfo()
            } else {
                return info
            }
        }
    }

    // When not local, a script served by WebResourceService is used if there is one, and the
    // method returns early. A null result or an exception falls back to the bundled asset
    // fileName.js, whose lines are each trimmed and end with a newline. The opening tag is
    // appended before reading, so a missing asset still leaves an empty script element, and lines
    // read before a failure stay in the builder.
    open fun appendScript(context: Context, local: Boolean, fileName: String, stringBuilder: StringBuilder) {
        if (!local) {
            try {
                val loadFile = WebResourceService.getInstance().loadFile(fileName)
                if (loadFile != null) {
                    stringBuilder.append("<script>")
                    stringBuilder.append(loadFile)
                    stringBuilder.append("</script>")
                    return
                }
            } catch (e: Exception) {
                logForObjectAlt(this, "Failed to read local file")
            }
        }
        stringBuilder.append("<script>")
        try {
            val open = context.assets.open("$fileName.js")
            val bufferedReader = BufferedReader(InputStreamReader(open))
            bufferedReader.use {
                var readLine: String?
                while (bufferedReader.readLine().also { readLine = it } != null) {
                    stringBuilder.append(readLine!!.trim())
                    stringBuilder.append("\n")
                }
                bufferedReader.close()
                open.close()
            }
        } catch (e2: Exception) {
            logForObjectAlt(this, "Error reading file:$fileName")
        }
        stringBuilder.append("</script>")
    }

    override fun shutdown() {}

    // Only type 18 has a custom label; every other type uses the default Object string.
    override fun toString(): String = when (type) {
        18 -> "ZeroCornerSize"
        else -> super.toString()
    }

}
