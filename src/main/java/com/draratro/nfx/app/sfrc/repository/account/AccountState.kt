/*
 * Holds account and device state for the app, read from AppPreferences when constructed and kept
 * in memory afterwards. The client, device and hash IDs are created and stored the first time they
 * are missing. The setup status is written to preferences as soon as it changes. Locale parts and
 * document versions change only in memory until saveToPreferences writes them back.
 */
package com.draratro.nfx.app.sfrc.repository.account

import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.CryptoUtils

class AccountState(private val preferences: AppPreferences) {

    /**
     * With no stored status, a saved app token or trial mode gives READY. For example, an empty
     * token with trial mode on yields READY, and an empty token with trial mode off yields
     * INITIAL.
     */
    var setupStatus: SetupStatus =
        SetupStatus.fromValue(preferences.getSetupStatus()) ?: if (
            preferences.getAppToken().isNotEmpty() || preferences.isTrialMode()
        ) {
            SetupStatus.READY
        } else {
            SetupStatus.INITIAL
        }
        private set

    /**
     * When the stored value is empty, a random UUID is created and saved right away, so later
     * instances read the same ID. The device and hash IDs below follow the same pattern.
     */
    val clientId: String =
        preferences.getStringPref(PrefKey.KEY_USER_LOG_CLIENT_ID).ifEmpty {
            CryptoUtils.generateRandomUuid().toString().also {
                preferences.putStringPref(PrefKey.KEY_USER_LOG_CLIENT_ID, it)
                AppLogger.debug(this, "generate Client ID: $it")
            }
        }
    val deviceId: String =
        preferences.getStringPref(PrefKey.KEY_DEVICE_ID).ifEmpty {
            CryptoUtils.generateRandomUuid().toString().also {
                preferences.putStringPref(PrefKey.KEY_DEVICE_ID, it)
                AppLogger.debug(this, "generate Device ID: $it")
            }
        }
    val hashId: String =
        preferences.getStringPref(PrefKey.KEY_INTERNAL_HASH_ID).ifEmpty {
            CryptoUtils.generateRandomUuid().toString().also {
                preferences.putStringPref(PrefKey.KEY_INTERNAL_HASH_ID, it)
                AppLogger.debug(this, "generate Hash ID: $it")
            }
        }

    // Expects "language_country"; values without both parts are ignored.
    var locale = ""
        set(value) {
            // A value with extra parts is still accepted. For example, "en_US_x" sets language
            // "en" and country "US", and locale keeps the whole string. Setting "" splits to one
            // part, so locale cannot be cleared through this setter.
            val localSegment = value.split("_")
            if (localSegment.size < 2) return
            language = localSegment[0]
            country = localSegment[1]
            field = value
        }
    var language = ""
    var country = ""

    val pendingItems = ArrayList<Any>()
    var extraInfo: String = ""

    /** The A/B test variant groups ("testId-group") the user is in, as sent in X-Variant-Group. */
    val abTestGroup: List<String> get() = pendingItems.map { it.toString() }

    /** Whether the user consented (CMP purpose 1) to storing and reading data on the device. */
    fun hasConsent(): Boolean = preferences.getStringPref(PrefKey.KEY_CMP_PURPOSE_CONSENTS).startsWith("1")
    /**
     * Loaded once from the three int preferences. setVersion changes only this map, so the change
     * is lost unless saveToPreferences runs.
     */
    val documentVersions =
        LinkedHashMap<Document, Int>().apply {
            this[Document.TERMS] = preferences.getIntPref(PrefKey.KEY_VERSION_TERMS)
            this[Document.PRIVACY] = preferences.getIntPref(PrefKey.KEY_VERSION_PRIVACY)
            this[Document.PROMOTION] =
                preferences.getIntPref(PrefKey.KEY_VERSION_PROMOTION)
        }
    val documentCache = LinkedHashMap<Any, Any>()

    /**
     * Null only for a Document that is not one of the three keys loaded above.
     */
    fun getVersion(document: Document): Int? {
        return documentVersions[document]
    }

    /**
     * language and country take the stored values even when one of them is empty. The setter
     * ignores "", so locale then keeps its initial "". For example, "ja" with "" gives language
     * "ja", country "" and locale "".
     */
    init {
        val loadLanguage = preferences.getStringPref(PrefKey.KEY_USER_ATTRIBUTES_LANGUAGE)
        val loadCountry = preferences.getStringPref(PrefKey.KEY_USER_ATTRIBUTES_COUNTRY)
        language = loadLanguage
        country = loadCountry
        locale = if (loadLanguage.isNullOrEmpty() || loadCountry.isNullOrEmpty()) {
            ""
        } else {
            "${loadLanguage}_$loadCountry"
        }
    }

    val isSetupComplete
        get() =
            setupStatus == SetupStatus.READY ||
                    setupStatus == SetupStatus.AGREE_TO_ONLY_TOS

    /**
     * Language and country are taken from locale, not from the language and country fields. Values
     * assigned to those fields directly are not saved.
     */
    fun saveToPreferences() {
        val segmentLocal = locale.split("_")
        if (segmentLocal.size >= 2) {
            preferences.putStringPref(
                PrefKey.KEY_USER_ATTRIBUTES_LANGUAGE,
                segmentLocal[0],
            )
            preferences.putStringPref(
                PrefKey.KEY_USER_ATTRIBUTES_COUNTRY,
                segmentLocal[1],
            )
        }
        // All three keys are filled during construction, so each of these writes runs.
        documentVersions[Document.TERMS]?.let {
            preferences.putIntPref(PrefKey.KEY_VERSION_TERMS, it)
        }
        documentVersions[Document.PRIVACY]?.let {
            preferences.putIntPref(PrefKey.KEY_VERSION_PRIVACY, it)
        }
        documentVersions[Document.PROMOTION]?.let {
            preferences.putIntPref(PrefKey.KEY_VERSION_PROMOTION, it)
        }
    }

    fun setVersion(document: Document, version: Int) {
        documentVersions[document] = version
    }

    /** False while the user agreed to the terms only (the privacy policy still to agree). */
    fun isPrivacyPolicyAgreed(): Boolean = setupStatus != SetupStatus.AGREE_TO_ONLY_TOS

    /**
     * Unlike locale and versions, the status is saved immediately.
     */
    fun setSetupStatus(status: SetupStatus) {
        AppLogger.debug(this, "setSetupStatus: $status")
        setupStatus = status
        preferences.putStringPref(PrefKey.KEY_SETUP_STATUS, status.value)
    }

    private var launchCounted = false

    /** True at the first app start after the process began (a new launch), false at later ones. */
    fun isNewLaunch(): Boolean = !launchCounted.also { launchCounted = true }
}
