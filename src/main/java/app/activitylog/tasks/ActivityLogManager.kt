/*
 * Collects app events and turns each one into a JSON record that carries a fixed set of device,
 * session and id fields, then hands it to a LogCore store that uploads in batches. Callers use the
 * typed log methods, which wrap their arguments in a Runnable and pass it to postLogTask or
 * executeLogTask. Those run tasks one at a time on a single log thread, and drop them while user
 * logging is off unless the event is a maintenance log. On that thread a task calls addEventLog,
 * addErrorLog or addDevelopmentLog, which use buildLogJson and putMandatoryParams to build the
 * record before LogCore.add stores it. Device fields are computed once in init, while the ids and
 * the salt start empty and are assigned later through their property aliases. The upload batch
 * size moves between 50 and 1: flushing sets 1, and the next added log puts it back to 50.
 */
package app.activitylog.tasks

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.text.TextUtils
import android.util.SparseArray
import android.widget.Toast
import androidx.compose.foundation.X_2
import app.compose.util.UiHelper
import app.config.DispatchTask
import app.dispatch2.LogTaskRunner
import app.dispatch2.TaskRunnable
import app.cyvivik.util.AppVersionInfo

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdLoadMode
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdMainTextType
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AppStartFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.BottomNavigationButton
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CampaignApplyFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CampaignPageEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CategoryLoadResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateShortcutIconResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.CreateTabShortcutFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordPlace
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LaunchType
import com.draratro.nfx.app.sfrc.activitylog.LogParam.LocaleState
import com.draratro.nfx.app.sfrc.activitylog.LogParam.MenuMostReadType
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectDailyNotificationReason
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectGoogleInAppUpdateReason
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowDocumentFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.ShowSkimPostLayout
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SkimAreaType
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeInputUrlFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeInputUrlResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TabSelectStatus
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TabUpdateMode
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TopNewsReason
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WebPageResult
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterFailureReason
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterFrom
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterSequence
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.activitylog.framework.LogCore
import com.draratro.nfx.app.sfrc.activitylog.framework.LogDatabaseException
import com.draratro.nfx.app.sfrc.activitylog.framework.LogEnvironment
import com.draratro.nfx.app.sfrc.activitylog.framework.LogMode
import com.draratro.nfx.app.sfrc.activitylog.framework.LogUploader
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import com.draratro.nfx.app.sfrc.common.DeviceType
import com.draratro.nfx.app.sfrc.common.NavigationMode
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.push.PushAction
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadServiceProvider
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CropAndLogTask
import com.draratro.nfx.app.sfrc.util.CryptoUtils
import com.draratro.nfx.app.sfrc.util.DeviceType2
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import crypto.UrlUtil
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The constructor arguments are kept as read-only properties, so the preferences, environment and
 * account state stay the ones given at construction. All later per-log reads of the screen, ids
 * and device text go through the mutable fields declared below.
 */
