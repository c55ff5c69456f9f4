/*
 * Registers and unregisters this device's push token with a remote endpoint, and keeps the last
 * successful token, attributes and a GMT timestamp in local storage so that unchanged
 * registrations can skip the network. Each public request method launches on a Default-dispatcher
 * scope, fetches a token or checks storage, and then hands off to syncRegistration, which calls
 * registerToPRC and changes storage only on SUCCESS. The token provider, request builder and HTTP
 * sender come from a ServiceRegistry filled in init. Results reach callers through ResultCallback,
 * from background coroutines or from the token provider's callback.
 */
package com.draratro.prc.sdk.push

import android.content.Context
import c8.HttpRequest
import c8.HttpSender
import c8.PushConfig
import c8.PushStorage
import c8.RegisterRequestApi
import c8.TokenProvider
import b8.ServiceRegistry
import d8.AttributesProvider
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import network.ConnectionFactory
import org.json.JSONArray
import org.json.JSONObject

/**
 *  PRC SDK Push Component の中核となるクラスです。このクラスを通して PRC とのデバイス連携機能を使用します。
 */
public class PushDeviceRegister(
    private val context: Context,
    /**
     * PRCへのデバイス情報の登録に必要な情報を指定します。
     *  @see [PushConfig]
     * */
    private val config: PushConfig
) {

    /**
     * PRC へ送信する属性情報を生成するプロバイダです。未設定の場合、属性は送信されません。
     *  @see [AttributesProvider]
     * */
    public var attributesProvider: AttributesProvider? = null

    /**
     * Holds the current token. init seeds it from the PRC_PREFERENCE_V2 preferences, fetched
     * tokens overwrite it, and a successful unregister clears it; syncRegistration dereferences it
     * with !!, so it must be non-null before any sync.
     */
    private var registrationId: String?

    private val scope: CoroutineScope = CoroutineScope(Dispatchers.Default)
    /**
     * The get calls in the request methods rely on the three registrations made in init, which
     * runs in the constructor before any public method can be called.
     */
    private var serviceRegistry: ServiceRegistry = ServiceRegistry()

    /**
     *  PRC への登録処理の結果を受け取るコールバックインタフェースです。
     */
    public fun interface ResultCallback {
        fun onResult(result: PushDeviceRegisterResult)
    }

    init {
        serviceRegistry.register(TokenProvider::class.java) { DefaultTokenProvider(null, config.senderId) }
        serviceRegistry.register(RegisterRequestApi::class.java) { HttpRequest(ConnectionFactory()) }
        serviceRegistry.register(HttpSender::class.java) { DefaultHttpSender() }

        val storage = context.getSharedPreferences("PRC_PREFERENCE_V2", Context.MODE_PRIVATE)
        // A missing key yields the empty default, which the next line maps to null, so there is no
        // registration id.
        val token = storage.getString("registration_id", "")!!
        registrationId = if (token.isEmpty()) null else token
    }

    companion object {
        /**
         * Returns true only when all three stored values load as non-null; updateAttributes and
         * updateToken use this as their precondition.
         */
        private fun hasStoredRegistration(register: PushDeviceRegister): Boolean {
            val storage = PushStorage(register.context)
            return storage.loadRegistrationId() != null && storage.loadAttributes() != null && storage.loadLastAccessDate() != null
        }

        private suspend fun syncRegistration(
            register: PushDeviceRegister,
            isRegister: Boolean,
            callback: ResultCallback
        ) {
            val deviceToken = register.registrationId!!
            val storage = PushStorage(register.context)
            val savedToken = storage.loadRegistrationId()
            // A previously stored token that differs from the current one is unregistered first
            if (savedToken != null && savedToken != deviceToken) {
                // The result of this unregister is ignored, and the new token is registered
                // whether or not it succeeded.
                register.registerToPRC(savedToken, false)
            }
            val registerResult = register.registerToPRC(deviceToken, isRegister)
            // Storage changes only on SUCCESS, so a failed call leaves the previous state and the
            // next registerRequest sees the same stored values and tries again.
            if (registerResult == PushDeviceRegisterResult.SUCCESS) {
                if (isRegister) {
                    storage.save("registration_id", deviceToken)
                    // With no provider, an empty object is stored rather than nothing, matching
                    // the empty-object fallback that registerRequest compares against.
                    val attributes = register.buildAttributes() ?: JSONObject()
                    storage.save("attributes", attributes.toString())
                    val now = java.util.Date()
                    val gmt = java.util.TimeZone.getTimeZone("GMT")
                    val cal = java.util.Calendar.getInstance(gmt, java.util.Locale.US)
                    cal.time = now
                    // The timestamp is written as yyyy/MM/dd HH:mm:ss in GMT with a US locale, so
                    // the stored text does not depend on the device's zone or language.
                    val formatter = java.text.SimpleDateFormat("yyyy/MM/dd HH:mm:ss", java.util.Locale.US)
                    formatter.timeZone = gmt
                    val dateStr = formatter.format(cal.time)
                    storage.save("last_access_date_to_prc", dateStr)
                } else {
                    // Clearing registrationId makes later unregisterRequest calls return
                    // ILLEGAL_STATE_ERROR until a new token is fetched.
                    storage.save("registration_id", "")
                    storage.save("attributes", "")
                    storage.save("last_access_date_to_prc", "")
                    register.registrationId = null
                }
            }
            callback.onResult(registerResult)
        }
    }

    /**
     * Fetches a token and re-registers only when needed; otherwise it reports SUCCESS without any
     * network call.
     */
    fun registerRequest(callback: ResultCallback) {
        scope.launch {
            serviceRegistry.get(TokenProvider::class.java).fetchToken { token: String? ->
                if (token == null) {
                    callback.onResult(PushDeviceRegisterResult.GET_REGISTRATION_TOKEN_ERROR)
                } else {
                    registrationId = token
                    val storage = PushStorage(context)
                    val storedToken = storage.loadRegistrationId()
                    // Each stored value is loaded only if the previous one exists, so any single
                    // missing value forces registration.
                    val storedAttributes = if (storedToken != null) storage.loadAttributes() else null
                    val lastAccess = if (storedAttributes != null) storage.loadLastAccessDate() else null
                    // Registration is renewed when the token or attributes changed, or the last access is 7 days old
                    val needsRegistration = if (storedToken == null || storedAttributes == null || lastAccess == null || storedToken != token) {
                        true
                    } else {
                        val currentAttributes = buildAttributes() ?: JSONObject()
                        // Age is whole days by integer division: an age of 6.9 days gives 6 and no
                        // renewal, while an age of 604800000 ms divided by 86400000 gives 7 and
                        // triggers renewal.
                        !jsonObjectsEqual(storedAttributes, currentAttributes) || (java.util.Date().time - lastAccess.second.time) / (24 * 60 * 60 * 1000L) >= 7
                    }
                    if (needsRegistration) {
                        // A new coroutine is launched because the fetchToken callback is not a
                        // suspend context and syncRegistration suspends.
                        scope.launch {
                            syncRegistration(this@PushDeviceRegister, true, callback)
                        }
                    } else {
                        callback.onResult(PushDeviceRegisterResult.SUCCESS)
                    }
                }
            }
        }
    }

    /**
     * The null check keeps syncRegistration's !! from throwing after a previous unregister or when
     * nothing was stored at construction.
     */
    fun unregisterRequest(callback: ResultCallback) {
        scope.launch {
            if (registrationId == null) {
                callback.onResult(PushDeviceRegisterResult.ILLEGAL_STATE_ERROR)
                return@launch
            }
            syncRegistration(this@PushDeviceRegister, false, callback)
        }
    }

    /**
     * Re-sends the registration with the current attributes unconditionally, without the change
     * and age checks used by registerRequest.
     */
    fun updateAttributes(callback: ResultCallback) {
        scope.launch {
            if (!hasStoredRegistration(this@PushDeviceRegister)) {
                callback.onResult(PushDeviceRegisterResult.NOT_REGISTERED_ERROR)
                return@launch
            }
            syncRegistration(this@PushDeviceRegister, true, callback)
        }
    }

    /**
     * If the fresh token differs from the stored one, syncRegistration unregisters the stored
     * token before registering the new one.
     */
    fun updateToken(callback: ResultCallback) {
        scope.launch {
            if (!hasStoredRegistration(this@PushDeviceRegister)) {
                callback.onResult(PushDeviceRegisterResult.NOT_REGISTERED_ERROR)
            } else {
                serviceRegistry.get(TokenProvider::class.java).fetchToken { token: String? ->
                    if (token == null) {
                        callback.onResult(PushDeviceRegisterResult.GET_REGISTRATION_TOKEN_ERROR)
                    } else {
                        registrationId = token
                        scope.launch {
                            syncRegistration(this@PushDeviceRegister, true, callback)
                        }
                    }
                }
            }
        }
    }

    private suspend fun registerToPRC(deviceToken: String, register: Boolean): PushDeviceRegisterResult {
        val action = if (register) "/register" else "/unregister"
        // For example, appId a1 and platform value p give /register/nprc/a1/p.
        val path = "$action/nprc/${config.appId}/${config.platform.value}"
        val body = JSONObject().apply { put("device_token", deviceToken) }
        val attributes = if (register) buildAttributes() else null
        // Attributes are sent only when registering and only when the object has at least one key.
        if (attributes != null && attributes.length() > 0) {
            body.put("attributes", attributes)
        }
        val libVer = if (register) "2.1.1" else null
        val request = serviceRegistry.get(RegisterRequestApi::class.java).baseUrl("https://${config.host}").path(path).body(body).date(java.util.Date()).accessKey(config.accessKey).libraryVersion(libVer).build()
        // When the build fails, its result is returned and nothing is sent.
        if (request is HttpRequest.Result.Failure) {
            return request.result
        }
        val connection = (request as HttpRequest.Result.Success).connection
        // The send uses the IO dispatcher, and its two outcomes map to SUCCESS or the failure's
        // own result.
        val sendResult = serviceRegistry.get(HttpSender::class.java).send(connection, body.toString(), Dispatchers.IO)
        return when (sendResult) {
            is DefaultHttpSender.ResponseResult.Success -> PushDeviceRegisterResult.SUCCESS
            is DefaultHttpSender.ResponseResult.Failure -> sendResult.result
        }
    }

    private fun buildAttributes(): JSONObject? {
        val provider = attributesProvider ?: return null
        // Parses the provider's string form into a new JSONObject, and throws JSONException if
        // that string is not a valid JSON object.
        return JSONObject(provider.createAttributes().toString())
    }

    /**
     * Cancels the children of the scope's Job, which CoroutineScope creates when none is given;
     * the scope itself stays active.
     */
    public fun finalize() {
        val scopeJob = scope.coroutineContext[Job]
        scopeJob?.children?.forEach { it.cancel() }
    }

    /**
     * Compares nested JSON values by structure. Arrays must match in order, so [1,2] differs from
     * [2,1]. Leaves use equals, so an Integer 1 and a Long 1 are not equal.
     */
    private fun jsonEquals(o1: Any?, o2: Any?): Boolean {
        return when {
            o1 is JSONObject -> {
                if (o2 !is JSONObject) return false
                jsonObjectsEqual(o1, o2)
            }
            o1 is JSONArray -> {
                if (o2 !is JSONArray) return false
                if (o1.length() != o2.length()) return false
                for (i in 0 until o1.length()) {
                    if (!jsonEquals(o1.get(i), o2.get(i))) return false
                }
                true
            }
            else -> o1 == o2
        }
    }

    /**
     * Key sets must match first, and then each value is compared recursively, so key order is
     * ignored: {"a":1,"b":2} equals {"b":2,"a":1}.
     */
    private fun jsonObjectsEqual(o1: JSONObject, o2: JSONObject): Boolean {
        val keys1 = o1.keys().asSequence().toSet()
        val keys2 = o2.keys().asSequence().toSet()
        if (keys1 != keys2) return false
        for (key in o1.keys()) {
            if (!jsonEquals(o1.get(key), o2.get(key))) return false
        }
        return true
    }
}
