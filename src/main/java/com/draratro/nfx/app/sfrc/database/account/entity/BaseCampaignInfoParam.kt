/*
 * Shared checks for campaign parameters. Subclasses supply the raw string fields, and this class
 * parses dates, splits the comma-separated conditions, and decides whether the device and app
 * build qualify. isCampaignTarget compares the OS version, device manufacturer and account locale
 * against the targets. isEntrySupportVersion compares the client version code with
 * minClientVersion. Both get app components through a Hilt entry point on the application
 * instance, so that instance must exist.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import android.os.Build
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.JsonUtils
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

abstract class BaseCampaignInfoParam {

    companion object {
        // 日時フォーマット
        private const val DATE_FORMAT = "yyyy/MM/dd HH:mm:ss"
        // パラメータの区切り文字
        private const val PARAM_DELIMITER = ","
    }

    abstract val targetVendor: String

    abstract val targetLocale: String

    abstract val conditions: String

    abstract val minOsVersion: String

    abstract val minClientVersion: String

    abstract val campaignId: String

    /**
     * Empty input returns null without logging. A string in any other pattern is logged and also
     * yields null. A new formatter is built on each call.
     */
    fun convertToDate(dateString: String): Date? {
        return if (dateString.isEmpty()) {
            null
        } else {
            try {
                SimpleDateFormat(DATE_FORMAT, Locale.JAPAN).parse(dateString)
            } catch (e: ParseException) {
                AppLogger.logException(e)
                null
            }
        }
    }

    fun isValidDate(dateString: String): Boolean {
        return convertToDate(dateString) != null
    }

    val splitConditions: List<String>
        get() = conditions.filterNot { it.isWhitespace() }.split(PARAM_DELIMITER)

    open fun isCampaignTarget(): Boolean {
        val currentVersion = Build.VERSION.RELEASE
        // A device older than minOsVersion fails here, before the vendor and locale checks run.
        if (JsonUtils.getOsVersionCode(currentVersion) < JsonUtils.getOsVersionCode(minOsVersion)) {
            return false
        }

        if (targetVendor.isNotEmpty()) {
            // ベンダーのチェック
            val currentContext = NewsSuiteApplication.instance!!
            val appComponent =
                EntryPoints.get(currentContext, AppEntryPoint::class.java) as AppComponent2
            val vendor = appComponent.prefsStore().deviceManufacturer.lowercase(Locale.ROOT)
            // Whitespace is removed and both sides are lowercased, so "Foo, Bar" matches
            // manufacturer "bar". An empty target skips this check.
            val targetVendor = targetVendor.replace("\\s+".toRegex(), "").lowercase(Locale.ROOT)
            if (!targetVendor.split(PARAM_DELIMITER).contains(vendor)) return false
        }

        if (targetLocale.isNotEmpty()) {
            val currentContext = NewsSuiteApplication.instance!!
            val appComponent =
                EntryPoints.get(currentContext, AppEntryPoint::class.java) as AppComponent2
            val locale = appComponent.accountProfile().locale.lowercase(Locale.ROOT)
            val targetLocale = targetLocale.replace("\\s+".toRegex(), "").lowercase(Locale.ROOT)
            if (!targetLocale.split(PARAM_DELIMITER).contains(locale)) return false
        }

        return true
    }

    open fun isEntrySupportVersion(): Boolean {
        val currentContext = NewsSuiteApplication.instance!!
        val appComponent =
            EntryPoints.get(currentContext, AppEntryPoint::class.java) as AppComponent2
        // Only the first six digits of the version code are compared, so 1234567 becomes 123456. A
        // non-numeric minClientVersion makes the method return false.
        val clientVersion = appComponent
            .networkClient().getVersionCode().toString().take(6).toIntOrNull()
        if (clientVersion != null) {
            val minClientVersionInt = minClientVersion.toIntOrNull()
            if (minClientVersionInt != null) {
                return clientVersion >= minClientVersionInt
            }
        }
        return false
    }

}