class ActivityLogManager(
    appContext: Context,
    packageInfo: AppVersionInfo,
    preferences: NewsSuitePreferences,
    environment: NewsSuiteEnvironment,
    userInfo: AccountState
) {

    /**
     * アプリのContext
     */
    val context: Context = appContext

    /**
     * パッケージ情報
     */
    val packageInfo: AppVersionInfo = packageInfo

    /**
     * 設定情報
     */
    val preferences: NewsSuitePreferences = preferences

    /**
     * 環境情報
     */
    val environment: NewsSuiteEnvironment = environment

    /**
     * ユーザー情報
     */
    val userInfo: AccountState = userInfo

    /**
     * This is only evaluated on first access, through Kotlin's default synchronized lazy. Nothing
     * in this class reads it.
     */
    @JvmField
    val lazyUserAgent: Lazy<Any?> = lazy(ReadServiceProvider(5))

    /**
     * LogCore
     */
    val logDatabase: LogCore?

    /**
     * ログ設定
     */
    @set:JvmName("assignLogEnabled")
    var logEnabled = false

    /**
     * クライアントID
     */
    var clientId = ""

    /**
     * デバイスID
     */
    var deviceId = ""

    /**
     * This is lazily evaluated like lazyUserAgent, and putMandatoryParams does not read it. The
     * "did" field comes from deviceId.
     */
    val lazyDeviceId: Lazy<Any?> = lazy(ReadServiceProvider(4))

    /**
     * デバイスタイプ
     */
    var deviceType = DeviceType.UNKNOWN

    /**
     * ハッシュ化用ソルト値
     */
    var salt = ""

    /**
     * ユーザ名
     */
    var userName = ""

    /**
     * アプリバージョン名
     */
    var appVersionName = ""

    /**
     * アプリバージョンコード
     */
    var appVersionCode = ""

    /**
     * BRAND
     */
    var brand = ""

    /**
     * MANUFACTURER
     */
    var manufacturer = ""

    /**
     * 表示解像度
     */
    var displayInfo = ""

    /**
     * ナビゲーションモード
     */
    var navigationMode = ""

    /**
     * 広告ＩＤ
     */
    var advertisingId = ""

    /**
     * Sent as "gaido" exactly as stored, without the hashing applied to advertisingId.
     */
    var advertisingIdOptOut = ""

    /**
     * 言語
     */
    var language = ""

    /**
     * 使用言語（SL）
     */
    var subLanguage = ""

    /**
     * VariantGroup
     */
    var variantGroup = ""

    /**
     * UDC
     */
    val userDefinedCode = ""

    /**
     * キャンペーンID
     */
    val campaignId = ""

    /**
     * アップロードログサイズ
     */
    var uploadLogSize: Int = UPLOAD_SIZE_MAX_LOG

    /**
     * アプリ起動要因
     */
    @JvmField
    var appStartFrom: AppStartFrom = AppStartFrom.UNKNOWN

    /**
     * プッシュアクションID
     */
    var pushActionId: String = PushAction.UNKNOWN.logId

    /**
     * 現在表示画面
     */
    var screenId: ScreenID = ScreenID.UNKNOWN

    /**
     * 表示画面履歴
     */
    var previousScreenId: ScreenID = ScreenID.UNKNOWN

    /**
     * タブの選択状態
     */
    val tabSelectStatus: TabSelectStatus = TabSelectStatus.INITIAL

    var currentStartScreenId: ScreenID? = null

    var tabStartTime: Long = 0L

    /**
     * ログ書き込み用のスレッド
     */
    val logExecutor: ExecutorService = Executors.newSingleThreadExecutor()

    /**
     * Builds the log store before anything can log, reads the saved enable flag, and fills every
     * device field once. Later config changes such as rotation do not update displayInfo.
     */
    init {
        SparseArray<Any>()
        val appStoreUrl = environment.getAppStoreUrl()
        // The store and uploader both get the environment's app store URL. If LogCore construction
        // fails below, both are discarded.
        val logStore = LogEnvironment(
            appContext,
            21,
            appStoreUrl,
            false
        )
        val logSender = LogUploader(
            appContext,
            appStoreUrl
        )
        // Construction failure is logged and swallowed, leaving logDatabase null for the lifetime
        // of the manager.
        logDatabase = try {
            LogCore(
                logStore,
                logSender
            ).apply {
                // Starts at the maximum batch so it matches the initial uploadLogSize field.
                // Otherwise the first restoreUploadLimit would see a stale value.
                setUploadSize(UPLOAD_SIZE_MAX_LOG)
            }
        } catch (e: LogDatabaseException) {
            AppLogger.exception(e)
            null
        }
        // This local shadows the field. It holds the persisted flag until setLogEnabled below
        // writes both the field and the preference.
        val logEnabled =
            preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED)
        try {
            // The store's mode is switched on regardless of the user flag, and gating happens per
            // task in executeLogTask instead.
            logDatabase?.setLogMode(LogMode.ON)
        } catch (e: LogDatabaseException) {
            AppLogger.exception(e)
        }
        // Writes the same value back to the preference, which makes sure the key is stored even on
        // first launch.
        setLogEnabled(logEnabled)
        // Only the language part of the default locale is taken. For example, a Japanese locale
        // gives the hex encoding of "ja".
        language = UrlUtil.hexEncode(Locale.getDefault().language)
        deviceType = DeviceType2.getDeviceType()
        userName = UrlUtil.hexEncode(environment.deviceModel)
        brand = UrlUtil.hexEncode(environment.deviceBrand)
        manufacturer = UrlUtil.hexEncode(environment.deviceManufacturer)
        appVersionName = UrlUtil.hexEncode(packageInfo.getVersionName())
        appVersionCode = "${packageInfo.getVersionCode()}"
        // Each side uses the real screen size and falls back to DisplayMetrics when the real value
        // is 0. For example, density 2.625 and a real size of 1080 by 2340 give "2.625,1080,2340",
        // with the same order in portrait and landscape.
        val de = ArrayList<String>()
        de.add("${DeviceType2.getDisplayMetrics().density}")
        // min of width and height is the short side whatever the current orientation.
        de.add(
            "${Math.min(
                DeviceType2.getRealScreenSize().x.let { if (it != 0) it else DeviceType2.getDisplayMetrics().widthPixels },
                DeviceType2.getRealScreenSize().y.let { if (it != 0) it else DeviceType2.getDisplayMetrics().heightPixels }
            )}"
        )
        // max gives the long side, so the second and third values never swap on rotation.
        de.add(
            "${Math.max(
                DeviceType2.getRealScreenSize().x.let { if (it != 0) it else DeviceType2.getDisplayMetrics().widthPixels },
                DeviceType2.getRealScreenSize().y.let { if (it != 0) it else DeviceType2.getDisplayMetrics().heightPixels }
            )}"
        )
        // Joined without truncation, because isNumberFlag defaults to false.
        displayInfo = joinStrings(de, ",")

        // Without an application instance the navigation mode cannot be read, so UNKNOWN's
        // logString is stored.
        val newsSuiteInstance = NewsSuiteApplication.instance
        navigationMode = if (newsSuiteInstance == null) {
            NavigationMode.UNKNOWN.logString
        } else {
            // The secure setting may be absent or unreadable. Any exception is logged and mapped
            // to -1, which falls through to UNKNOWN.
            val mode = try {
                Settings.Secure.getInt(
                    newsSuiteInstance.applicationContext.contentResolver,
                    "navigation_mode"
                )
            } catch (e: Exception) {
                AppLogger.exception(e)
                -1
            }
            // 0, 1 and 2 map to three-button, two-button and gesture navigation, and any other
            // value maps to UNKNOWN.
            val navigationMode = when (mode) {
                0 -> NavigationMode.BUTTON_3
                1 -> NavigationMode.BUTTON_2
                2 -> NavigationMode.GESTURE
                else -> NavigationMode.UNKNOWN
            }
            navigationMode.logString
        }
    }

    /**
     * Static helpers and the upload size constants shared by instances and callers.
     */
    companion object {
        /** The application's log client, for code that is not injected. */
        @JvmStatic
        fun getInstance(context: Context): ActivityLogManager =
            dagger.hilt.EntryPoints.get(context.applicationContext, app.tls.AppEntryPoint::class.java).getScopeProvider()

        /** The dialog-shown log in the static form the compose callers use. */
        @JvmStatic
        fun logDialogShown(manager: ActivityLogManager, dialogId: DialogID) = manager.logDialogShow(dialogId)

        /**
         * アップロードサイズ（最小）
         */
        private const val UPLOAD_SIZE_MIN_LOG = 1

        /**
         * 送信データ量
         */
        private const val UPLOAD_SIZE_MAX_LOG = 50

        /**
         * Builds five strings in fixed order: the auto flag, the hex-encoded keyword,
         * "registerCode*readCount", the favourite count and the exclude count. For example, (3,
         * 10, 2, 0, "k", true) gives [flag, hex("k"), "3*10", "2", "0"].
         */
        @JvmStatic
        fun buildParams(
            registerCode: Int,
            readCount: Int,
            favCount: Int,
            excludeCount: Int,
            keyword: String,
            isAutoEnabled: Boolean
        ): ArrayList<String> {
            val list = ArrayList<String>()
            list.add(UiHelper.toFlagString(isAutoEnabled))
            list.add(UrlUtil.hexEncode(keyword))
            list.add("$registerCode*$readCount")
            list.add("$favCount")
            list.add("$excludeCount")
            return list
        }

        /**
         * Comma-joins integers with no trailing separator. For example, [1, 2, 3] gives "1,2,3"
         * and an empty list gives "".
         */
        @JvmStatic
        fun joinIntList(items: List<Int>): String {
            val size = items.size
            val de = StringBuilder()
            for (i in 0 until size) {
                de.append(items[i])
                if (i != size - 1) de.append(",")
            }
            return de.toString()
        }

        /**
         * Only the case where both sides are 0 gives ""; a single zero still prints. For example,
         * (320, 50) gives "320*50" and (0, 50) gives "0*50".
         */
        @JvmStatic
        fun sizeToString(x: Int, y: Int): String {
            return if (x == 0 && y == 0) "" else "$x*$y"
        }

        /**
         * Joins with the separator between items only. With isNumberFlag each item is cut to its
         * first 100 characters, so a 150-character item contributes 100 characters and a
         * 20-character item is unchanged.
         */
        @JvmStatic
        fun joinStrings(
            items: List<String>,
            separator: String,
            isNumberFlag: Boolean = false
        ): String {
            val size = items.size
            val de = StringBuilder()
            for (i in 0 until size) {
                var str = items[i]
                if (isNumberFlag) {
                    str = str.substring(0, Math.min(str.length, 100 /*MAX=100*/))
                }
                de.append(str)
                if (i != size - 1) de.append(separator)
            }
            return de.toString()
        }
    }

    /**
     * ログのON/OFFを切り替え
     * @param enable ログを有効にするなら true
     */
    fun setLogEnabled(enable: Boolean) {
        AppLogger.debug(ActivityLogManager::class.java, "setLogEnabled: $enable")
        logEnabled = enable
        preferences.putBooleanPref(NewsSuitePreferences.PrefKey.KEY_USER_LOG_ENABLED, enable)
    }

    /**
     * アップロード制限を最小設定（このメソッド呼び出し後、ログ発生のタイミングでクリアされます）
     */
    @Synchronized
    fun setUploadLimitMinimal() {
        uploadLogSize = UPLOAD_SIZE_MIN_LOG
        uploadLogs(uploadLogSize)
    }

    /**
     * アップロード制限を元に戻す
     */
    @Synchronized
    fun restoreUploadLimit() {
        if (uploadLogSize == UPLOAD_SIZE_MIN_LOG) {
            uploadLogSize = UPLOAD_SIZE_MAX_LOG
            uploadLogs(uploadLogSize)
        }
    }

    /**
     * アップロード制限を設定
     * @param uploadSize アップロード制限（50または1）
     */
    fun uploadLogs(uploadSize: Int) {
        logDatabase ?: return
        try {
            logDatabase.setUploadSize(uploadSize)
            AppLogger.debug(ActivityLogManager::class.java, "upload log size: $uploadSize")
        } catch (e: LogDatabaseException) {
            AppLogger.exception(e)
        }
    }

    /**
     * エラーログの追加
     * @param error エラーログの種類
     * @param params 設定パラメータ
     */
    fun addErrorLog(error: ErrorLog, params: List<String>?) {
        restoreUploadLimit()
        val json = buildLogJson(error.id, false, -1, params)
        if (json != null) {
            val id = error.id
            AppLogger.verbose(
                ActivityLogManager::class.java,
                "addErrorLog: event = $error($id), params = $params"
            )
            logDatabase?.add(json)
        }
    }

    /**
     * イベントログの追加
     * @param event イベント
     * @param params 設定パラメータ
     */
    fun addEventLog(event: LogEvent, params: List<String>?) {
        restoreUploadLimit()
        val json = buildEventJson(event, params)
        if (json != null) {
            // True only for maintenance events while user logging is off, which are the records
            // that get through the gate only because they are maintenance logs.
            val isMaintenanceLog = event.isMaintenanceLog && !logEnabled
            AppLogger.verbose(
                ActivityLogManager::class.java,
                "addEventLog: event = $event, isMaintenanceLog = $isMaintenanceLog, params = $params"
            )
            logDatabase?.add(json)
        }
    }

    /**
     * デベロップメントログの追加（PLOG）
     * @param devLg ログの種類
     * @param params 設定パラメータ
     */
    fun addDevelopmentLog(devLg: PerformanceLog, params: List<String>?) {
        restoreUploadLimit()
        val json = buildLogJson(devLg.id, false, -1, params)
        if (json != null) {
            AppLogger.verbose(
                ActivityLogManager::class.java,
                "addDevelopmentLog: event = $devLg, params = $params"
            )
            logDatabase?.add(json)
        }
    }

    /**
     * LogCore用のJSON文字列生成を実行する.
     *
     * @param event イベント
     * @param params パラメータ
     */
    fun buildEventJson(event: LogEvent, params: List<String>?): JSONObject? {
        val json = buildLogJson(
            event.id,
            event.needHash,
            event.specificKeyPosition,
            params
        )

        if (json != null) {
            // The strings are only built when a record was produced, so a failed build writes no
            // verbose line.
            val eventStringBuf = "$event"
            val paramsBuf = "$params"
            AppLogger.verbose(
                ActivityLogManager::class.java,
                "buildLog: event = $eventStringBuf, params = $paramsBuf"
            )
        }

        return json
    }

    /**
     * イベントログ用 JSON 文字列生成を行う
     *
     * @param eventId
     * @param needHash
     * @param keyIndex
     * @param params
     */
    fun buildLogJson(
        eventId: String?,
        needHash: Boolean,
        keyIndex: Int,
        params: List<String>?
    ): JSONObject? {

        if (!TextUtils.isEmpty(eventId)) {
            // 対象イベントのログ内容をメインスレッドへ渡す
            if (environment.isMigrationNeeded() && environment.getBlockedKeywords().contains(eventId!!)) {
                val sb = StringBuilder()
                sb.append("[ClientLog]").append("\n").append("ID : ").append(eventId)
                sb.append("\n\n")
                sb.append("[Param]")
                if (params != null) {
                    for (i in params.indices) {
                        sb.append("\n").append("-d").append(i)
                            .append(" : ").append(params[i])
                    }
                }
                val bufString = sb.toString()

                // Toasts must be shown on the main looper, and this method normally runs on the
                // log thread, so the display is posted there.
                val handler = Handler(Looper.getMainLooper())
                handler.post { Toast.makeText(context, bufString, Toast.LENGTH_LONG).show() }
            }
        }

        // The key parameter is the params entry at keyIndex when that index is in range, otherwise
        // "". For example, index 2 of ["a", "b", "c"] gives "c", while -1 or index 3 gives "".
        val keyParam = if (-1 < keyIndex && params != null && keyIndex < params.size) {
            params[keyIndex]
        } else {
            ""
        }

        return try {
            JSONObject().apply {
                putMandatoryParams(
                    this,
                    eventId,
                    needHash,
                    keyParam
                )

                if (params != null) {
                    val da = JSONArray()
                    for (item in params) {
                        da.put(item)
                    }
                    put("d", da)
                }
            }
        } catch (e: JSONException) {
            AppLogger.exception(e)
            null
        }
    }

    /**
     * 必須項目をセットします。
     *
     * @param jsonObj    ジェイソンオブジェクト
     * @param eventId
     * @param needHash   ログ無効時にIDをハッシュ化するかどうかのフラグ
     * @param hashedParm ハッシュ化に用いるキーに対応する値
     */
    fun putMandatoryParams(
        jsonObj: JSONObject, eventId: String?, needHash: Boolean,
        hashedParm: String?
    ) {
        var devicatorId = deviceId
        var appClientId = clientId
        var gaid = advertisingId

        // Hashing applies only when the user has logging off and the event asks for it. The same
        // derived salt hashes all three ids, and the salt changes with the event id and key
        // parameter, so the hashed values differ between events.
        if (!logEnabled && needHash) {
            val hashSalt = X_2.o(
                salt,
                eventId, hashedParm
            )
            devicatorId = CryptoUtils.hash(
                devicatorId,
                hashSalt
            )
            appClientId = CryptoUtils.hash(
                appClientId,
                hashSalt
            )
            gaid = CryptoUtils.hash(
                gaid,
                hashSalt
            )
        }

        jsonObj.put("did", devicatorId) // デバイスＩＤ

        jsonObj.put("cid", appClientId) // クライアントＩＤ
        // "r" and "wm" are always the literal "1".
        jsonObj.put("r", "1")
        jsonObj.put("n", userName) // ユーザ名

        jsonObj.put("s", appVersionName) // アプリバージョン

        jsonObj.put("v", appVersionCode) // バージョンコード

        jsonObj.put("o", Build.VERSION.RELEASE) // OSバージョン
        jsonObj.put("l", language) // 言語

        jsonObj.put("sl", subLanguage) // 使用言語

        // One clock read feeds both time fields: "t" gets the millisecond value through
        // UrlUtil.hexEncode and "T" gets the UiHelper formatted text.
        val nowMs = System.currentTimeMillis()
        jsonObj.put(
            "t", UrlUtil.hexEncode(
                "$nowMs"
            )
        ) // 送信時刻
        jsonObj.put(
            "T", UiHelper.formatTimestamp(
                nowMs
            )
        ) // 送信時刻

        jsonObj.put("e", eventId) // イベントID

        // Combines the current and previous screen ids with a dot. For example, ids 5 and 2 give
        // "5.2".
        jsonObj.put("sid", "${screenId.id}.${previousScreenId.id}") // 画面ID

        jsonObj.put("ss", userInfo.setupStatus.id)

        // デバイスタイプ
        jsonObj.put("dt", deviceType.logParamId)

        // 広告ＩＤ(GAID)
        jsonObj.put("gaid", gaid)

        jsonObj.put("gaido", advertisingIdOptOut)

        jsonObj.put("tss", tabSelectStatus.id)

        // 画面の向き
        jsonObj.put("or", context.resources.configuration.orientation) // 画面の向き

        jsonObj.put("wm", "1")

        // The network type is read from the uploader's monitor at build time, and JSON null is
        // written when the store is missing.
        jsonObj.put(
            "nt",
            if (logDatabase != null) (logDatabase.uploader as LogUploader).networkMonitor.networkType else null
        )

        jsonObj.put("b", brand)
        jsonObj.put("ma", manufacturer)
        jsonObj.put(
            "de",
            displayInfo
        ) // density, 短辺, 長辺

        jsonObj.put(
            "vg",
            variantGroup
        )

        jsonObj.put(
            "udc",
            userDefinedCode
        )

        // Records the user flag as text, so receivers can tell whether ids in this record may have
        // been hashed.
        jsonObj.put("clog", if (logEnabled) "true" else "false")
        jsonObj.put("cmp", campaignId)
        jsonObj.put("nm", navigationMode)

        // The whole record so far is printed in debug output, ids included.
        AppLogger.debug(
            ActivityLogManager::class.java, "ID: " + eventId
                + ", MandatoryParam: $jsonObj"
        )
    }

    /**
     * ロケール状態毎のカテゴリー読み込み結果を記録します。
     *
     * @param result        読み込み結果
     * @param time          所要時間
     * @param localeState   ロケール状態
     */
    fun logCategoryLoad(
        result: CategoryLoadResult,
        time: Long,
        localeState: LocaleState?
    ) {
        if (localeState == null) {
            AppLogger.warn(
                ActivityLogManager::class.java, "localeState does not exist"
            )
            return
        }
        if (time < 0L) {
            AppLogger.warn(ActivityLogManager::class.java, "time does not exist")
            return
        }

        executeLogTask(false, Runnable {
            // Parameter order is result id, elapsed time as decimal text, locale state id.
            addDevelopmentLog(PerformanceLog.FIRST_CATEGORY_LOAD_EXECUTION_TIME, arrayListOf(result.id, "$time", localeState.id))
        })
    }

    /**
     * 広告関連ログ
     */
    fun logLoadAd(
        newsId: String, postId: String, placeType: AdPlaceType, targetRank: Int,
        service: AdService, format: AdFormat, windowId: String, loadMode: AdLoadMode
    ) {
        // The log is queued with the LOAD_AD event's maintenance flag. The task object is built
        // now on the caller's thread, but it only runs if the gate lets it through.
        postLogTask(
            LogEvent.LOAD_AD, AdLoadLogTask(
                newsId, postId,
                placeType, targetRank, service, format, windowId, loadMode, this, LogEvent.LOAD_AD, 0
            )
        )
    }

    /**
     * Same task type as logLoadAd, with the error message in the load mode's place and a different
     * trailing number.
     */
    fun logAdLoadFailed(
        newsId: String, postId: String, placeType: AdPlaceType, targetRank: Int,
        service: AdService, format: AdFormat, windowId: String, errorMessage: String
    ) {
        postLogTask(
            LogEvent.AD_LOAD_FAILED, AdLoadLogTask(
                newsId, postId,
                placeType, targetRank, service, format, windowId, errorMessage, this, LogEvent.AD_LOAD_FAILED, 1
            )
        )
    }

    fun logAdLoaded(
        newsId: String,
        postId: String,
        placeType: AdPlaceType,
        targetRank: Int,
        service: AdService,
        format: AdFormat,
        subType: AdSubType,
        windowId: String,
        placement: String?,
        reservationId: String?,
        adSessionId: String?,
        title: String?,
        description: String?,
        advertiser: String?,
        callToAction: String?,
        targetCount: Int
    ) {
        // Goes through logParams, so enum-like values are given as their logId or id here, and
        // null text fields become empty strings in the record.
        logParams(
            LogEvent.AD_LOADED, arrayOf<Any?>(
                newsId, postId, placeType.logId, targetRank, service.logId, format.logId, subType.id, windowId,
                placement, reservationId, adSessionId, title, description, advertiser, callToAction, targetCount
            )
        )
    }

    /**
     * アプリの起動経路をログに記録
     * @param startFrom アプリ起動要因
     * @param startScreenId アプリ起動画面
     * @param launchType ランチャータイプ
     * @param pushActionId プッシュアクションID
     */
    fun logAppStartOld(
        startFrom: AppStartFrom,
        startScreenId: ScreenID,
        launchType: LaunchType,
        pushActionId: String = PushAction.NOT_PUSH.logId
    ) {
        // When no push action ID is given, NOT_PUSH's log ID is used.
        // The start is kept for the logs that follow it.
        appStartFrom = startFrom
        this.pushActionId = pushActionId
        // Order is start cause, start screen, push action id, launch type. The screen is converted
        // to its id by logParams.
        logParams(LogEvent.START_APPLICATION_OLD, arrayOf<Any?>(startFrom, startScreenId, pushActionId, launchType))
    }

    /**
     * ボトムナビゲーションのタップ遷移をログに記録
     * @param fromButton 遷移元のボトムナビゲーションボタン
     * @param fromContentId 遷移元のコンテンツID
     * @param toButton 遷移先のボトムナビゲーションボタン
     * @param toContentId 遷移先のコンテンツID
     */
    fun logBottomNavigationSelect(
        fromButton: BottomNavigationButton,
        fromContentId: String,
        toButton: BottomNavigationButton,
        toContentId: String
    ) {
        // Buttons go through logParams, so their conversion depends on whether
        // BottomNavigationButton is a LogParam.Param; otherwise toString is used.
        logParams(
            LogEvent.SELECT_BOTTOM_NAVIGATION_BUTTON, arrayOf<Any?>(fromButton, fromContentId, toButton, toContentId)
        )
    }

    /**
     * キャンペーン適用
     * @param campaignId キャンペーンID
     * @param from 適用元
     */
    fun logCampaignApply(campaignId: String, from: CampaignApplyFrom) {
        postLogTask(
            LogEvent.CAMPAIGN_APPLY,
            DispatchTask(
                campaignId,
                from,
                this,
                LogEvent.CAMPAIGN_APPLY,
                22
            )
        )
    }

    /**
     * キャンペーンページのイベントログ
     */
    fun logCampaignPageEvent(pageEvent: CampaignPageEvent, campaignId: String, conditionId: String = "") {
        postLogTask(
            LogEvent.CAMPAIGN_PAGE_EVENT, TaskRunnable(
                pageEvent,
                campaignId,
                conditionId,
                this,
                LogEvent.CAMPAIGN_PAGE_EVENT,
                7
            )
        )
    }

    /**
     * ダイアログを表示
     * @param dialogId ダイアログID
     * @param extraParameters 引数リスト
     */
    fun logShowDialog(dialogId: DialogID, extraParameters: List<Any?> = emptyList()) {
        postLogTask(
            LogEvent.SHOW_DIALOG, DispatchTask(
                dialogId,
                extraParameters,
                this,
                LogEvent.SHOW_DIALOG,
                26
            )
        )
    }

    /**
     * 表示ドキュメントログ
     */
    fun logShowDocument(
        docType: String,
        type: Int,
        from: ShowDocumentFrom
    ) {
        // Note the argument order to LogTaskRunner: the integer type comes first, before docType.
        postLogTask(
            LogEvent.SHOW_DOCUMENT, LogTaskRunner(
                type,
                2,
                docType,
                from,
                this,
                LogEvent.SHOW_DOCUMENT
            )
        )
    }

    /**
     * PlayWebページ表示ログ
     */
    fun logShowPlayWebScreen(
        referrer: WebReferrer,
        newsId: String,
        newsName: String,
        postId: String,
        url: String
    ) {
        // The referrer is passed as its id, and the other fields are given as they are.
        logParams(LogEvent.SHOW_PLAYWEB_SCREEN, arrayOf<Any?>(newsId, newsName, postId, url, referrer.id))
    }

    /**
     * スキムポスト インプレッションログ
     */
    fun logShowSkimPost(
        newsId: String,
        postId: String,
        index: Int,
        targetRank: Int,
        targetRankHid: Int,
        postStyle: ShowSkimPostLayout,
        postCount: Int,
        reason: TopNewsReason,
        detail: String,
        startTime: Long,
        sourceName: String,
        startTimeHid: String?,
        endTime: Long,
        durationMs: Int,
        areaType: SkimAreaType,
        contentType: String,
        contentParam: String,
        layoutType: String,
        directVideo: Boolean
    ) {
        // All impression data, including timing and duration, is handed to one task object. The
        // manager itself is passed in so the task can add the record on the log thread.
        postLogTask(
            LogEvent.SHOW_SKIM_POST,
            ShowSkimPostLayoutLogTask(
                newsId,
                postId,
                index,
                this,
                targetRank,
                targetRankHid,
                postStyle,
                postCount,
                reason,
                detail,
                startTime,
                sourceName,
                startTimeHid,
                endTime,
                durationMs,
                areaType,
                contentType,
                contentParam,
                layoutType,
                directVideo,
                LogEvent.SHOW_SKIM_POST
            )
        )
    }

    /**
     * The tap log for a skim post. Queued under SELECT_SKIM_POST's maintenance flag like the other
     * posted tasks.
     */
    fun logSelectSkimPost(
        newsId: String,
        newsName: String,
        postUrl: String?,
        isRecommends: Boolean,
        index: Int,
        targetRank: Int,
        style: ShowSkimPostLayout,
        durationMs: Int,
        settingDetail: String,
        startPositionX: Int,
        startPositionY: Int,
        startTimeX: Long,
        startTimeY: Long,
        areaType: SkimAreaType,
        contentType: String,
        contentParam: String,
        directVideo: Boolean
    ) {
        postLogTask(
            LogEvent.SELECT_SKIM_POST, IxviLioTask(
                newsId,
                newsName,
                postUrl,
                isRecommends,
                this,
                index,
                targetRank,
                style,
                durationMs,
                settingDetail,
                startPositionX,
                startPositionY,
                startTimeX,
                startTimeY,
                areaType,
                contentType,
                contentParam,
                directVideo,
                LogEvent.SELECT_SKIM_POST
            )
        )
    }

    /**
     * updatingEvent is passed as its id while updateType goes to logParams unconverted, so its
     * text depends on whether TabUpdateMode is a LogParam.Param.
     */
    fun logUpdateSkimPost(
        newsId: String,
        updatingEvent: SkimUpdatingEvent,
        updateType: TabUpdateMode,
        recordCount: Int,
        isRecommends: Boolean,
        index: Int,
        readableCount: Int,
        requestSessionId: String,
        responseSessionId: String,
        readMode: Int,
        autoUpdateCount: Int
    ) {
        logParams(
            LogEvent.UPDATE_SKIM_POST_EVENT, arrayOf<Any?>(
                newsId, updatingEvent.id, updateType, recordCount, isRecommends, index, readableCount,
                requestSessionId, responseSessionId, readMode, autoUpdateCount
            )
        )
    }

    /**
     * A null action is passed through to the task as is.
     */
    fun logReceiveBroadcast(
        className: String,
        action: String?
    ) {
        postLogTask(
            LogEvent.RECEIVE_BROADCAST, PairLogTask(
                4,
                className,
                action,
                this,
                LogEvent.RECEIVE_BROADCAST
            )
        )
    }

    /**
     * Tab-update timing is dropped when the news id is null or empty or the time is negative. Zero
     * is allowed, and the log is non-maintenance, so it is also gated by logEnabled.
     */
    fun logTabSelect(
        newsId: String?,
        targetRank: Int,
        updateMode: TabUpdateMode,
        recordCount: Int,
        time: Long
    ) {
        if (newsId == null || newsId.isEmpty()) {
            AppLogger.debug(
                ActivityLogManager::class.java, "$newsId: [PLOG]NewsId is invalid"
            )
            return
        }
        if (time < 0) {
            AppLogger.debug(
                ActivityLogManager::class.java, "Tab start time does not exist"
            )
            return
        }
        executeLogTask(
            false, TabUpdateTimeTask(
                newsId,
                targetRank,
                updateMode,
                recordCount,
                time,
                this
            )
        )
    }

    /**
     * Ad impressions carry the main-text type and large-ad place in addition to the load fields.
     */
    fun logAdImpression(
        newsId: String,
        postId: String,
        placeType: AdPlaceType,
        targetRank: Int,
        service: AdService,
        format: AdFormat,
        subType: AdSubType,
        windowId: String,
        placement: String?,
        mainTextType: AdMainTextType,
        reservationId: String?,
        adSessionId: String?,
        largeAdPlace: LargeAdPlace
    ) {
        postLogTask(
            LogEvent.AD_IMPRESSION, AdMainTextLogTask(
                newsId,
                postId,
                placeType,
                targetRank,
                service,
                format,
                subType,
                windowId,
                placement,
                mainTextType,
                reservationId,
                adSessionId,
                largeAdPlace,
                this,
                LogEvent.AD_IMPRESSION,
                1
            )
        )
    }

    /**
     * The close log has the same fields as the impression apart from rank, placement, reservation
     * and session ids.
     */
    fun logCloseFullScreenAd(
        newsId: String,
        postId: String,
        placeType: AdPlaceType,
        service: AdService,
        format: AdFormat,
        subType: AdSubType,
        windowId: String,
        mainTextType: AdMainTextType,
        largeAdPlace: LargeAdPlace
    ) {
        postLogTask(
            LogEvent.CLOSE_FULL_SCREEN_AD, AdLogTask(
                newsId,
                postId,
                placeType,
                service,
                format,
                subType,
                windowId,
                mainTextType,
                largeAdPlace,
                this,
                LogEvent.CLOSE_FULL_SCREEN_AD
            )
        )
    }

    /**
     * Queued under CREATE_TAB_SHORTCUT_ICON's maintenance flag with the news id, the origin and
     * the result.
     */
    fun logCreateTabShortcutIcon(newsId: String, from: CreateTabShortcutFrom, result: CreateShortcutIconResult) {
        postLogTask(LogEvent.CREATE_TAB_SHORTCUT_ICON, TaskRunnable(newsId, from, result, this, LogEvent.CREATE_TAB_SHORTCUT_ICON, 14))
    }

    fun logSelectMenuMostRead(
        newsId: String,
        isPrivateMode: Boolean,
        menuMostReadType: MenuMostReadType,
        mostReadUid: Int
    ) {
        // The private-mode flag becomes UiHelper's flag string through logParams.
        logParams(
            LogEvent.SELECT_MENU_MOST_READ_ITEM, arrayOf<Any?>(newsId, isPrivateMode, menuMostReadType, mostReadUid)
        )
    }

    fun logShowTargetContent(
        id: String,
        place: String,
        targetRank: Int,
        postId: String,
        clusterId: String,
        subcategoryIds: String
    ) {
        // All six values are text or a number, so logParams sends each one's toString in the order
        // given.
        logParams(
            LogEvent.SHOW_TARGET_CONTENT, arrayOf<Any?>(id, place, targetRank, postId, clusterId, subcategoryIds)
        )
    }

    fun logTapTargetContent(
        id: String,
        place: String,
        targetRank: Int,
        postId: String,
        clusterId: String,
        subcategoryIds: String,
        action: String,
        actionParam: String
    ) {
        // This reuses AdLoadLogTask with a different argument shape and no trailing number, and
        // LogEvent.TAP_TARGET_CONTENT picks the event.
        postLogTask(
            LogEvent.TAP_TARGET_CONTENT, AdLoadLogTask(
                id, place,
                targetRank, postId, clusterId, subcategoryIds, action, actionParam,
                this, LogEvent.TAP_TARGET_CONTENT
            )
        )
    }

    /**
     * Hidden-content logs add a reason after the same fields as the show log.
     */
    fun logHiddenTargetContent(
        id: String,
        place: String,
        targetRank: Int,
        postId: String,
        clusterId: String,
        subcategoryIds: String,
        reason: String
    ) {
        postLogTask(
            LogEvent.HIDDEN_TARGET_CONTENT, MultiFieldLogTask(
                id, place,
                targetRank, postId, clusterId, subcategoryIds, reason, this,
                LogEvent.HIDDEN_TARGET_CONTENT, 1
            )
        )
    }

    fun logTransitTabFromSectionFooter(
        newsId: String,
        targetRank: Int,
        recordCount: Int,
        sectionType: SectionType,
        sectionLayout: SectionLayout,
        targetNewsId: String
    ) {
        // Section type and layout are passed as their ids before reaching logParams.
        logParams(
            LogEvent.TRANSIT_TAB_FROM_SECTION_FOOTER,
            arrayOf<Any?>(newsId, targetRank, recordCount, sectionType.id, sectionLayout.id, targetNewsId)
        )
    }

    fun logAdAreaImpression(
        rank: Int,
        placeType: AdPlaceType,
        newsId: String,
        postId: String
    ) {
        // Note the argument order: the news and post ids come before the place type and rank.
        postLogTask(
            LogEvent.AD_AREA_IMPRESSION, KeywordLogTask(
                newsId, postId,
                placeType, rank, this, LogEvent.AD_AREA_IMPRESSION, 2
            )
        )
    }

    /**
     * A null feedId is passed through to the task.
     */
    fun logAckSubscribe(feedId: String?, officialState: OfficialState, subscribeResult: SubscribeResult) {
        postLogTask(
            LogEvent.ACK_SUBSCRIBE, TaskRunnable(
                feedId, officialState, subscribeResult,
                this, LogEvent.ACK_SUBSCRIBE, 16
            )
        )
    }

    fun logSelectSectionPost(
        newsId: String,
        targetRank: Int,
        postCount: Int,
        sectionType: SectionType,
        sectionLayout: SectionLayout,
        sectionIndex: Int,
        postId: String
    ) {
        // Records which post in which section was selected, together with the section's type,
        // layout and index.
        postLogTask(
            LogEvent.SELECT_SECTION_POST, RankingLogTask(
                newsId,
                targetRank,
                postCount,
                sectionType,
                sectionLayout,
                sectionIndex,
                postId,
                this,
                LogEvent.SELECT_SECTION_POST
            )
        )
    }

    fun logSearchKeyword(
        keywordPlace: KeywordPlace,
        rank: Int,
        keyword: String,
        postId: String,
        focusId: Int
    ) {
        // Keyword searches are queued with the place, rank, keyword, post id and focus id.
        postLogTask(
            LogEvent.SEARCH_KEYWORD, MultiLogTask(
                keywordPlace, rank, keyword, postId, focusId,
                this, LogEvent.SEARCH_KEYWORD
            )
        )
    }

    fun logExcludeNgKeywordPost(
        from: String,
        targetRank: Int,
        newsId: String,
        postId: String,
        ngKeywords: String
    ) {
        // The rank and event come first in this task's arguments, ahead of the origin and ids.
        postLogTask(
            LogEvent.EXCLUDE_NG_KEYWORD_POST, AdPlaceLogTask(
                targetRank,
                LogEvent.EXCLUDE_NG_KEYWORD_POST,
                this,
                from,
                newsId,
                postId,
                ngKeywords
            )
        )
    }

    /**
     * Null url, landing url or message become empty strings. The result is converted by logParams.
     */
    fun logWebPageLoaded(
        url: String?,
        landingUrl: String?,
        result: WebPageResult,
        reasonCode: Int,
        message: String?,
        httpStatusCode: Int,
        pageInfoHid: Long,
        newsId: String
    ) {
        logParams(
            LogEvent.WEB_PAGE_LOADED,
            arrayOf<Any?>(url, landingUrl, result, reasonCode, message, httpStatusCode, pageInfoHid, newsId)
        )
    }

    fun logActionElnoLia(
        popupId: String,
        conditions: String,
        timings: String,
        actions: String,
        buttonId: String,
        actionUrl: String
    ) {
        // Parameter order is popup id, conditions, timings, actions, button id, action URL.
        // logDialogButton forwards here.
        logParams(
            LogEvent.ACTION_SMART_POPUP, arrayOf<Any?>(popupId, conditions, timings, actions, buttonId, actionUrl)
        )
    }

    /**
     * logAppStartFrom forwards here despite its name.
     */
    fun logTransitTabFromWidget(toNewsId: String, from: String) {
        postLogTask(
            LogEvent.TRANSIT_TAB_FROM_WIDGET, PairLogTask(
                0,
                toNewsId,
                from,
                this,
                LogEvent.TRANSIT_TAB_FROM_WIDGET
            )
        )
    }

    /**
     * A null action log is ignored. Otherwise the record is built and stored entirely on the log
     * thread, with no parameters, so it has no "d" array. The task is non-maintenance, so it is
     * gated by logEnabled.
     */
    fun logAction(log: ActionLog?) {
        log ?: return
        executeLogTask(false, Runnable {
            // Put back on the log thread so the reset of a flushed batch happens in line with the
            // records around it.
            restoreUploadLimit()
            buildLogJson(log.id, false, -1, null)?.let { logDatabase?.add(it) }
        })
    }

    /**
     * toOn records whether the sub-category was switched on.
     */
    fun logSelectTutorialSubCategory(subCategoryId: String, toOn: Boolean) {
        postLogTask(
            LogEvent.SELECT_TUTORIAL_SUB_CATEGORY,
            SimpleLogTask(
                subCategoryId,
                toOn,
                this,
                LogEvent.SELECT_TUTORIAL_SUB_CATEGORY,
                1
            )
        )
    }

    /**
     * This four-argument form has no keyword. The five-argument overload further down adds one
     * after from, and Kotlin picks between them by argument count.
     */
    fun logSubscribeInputUrl(
        from: SubscribeInputUrlFrom?,
        feedId: String,
        result: SubscribeInputUrlResult,
        url: String?
    ) {
        logParams(LogEvent.SUBSCRIBE_INPUT_URL, arrayOf<Any?>(from, feedId, result, url))
    }

    /**
     * Both version codes are logged as the integers given.
     */
    fun logRejectGoogleInAppUpdate(
        versionCodeFrom: Int,
        versionCodeTo: Int,
        reason: RejectGoogleInAppUpdateReason
    ) {
        postLogTask(
            LogEvent.REJECT_GOOGLE_IN_APP_UPDATE_DIALOG,
            CropAndLogTask(
                versionCodeFrom,
                versionCodeTo,
                reason,
                this,
                LogEvent.REJECT_GOOGLE_IN_APP_UPDATE_DIALOG
            )
        )
    }

    /**
     * Goes through postErrorLogTask, so the ErrorLog's own maintenance flag decides whether it
     * passes while logging is off.
     */
    fun logFullScreenAdLoadError(type: AdPlaceType?, reason: String, reasonDetail: String) {
        postErrorLogTask(
            ErrorLog.FULL_SCREEN_AD_LOAD_ERROR, TaskRunnable(
                type, reason,
                reasonDetail, this, ErrorLog.FULL_SCREEN_AD_LOAD_ERROR, 13
            )
        )
    }

    /**
     * Slot, origin, sequence and reason are sent in that order through logParams.
     */
    fun logWeatherLocationFailure(
        slot: WeatherManager.WeatherLocationSlot,
        from: WeatherRegisterFrom,
        sequence: WeatherRegisterSequence,
        reason: WeatherRegisterFailureReason
    ) {
        logParams(LogEvent.FAILURE_JWA_WEATHER_LOCATION, arrayOf<Any?>(slot, from, sequence, reason))
    }

    /**
     * The whole stack trace text is handed to the task as one value.
     */
    fun logSqliteLoadPostsError(newsId: String, stackTrace: String) {
        postErrorLogTask(
            ErrorLog.SQLITE_LOAD_POSTS_ERROR, ErrorLogTask4(
                newsId, stackTrace, this,
                ErrorLog.SQLITE_LOAD_POSTS_ERROR, 0
            )
        )
    }

    /**
     * Same task type as the SQLite error, told apart by the error and the trailing number.
     */
    fun logWeatherSectionDisappearedError(reason: String, reasonDetail: String) {
        postErrorLogTask(
            ErrorLog.WEATHER_SECTION_DISAPPEARED_ERROR, ErrorLogTask4(
                reason, reasonDetail, this,
                ErrorLog.WEATHER_SECTION_DISAPPEARED_ERROR, 1
            )
        )
    }

    /**
     * Uses the KeywordLogTask shape with the set news id, the notification news id, the reason and
     * a number.
     */
    fun logRejectDailyNotification(
        setNewsId: String,
        notificationNewsId: String,
        reason: RejectDailyNotificationReason,
        number: Int
    ) {
        val event = LogEvent.REJECT_DAILY_NOTIFICATION
        postLogTask(event, KeywordLogTask(setNewsId, notificationNewsId, reason, number, this, event, 1))
    }

    /**
     * The target time is passed as epoch milliseconds as given.
     */
    fun logRejectWeatherNotification(
        slot: Int,
        location: String,
        targetTimeMillis: Long,
        reason: RejectDailyNotificationReason
    ) {
        val event = LogEvent.REJECT_WEATHER_NOTIFICATION
        postLogTask(
            event,
            RejectDailyNotificationLogTask(slot, location, targetTimeMillis, reason, this, event)
        )
    }

    /**
     * The one entry point for event tasks: the event's maintenance flag picks whether the task
     * survives while logging is off.
     */
    fun postLogTask(event: LogEvent, runnable: Runnable) {
        executeLogTask(event.isMaintenanceLog, runnable)
    }

    /**
     * Same gate as postLogTask, keyed on the error's maintenance flag.
     */
    fun postErrorLogTask(event: ErrorLog, runnable: Runnable) {
        executeLogTask(event.isMaintenanceLog, runnable)
    }

    /**
     * The gate itself. A task is dropped before it reaches the executor when it is neither a
     * maintenance log nor allowed by the user flag. Passing tasks run in submission order on the
     * single log thread.
     */
    fun executeLogTask(isMaintenanceLog: Boolean, task: Runnable) {
        if (!isMaintenanceLog && !logEnabled) return
        logExecutor.execute(task)
    }

    // The names below are the other forms callers use for the members above.

    /** The screen now shown, under the name the screens set it by. */
    var currentScreenId: ScreenID by ::screenId

    /** The device id logs carry; the application sets it to the hashed device id. */
    var hashedDeviceId: String by ::deviceId

    /** The client id logs carry; the application sets it to the hashed client id. */
    var hashedClientId: String by ::clientId

    /** The salt ids are hashed with while logging is off; the application sets it to the hash id. */
    var hashId: String by ::salt

    /**
     * Read-only view of the flag. Changes go through setLogEnabled, which also persists the value.
     */
    val isLogEnabled: Boolean get() = logEnabled

    /**
     * This and the following four forward to postLogTask unchanged, so they share its gate and
     * ordering.
     */
    fun sendLog(event: LogEvent, task: Runnable) = postLogTask(event, task)

    fun sendEvent(event: LogEvent, task: Runnable) = postLogTask(event, task)

    fun sendEventLog(event: LogEvent, task: Runnable) = postLogTask(event, task)

    fun postLog(event: LogEvent, task: Runnable) = postLogTask(event, task)

    fun logEvent(event: LogEvent, task: Runnable) = postLogTask(event, task)

    /**
     * This and the next two take the maintenance flag directly instead of an event.
     */
    fun sendLog(isMaintenanceLog: Boolean, task: Runnable) = executeLogTask(isMaintenanceLog, task)

    fun sendLogTask(isMaintenanceLog: Boolean, task: Runnable) = executeLogTask(isMaintenanceLog, task)

    fun postTask(isMaintenanceLog: Boolean, task: Runnable) = executeLogTask(isMaintenanceLog, task)

    /**
     * Both action-log names forward to logAction, including its null check.
     */
    fun log(log: ActionLog?) = logAction(log)

    fun sendAction(log: ActionLog?) = logAction(log)

    /**
     * Reads and writes the subLanguage field itself, so a value set here is what "sl" carries.
     */
    var subLangage: String by ::subLanguage

    /** The account status the application reports; logs carry the login state instead. */
    var accountStatus: String = ""

    /**
     * Both names forward to postLogTask.
     */
    fun addLog(event: LogEvent, task: Runnable) = postLogTask(event, task)

    fun dispatchTask(event: LogEvent, task: Runnable) = postLogTask(event, task)

    /** Like postLogTask, but waits until the task has run. */
    fun postLogTaskBlocking(event: LogEvent, task: Runnable) {
        // Same gate as executeLogTask. When the task is queued, the caller waits on the future
        // until it has run, and a failure inside the task comes back as an ExecutionException from
        // get.
        if (!event.isMaintenanceLog && !logEnabled) return
        logExecutor.submit(task).get()
    }

    /**
     * Forwards a caller-built task through the error gate.
     */
    fun sendError(error: ErrorLog, task: Runnable) = postErrorLogTask(error, task)

    /**
     * Builds the task itself: the error is added with null params, so the record has no "d" array.
     */
    fun sendErrorLog(error: ErrorLog) = postErrorLogTask(error, Runnable { addErrorLog(error, null) })

    /** Uploads what is stored now rather than when the upload size is reached. */
    fun flushLogs() = setUploadLimitMinimal()

    /**
     * Same as flushLogs: sets the batch to one log until the next record is added.
     */
    fun sendLogs() = setUploadLimitMinimal()

    /**
     * The dialog id and extras are forwarded unchanged to logShowDialog.
     */
    fun logDialogShow(dialogId: DialogID, extraParameters: List<Any?> = emptyList()) =
        logShowDialog(dialogId, extraParameters)

    /**
     * Uses logAppStartOld's default push action id, NOT_PUSH's log id.
     */
    fun logAppStart(startFrom: AppStartFrom, startScreenId: ScreenID, launchType: LaunchType) =
        logAppStartOld(startFrom, startScreenId, launchType)

    /**
     * Forwards to the widget tab-transition log with the same two strings.
     */
    fun logAppStartFrom(toNewsId: String, from: String) = logTransitTabFromWidget(toNewsId, from)

    /**
     * Forwards all six values to logActionElnoLia in the same order.
     */
    fun logDialogButton(popupId: String, conditions: String, timings: String, actions: String, buttonId: String, actionUrl: String) =
        logActionElnoLia(popupId, conditions, timings, actions, buttonId, actionUrl)

    /**
     * Forwards to logCloseFullScreenAd with its arguments in the same order.
     */
    fun logAdClose(
        newsId: String, postId: String, placeType: AdPlaceType, service: AdService, format: AdFormat,
        subType: AdSubType, windowId: String, mainTextType: AdMainTextType, largeAdPlace: LargeAdPlace
    ) = logCloseFullScreenAd(newsId, postId, placeType, service, format, subType, windowId, mainTextType, largeAdPlace)

    /**
     * Forwards to logTapTargetContent with its arguments in the same order.
     */
    fun sendTargetContentClickLog(
        id: String, place: String, targetRank: Int, postId: String, clusterId: String,
        subcategoryIds: String, action: String, actionParam: String
    ) = logTapTargetContent(id, place, targetRank, postId, clusterId, subcategoryIds, action, actionParam)

    // The logs below carry their arguments in the order given, each as its log id (a LogParam
    // value's id, a screen's id) or its text.

    fun logSkimImpression(vararg params: Any?) = logParams(LogEvent.SHOW_SKIM_POST, params)

    /**
     * The vararg forms below hand their arguments straight to logParams under the named event, so
     * their position in the record is exactly the order the caller passes.
     */
    fun logOpenSkimPost(vararg params: Any?) = logParams(LogEvent.SELECT_SKIM_POST, params)

    fun logSelectSkimFooter(vararg params: Any?) = logParams(LogEvent.TRANSIT_TAB_FROM_SECTION_FOOTER, params)

    fun logSelectCampaignResultBanner(vararg params: Any?) = logParams(LogEvent.SELECT_SECTION_POST, params)

    /**
     * Logged under SHOW_DIALOG with the condition id as the only parameter.
     */
    fun logShowDailyCampaignSnackbar(conditionId: String) = logParams(LogEvent.SHOW_DIALOG, arrayOf<Any?>(conditionId))

    fun failedShowFollowUpReason(vararg params: Any?) = logParams(LogEvent.ERROR_SHOW_FOLLOW_UP_REASON, params)

    fun recordShowPreviewScreen(vararg params: Any?) = logParams(LogEvent.SHOW_PREVIEW_SCREEN, params)

    /**
     * One parameter, the feed id.
     */
    fun recordClickMoveToTabButton(feedId: String) = logParams(LogEvent.CLICK_MOVE_TO_TAB_BUTTON, arrayOf<Any?>(feedId))

    /** The history screen's logs go through this manager itself. */
    fun getHistoryLogManager() = this

    /** The empty history's button leads to the feed: logged as a feed selected from the history. */
    fun onGoToFeedByEmptyFromHistory() = logParams(LogEvent.SELECT_FEED, arrayOf<Any?>(BottomNavigationButton.HISTORY))

    /**
     * The caller picks the event, and the transition value becomes its only parameter.
     */
    fun putStatusTransition(event: LogEvent, statusTransition: Any?) = logParams(event, arrayOf<Any?>(statusTransition))

    /**
     * An empty params array still yields a "d" entry holding an empty JSON array.
     */
    fun logShowSplashScreen() = logParams(LogEvent.SHOW_SPLASH_SCREEN, emptyArray())

    fun logInternalSettingsSnapshot(vararg params: Any?) = logParams(LogEvent.INTERNAL_SETTINGS_SNAPSHOT, params)

    /**
     * Same event as logShowTargetContent, but with free-form arguments.
     */
    fun sendTargetContentShowLog(vararg params: Any?) = logParams(LogEvent.SHOW_TARGET_CONTENT, params)

    /** Adds the read transition's log with its referrer; called on the log thread. */
    fun refreshTransitReadLogParam(referrer: ReadReferrer) = addEventLog(LogEvent.TRANSIT_READ, listOf(referrer.id))

    /**
     * Reorders nothing: forwards to logExcludeNgKeywordPost, which changes the order when building
     * its task.
     */
    fun sendNgKeywordExclude(from: String, targetRank: Int, newsId: String, postId: String, ngKeywords: String) =
        logExcludeNgKeywordPost(from, targetRank, newsId, postId, ngKeywords)

    /**
     * The theme value is converted by logParams like any other argument.
     */
    fun logThemeChanged(theme: Any?) = logParams(LogEvent.SELECT_THEME_SETTING, arrayOf<Any?>(theme))

    /**
     * The font size index is sent as decimal text.
     */
    fun logFontSizeChanged(index: Int) = logParams(LogEvent.CHANGE_FONT_SIZE, arrayOf<Any?>(index))

    fun logEditTab(vararg params: Any?) = logParams(LogEvent.SELECT_EDIT_TAB_SWITCHER, params)

    fun logRegisterJwaWeatherLocation(vararg params: Any?) = logParams(LogEvent.REGISTER_WEATHER_LOCATION, params)

    fun logConvertJwaWeatherLocation(vararg params: Any?) = logParams(LogEvent.SEARCH_WEATHER_LOCATION_BY_TEXT, params)

    /**
     * Same event as logLoadAd but through logParams, so the record holds only the given values.
     */
    fun logAdRequest(vararg params: Any?) = logParams(LogEvent.LOAD_AD, params)

    /**
     * These five all log APPSTART-style attribution data under one event, with a fixed text tag
     * first to tell the sources apart. A map or object argument is sent as its toString.
     */
    fun sendDeepLinkParameterFromIntentLog(params: Map<String, Any?>) = logParams(LogEvent.APPSFLYER_START, arrayOf<Any?>("intent", params))

    fun sendDeepLinkParameterFromAppsFlyerLog(params: Any?) = logParams(LogEvent.APPSFLYER_START, arrayOf<Any?>("deep_link", params))

    fun sendDeferredDeepLinkParameterLog(params: Any?) = logParams(LogEvent.APPSFLYER_START, arrayOf<Any?>("deferred_deep_link", params))

    fun sendAttributionFailure(params: Any?) = logParams(LogEvent.APPSFLYER_START, arrayOf<Any?>("attribution_failure", params))

    fun sendConversionDataFail(params: Any?) = logParams(LogEvent.APPSFLYER_START, arrayOf<Any?>("conversion_data_fail", params))

    /**
     * Converts each argument on the log thread: null becomes "", LogParam.Param values and
     * ScreenIDs become their ids, lists are comma-joined, booleans go through
     * UiHelper.toFlagString, and anything else uses toString. For example, (null, listOf(1, 2), 7)
     * gives ["", "1,2", "7"].
     */
    private fun logParams(event: LogEvent, params: Array<out Any?>) {
        // The conversion runs inside the task, so values are read when the task runs rather than
        // when it is queued. Mutable arguments changed in between show their later state.
        postLogTask(event, Runnable {
            val list = ArrayList<String>()
            for (param in params) {
                list.add(
                    when (param) {
                        null -> ""
                        is com.draratro.nfx.app.sfrc.activitylog.LogParam.Param -> param.id
                        is ScreenID -> param.id
                        is List<*> -> param.joinToString(",")
                        is Boolean -> UiHelper.toFlagString(param)
                        else -> param.toString()
                    }
                )
            }
            // Goes straight to addEventLog because this already runs on the log thread after the
            // gate.
            addEventLog(event, list)
        })
    }

    /**
     * An overload of logEvent that takes the maintenance flag instead of an event.
     */
    fun logEvent(isMaintenanceLog: Boolean, task: Runnable) = executeLogTask(isMaintenanceLog, task)

    /**
     * Free-form counterpart of logSelectMenuMostRead under the same event.
     */
    fun logMenuMostReadTab(vararg params: Any?) = logParams(LogEvent.SELECT_MENU_MOST_READ_ITEM, params)

    fun logSubscribeKeyword(vararg params: Any?) = logParams(LogEvent.SUBSCRIBE_KEYWORD, params)

    /**
     * Feed and RSS subscriptions share the SUBSCRIBE event, so the record does not tell them apart
     * unless the caller's parameters do.
     */
    fun logSubscribeFeed(vararg params: Any?) = logParams(LogEvent.SUBSCRIBE, params)

    fun logSubscribeRss(vararg params: Any?) = logParams(LogEvent.SUBSCRIBE, params)

    /**
     * Feed-group subscriptions get their own event.
     */
    fun logSubscribeFeedGroup(vararg params: Any?) = logParams(LogEvent.SUBSCRIBE_FEED_GROUP, params)

    /**
     * The keyword sits between the origin and the feed id, so records from the four-argument form
     * and this one put the feed id in different positions.
     */
    fun logSubscribeInputUrl(from: SubscribeInputUrlFrom?, keyword: String, feedId: String, result: SubscribeInputUrlResult, url: String?) =
        logParams(LogEvent.SUBSCRIBE_INPUT_URL, arrayOf<Any?>(from, keyword, feedId, result, url))

    /**
     * Share inflow data is sent under INFLOW_SHARE_INFO in the order given.
     */
    fun logInflowShare(vararg params: Any?) = logParams(LogEvent.INFLOW_SHARE_INFO, params)

    /**
     * The keyword list becomes one comma-joined parameter. For example, ["a", "b"] is sent as
     * "a,b".
     */
    fun sendTrendKeywordImpression(postId: String, keywords: List<String>) = logParams(LogEvent.SHOW_KEYWORD, arrayOf<Any?>(postId, keywords))

    /**
     * External browser transitions use SHOW_EXTERNAL_BROWSER with the arguments in order.
     */
    fun logExternalTransition(vararg params: Any?) = logParams(LogEvent.SHOW_EXTERNAL_BROWSER, params)

    /**
     * A null detail becomes an empty string.
     */
    fun logError(targetId: String, detail: String?) = logParams(LogEvent.ERROR_TARGET_DISPLAYED, arrayOf<Any?>(targetId, detail))

    /**
     * Adding and removing a bookmark both send the post id followed by the place id.
     */
    fun logBookmarkAdded(postId: String, placeId: String) = logParams(LogEvent.ADD_BOOKMARK, arrayOf<Any?>(postId, placeId))

    /**
     * Mirrors logBookmarkAdded under the remove event.
     */
    fun logBookmarkRemoved(postId: String, placeId: String) = logParams(LogEvent.REMOVE_BOOKMARK, arrayOf<Any?>(postId, placeId))
}
