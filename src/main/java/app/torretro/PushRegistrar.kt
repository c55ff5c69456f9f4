/*
 * Keeps the device's Firebase push token registered with a remote server through signed JSON POST
 * requests, and records what was last sent. A register call fetches the current token, then
 * compares it, the attribute JSON and the time of the last sync with the stored values to decide
 * whether a network sync is needed. A sync runs on a background coroutine scope. It first
 * unregisters any older stored token, then posts the current one, and writes or clears the stored
 * state only when the server reports success. The request builder and HTTP client come from a
 * small dependency container filled at construction.
 */
package app.torretro

import android.content.Context
import android.os.Build
import android.util.Base64
import androidx.work.impl.model.e_2
import B0.AppIdHolder
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ad.GoogleAdIdManager
import com.draratro.nfx.app.sfrc.push.PushManager
import com.draratro.nfx.app.sfrc.push.PushMessage
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.DeviceType2
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import com.draratro.prc.sdk.common.Platform
import com.draratro.prc.sdk.push.PushDeviceRegisterResult
import com.google.firebase.messaging.FirebaseMessaging
import prccore.DiContainer
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.security.MessageDigest
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * Registers and unregisters the device's push token with the PRC server and keeps
 * the stored registration state in sync.
 */
class PushRegistrar(
    @JvmField val context: NewsSuiteApplication,
    @JvmField val config: PushRegistrationConfig,
) {

    /**
     * Holds the factories registered in init; requestRegistration resolves its request builder and
     * HTTP client from here on every call.
     */
    @JvmField
    val services: DiContainer = DiContainer()

    /**
     * Runs the sync work launched by register and unregister; finalize cancels this scope's child
     * jobs.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)

    // Source of the attribute values sent with a registration.
    @JvmField
    var attributeSource: PushManager? = null

    // Device token to register; initialised from the stored registration id.
    @JvmField
    var registrationId: String?

    init {
        // Register the services used by registration requests.
        DiContainer.register(services, PushDeviceRegisterEvent::class.java) { PushDeviceRegisterEvent(this) }
        DiContainer.register(services, PushRequestBuilder::class.java) { PushRequestBuilder() }
        DiContainer.register(services, PushHttpClient::class.java) { PushHttpClient() }

        // The stored id is read at construction, so unregister can act on a registration made in
        // an earlier run without calling register first.
        val sharedPreferences = context.getSharedPreferences("PRC_PREFERENCE_V2", Context.MODE_PRIVATE)
        val storedId = sharedPreferences.getString("registration_id", "")!!
        // An empty stored string becomes null, which makes unregister report ILLEGAL_STATE_ERROR
        // until a token is obtained.
        registrationId = if (storedId.length == 0) null else storedId
    }

    /**
     * Registers the device's current push token. The registration is synced when none is stored,
     * the stored one is for another token or other attributes, or it is 7 days old; otherwise
     * SUCCESS is reported at once. [force] syncs in every case.
     */
    fun register(callback: PushRegisterCallback, force: Boolean = false) {
        // The token arrives asynchronously and the listener runs when the Firebase task completes;
        // a failed task is handled the same way as an empty token.
        FirebaseMessaging.getInstance().token.addOnCompleteListener { task ->
            val token = if (task.isSuccessful) task.result else null
            if (token.isNullOrEmpty()) {
                callback.onRegisterResult(PushDeviceRegisterResult.GET_REGISTRATION_TOKEN_ERROR)
                return@addOnCompleteListener
            }
            // Set before the sync check so that the launched syncRegistration, which needs a
            // non-null id, sends this token.
            registrationId = token
            val prefs = PrefsStore(context)
            val storedAttributes = prefs.getString("attributes")
            // An empty or unparsable stored date yields null, which forces a sync below.
            val lastAccess = try {
                SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US)
                    .apply { setTimeZone(TimeZone.getTimeZone("GMT")) }
                    .parse(prefs.getString("last_access_date_to_prc"))
            } catch (e: java.text.ParseException) {
                null
            }
            // Whole days: 6 days 23 hours does not renew, 7 days does.
            val needsSync = force || prefs.getString("registration_id") != token || storedAttributes.isEmpty() || lastAccess == null ||
                !jsonObjectEquals(JSONObject(storedAttributes), buildAttributes() ?: JSONObject()) ||
                (Date().time - lastAccess.time) / (24 * 60 * 60 * 1000L) >= 7
            // The checks are ordered so that an empty attribute string is never parsed as JSON and
            // a null date is never dereferenced. A missing attribute source compares as an empty
            // object, matching what syncRegistration stores. The age is counted in whole days of
            // 86,400,000 ms, so a last sync 10 days ago gives 10 and triggers a sync.
            if (needsSync) {
                // Passing true means register; the callback is invoked from the coroutine once the
                // request finishes.
                scope.launch { syncRegistration(true, callback) }
            } else {
                // Nothing is sent and the stored date is not refreshed, so the 7-day count keeps
                // running from the last real sync.
                callback.onRegisterResult(PushDeviceRegisterResult.SUCCESS)
            }
        }
    }

    /** Unregisters the current registration; ILLEGAL_STATE_ERROR when there is none. */
    fun unregister(callback: PushRegisterCallback) {
        // Both outcomes are reported from the coroutine rather than from the calling thread.
        scope.launch {
            if (registrationId == null) {
                callback.onRegisterResult(PushDeviceRegisterResult.ILLEGAL_STATE_ERROR)
            } else {
                syncRegistration(false, callback)
            }
        }
    }

    /**
     * Unregisters a stale stored registration id, then registers (or unregisters)
     * the current one. On success the stored registration state is updated, then
     * the result is passed to [callback].
     */
    suspend fun syncRegistration(forceFlag: Boolean, callback: PushRegisterCallback) {
        // Throws if the id is null; register sets it before launching, and unregister checks it
        // before calling.
        val currentRegId = registrationId!!
        val registrationFlag = forceFlag // register if true, unregister otherwise
        val prefs = PrefsStore(context)

        // Unregister an obsolete stored registration id before re-registering the
        // current one.
        val prevRegId = prefs.getString("registration_id")
            .takeUnless { it.isEmpty() }
        // True when the token changed since the last successful registration. The result of
        // unregistering the old id is discarded, so a failure there does not stop the new
        // registration.
        if (prevRegId != null && currentRegId != prevRegId) {
            requestRegistration(prevRegId, registration = false)
        }

        // The same flag picks the endpoint: true registers the current token with attributes,
        // false unregisters it.
        val result = requestRegistration(currentRegId, registrationFlag)

        if (result == PushDeviceRegisterResult.SUCCESS) {
            val now = Date()
            // After a successful register, the token, the attribute JSON and the GMT time are
            // stored; these are exactly the values register compares on its next call.
            if (forceFlag) {
                prefs.putString("registration_id", currentRegId)
                prefs.putString("attributes", (buildAttributes() ?: JSONObject()).toString())
                val sdf = SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss",
                    Locale.US,
                )
                sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
                prefs.putString("last_access_date_to_prc", sdf.format(now))
            } else {
                // After a successful unregister, all three values are emptied and the in-memory id
                // is dropped. The next register then always syncs, and a further unregister
                // reports ILLEGAL_STATE_ERROR.
                prefs.putString("registration_id", "")
                prefs.putString("attributes", "")
                prefs.putString("last_access_date_to_prc", "")
                registrationId = null
            }
        }
        // Also reached on failure; the stored values are then left as they were.
        callback.onRegisterResult(result)
    }

    // -------------------------------------------------------------------------
    // Registration request
    // -------------------------------------------------------------------------

    /**
     * Sends a register or unregister request for [device_token] to the PRC server.
     */
    suspend fun requestRegistration(
        device_token: String,
        registration: Boolean,
    ): PushDeviceRegisterResult {
        // For example, registering with client id "abc" and a platform value "p" gives
        // "/register/nprc/abc/p"; the appid query is appended later.
        val path = (if (registration) "/register" else "/unregister") +
            "/nprc/" + (config.clientIdOrMethod as String?) + "/" + (config.platformOrBody as Platform).value
        val requestJson = JSONObject()
        requestJson.put("device_token", device_token)

        var attributes: JSONObject? = null
        val registrationVersion: String? =
            if (registration) {
                attributes = buildAttributes()
                "2.1.4"
            } else {
                null
            }
        // Unregister requests, and attribute objects with no keys, leave the attributes field out
        // of the body entirely.
        if (attributes == null || attributes.length() <= 0) {
            attributes = null
        }
        if (attributes != null) {
            requestJson.put("attributes", attributes)
        }

        // --- URLConnection generation ---
        val builder = DiContainer.resolve(services, PushRequestBuilder::class.java) as PushRequestBuilder
        builder.url = "https://" + (config.hostOrPath as String?)
        builder.path = path
        builder.body = requestJson
        builder.date = Date()
        builder.cfgHolder = config.keysOrDate as e_2
        builder.version = registrationVersion
        // These checks throw instead of returning a result code, so an unset builder field
        // surfaces as an exception from this suspend call.
        if (builder.url == null) {
            throw IllegalStateException("url is not set in the PushURLConnectionBuilder!")
        }
        if (builder.path == null) {
            throw IllegalStateException("path is not set in the PushURLConnectionBuilder!")
        }
        if (builder.date == null) {
            throw IllegalStateException("date is not set in the PushURLConnectionBuilder!")
        }
        if (builder.cfgHolder == null) {
            throw IllegalStateException("A is not set in the PushURLConnectionBuilder!")
        }
        if (builder.body == null) {
            throw IllegalStateException("Body is not set in the PushURLConnectionBuilder!")
        }
        // The app id is sent as a query parameter of the path.
        builder.path = builder.path.toString() + "?appid=" + (builder.cfgHolder!!.b as AppIdHolder).appId

        // The URL is the host plus the path with its appid query. A malformed URL and a failure to
        // open the connection map to different result codes.
        val connection =
            try {
                URL(builder.url + builder.path).openConnection() as HttpURLConnection
            } catch (e: MalformedURLException) {
                return PushDeviceRegisterResult.GENERATE_URL_ERROR
            } catch (e: IOException) {
                return PushDeviceRegisterResult.NETWORK_ERROR
            }
        val postBody = builder.body?.toString() ?: ""
        connection.setRequestMethod("POST")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setDoOutput(true)
        // This same Date is formatted again for the signature with the same pattern, so the header
        // and the signed text carry identical date strings.
        val requestDate = builder.date!!
        val sdf = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"))
        connection.setRequestProperty("X-PRC-DATE", sdf.format(requestDate))

        // --- SignatureBuilder (HMAC-SHA256) ---
        // The request builder's signature builder is a PushRegistrationConfig as well.
        val signatureBuilder = builder.signatureBuilder
        // The signature builder's fields hold, in order, the HTTP method, the path including its
        // query, the request date and the body text.
        signatureBuilder.clientIdOrMethod = "POST"
        signatureBuilder.hostOrPath = builder.path!!
        signatureBuilder.keysOrDate = builder.date!!
        signatureBuilder.platformOrBody = postBody
        val secretKey = builder.cfgHolder!!.c as PushSecretKey
        signatureBuilder.secretKey = secretKey
        if ((signatureBuilder.clientIdOrMethod as String?) == null) {
            throw IllegalStateException("method is not set in the SignatureBuilder!")
        }
        if ((signatureBuilder.hostOrPath as String?) == null) {
            throw IllegalStateException("path is not set in the SignatureBuilder!")
        }
        val signDate = (signatureBuilder.keysOrDate as Date?)
            ?: throw IllegalStateException("date is not set in the SignatureBuilder!")
        if (signatureBuilder.secretKey == null) {
            throw IllegalStateException("secretKey is not set in the SignatureBuilder!")
        }
        val signDateFormat = SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss 'GMT'", Locale.US)
        signDateFormat.setTimeZone(TimeZone.getTimeZone("GMT"))
        val signDateText = signDateFormat.format(signDate)
        // Signs method + path + date (+ Base64 SHA-256 of a non-empty body).
        val signature: String? =
            try {
                // The parts are joined without separators: "POST", then the path with "?appid=…",
                // then the formatted date, then the body digest if there is one.
                var message = "" + (signatureBuilder.clientIdOrMethod as String?) +
                    (signatureBuilder.hostOrPath as String?) + signDateText
                val signBody = signatureBuilder.platformOrBody as String?
                if (signBody != null && signBody.length > 0) {
                    // The body is hashed as UTF-8 bytes and only its Base64 digest enters the
                    // signed message; an empty body adds nothing.
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update((signatureBuilder.platformOrBody as String?)!!.toByteArray(Charsets.UTF_8))
                    message += Base64.encodeToString(digest.digest(), Base64.NO_WRAP)
                }
                val mac = Mac.getInstance("HmacSHA256")
                val key = (signatureBuilder.secretKey as PushSecretKey?)!!.key
                // The UTF-8 bytes of the key string form the HMAC key, and the unwrapped Base64
                // MAC becomes the header value.
                mac.init(SecretKeySpec(key.toByteArray(Charsets.UTF_8), "HmacSHA256"))
                Base64.encodeToString(mac.doFinal(message.toByteArray(Charsets.UTF_8)), Base64.NO_WRAP)
            } catch (e: Exception) {
                // Any exception from hashing, MAC setup or the casts above yields null, which is
                // reported as GENERATE_SIGNATURE_ERROR.
                null
            }
        if (signature == null) {
            return PushDeviceRegisterResult.GENERATE_SIGNATURE_ERROR
        }
        connection.setRequestProperty("X-PRC-SIGNATURE", signature)
        // Only register requests send a version header, because the version is null for
        // unregister.
        if (registrationVersion != null) {
            connection.setRequestProperty("X-PRC-VERSION", registrationVersion)
        }

        val httpClient = DiContainer.resolve(services, PushHttpClient::class.java) as PushHttpClient
        val body = requestJson.toString()
        // The posted text comes from the same requestJson object that was hashed, so the body
        // matches the digest in the signature.
        val result = httpClient.post(connection, body, Dispatchers.IO)
        // The when covers both result types; an error result passes its own code straight to the
        // caller.
        return when (result) {
            is PushSuccessResult -> PushDeviceRegisterResult.SUCCESS
            is PushErrorResult -> result.code
        }
    }

    // -------------------------------------------------------------------------
    // Attribute values
    // -------------------------------------------------------------------------

    /**
     * Builds the PRC attribute payload, or returns null when no attribute source
     * is set. Returns an empty object when the advertising id is empty.
     */
    fun buildAttributes(): JSONObject? {
        // Callers treat a null result as an empty object, both when comparing and when storing.
        val pm = attributeSource ?: return null
        AppLogger.debug(PushManager::class.java, "getPRCAttributeValues")
        val googleAdIdManager = pm.googleAdIdManager
        // This first read only feeds the debug log; the value checked below is read again.
        val systemAdId = googleAdIdManager.adId
        AppLogger.debug(GoogleAdIdManager::class.java, "getGoogleAdId : $systemAdId")
        val googleAdId = googleAdIdManager.adId
        // An empty object still counts in register's comparison, but it is left out of requests
        // because it has no keys.
        if (googleAdId.isNullOrEmpty()) {
            AppLogger.warn(PushManager::class.java, "Invalid ADID.")
            return JSONObject()
        }
        val isAdTrackingLimited = googleAdIdManager.isLimitAdTrackingEnabled()
        val userLanguage = pm.userInfo.language
        val appVersion = pm.packageInfo.getVersionName()
        val deviceType = DeviceType2.getDeviceType()
        val attributes = JSONObject()
        TextFormatUtils.putJsonQuietly(attributes, "version", "1.0.00")
        TextFormatUtils.putJsonQuietly(attributes, "lang", userLanguage)
        TextFormatUtils.putJsonQuietly(attributes, "launchtime", pm.startTime)
        TextFormatUtils.putJsonQuietly(attributes, "app_version", appVersion)
        TextFormatUtils.putJsonQuietly(attributes, "os_version", Build.VERSION.RELEASE)
        val deviceEnvironments = pm.environment
        TextFormatUtils.putJsonQuietly(attributes, "manufacture", deviceEnvironments.deviceManufacturer)
        TextFormatUtils.putJsonQuietly(attributes, "model", deviceEnvironments.deviceModel)
        TextFormatUtils.putJsonQuietly(attributes, "device_type", deviceType.prcParam)
        TextFormatUtils.putJsonQuietly(attributes, "device_id", pm.logClient.deviceId)
        // When ad tracking is limited the ad_id key is omitted, so switching that setting changes
        // the attributes and triggers a re-sync on the next register.
        if (!isAdTrackingLimited) {
            TextFormatUtils.putJsonQuietly(attributes, "ad_id", googleAdId)
        }
        val json = attributes.toString()
        AppLogger.debug(PushMessage::class.java, "getPRCAttributeValues: $json")
        // Returns a new object parsed from the built object's text, rather than the built object
        // itself.
        return JSONObject(attributes.toString())
    }

    /**
     * CoroutineScope() adds a Job when its context has none, so the lookup below finds one and
     * cancels every sync still running in this scope.
     */
    fun finalize() {
        // Cancel the children of the scope's job.
        val job = scope.coroutineContext[Job]
        if (job != null) {
            val it = job.children.iterator()
            while (it.hasNext()) {
                it.next().cancel(null)
            }
        }
    }

    companion object {
        /**
         * Deep equality of two JSON values: objects and arrays are compared
         * element by element, anything else with equals().
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonValueEquals(value1: Any, value2: Any): Boolean {
            // Nested objects and arrays are compared by recursion; any other value, including
            // JSONObject.NULL, falls through to equals.
            if (value1 is JSONObject) {
                if (value2 !is JSONObject) {
                    return false
                }
                if (!jsonObjectEquals(value1, value2)) {
                    return false
                }
            } else {
                if (value1 is JSONArray) {
                    if (value2 !is JSONArray) {
                        return false
                    }
                    val array1: JSONArray = value1
                    val array2: JSONArray = value2
                    // Arrays must match in length and in order, so [1,2] and [2,1] compare
                    // unequal.
                    if (array1.length() == array2.length()) {
                        for (index in 0 until array1.length()) {
                            val item1 = array1.get(index)
                            val item2 = array2.get(index)
                            if (!jsonValueEquals(item1, item2)) {
                                return false
                            }
                        }
                        return true
                    }
                    return false
                }
                if (value1 != value2) {
                    return false
                }
            }
            return true
        }

        /**
         * Deep equality of two JSON objects: same key set and equal values per key.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonObjectEquals(obj1: JSONObject, obj2: JSONObject): Boolean {
            // Key sets are compared first, so get on obj2 below never throws for a missing key;
            // {"a":1} against {"a":1,"b":2} already fails here.
            val keys1 = obj1.keys().asSequence().toSet()
            if (keys1 != obj2.keys().asSequence().toSet()) {
                return false
            }
            for (key in obj1.keys()) {
                val item1 = obj1.get(key)
                val item2 = obj2.get(key)
                if (!jsonValueEquals(item1, item2)) {
                    return false
                }
            }
            return true
        }
    }
}
