/*
 * Describes one piece of target content and decides whether it may be shown. isValidData checks
 * the required fields, a rank limit of 0 to 5 and a period that must parse as "yyyy/MM/dd
 * HH:mm:ss" and not yet have passed. isAvailableCluster and isAvailableVersion both call it first.
 * The cluster check then matches the "|"-separated subcategory IDs against a caller's ranked list,
 * and the version check compares the app's version code with the optional bounds.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

public data class TargetContentParam(
    public val id: String,
    public val place: String,
    public val index: Int,
    public val contentUrl: String,
    public val imageHeight: Int,
    public val imageWidth: Int,
    public val subcategoryIds: String,
    public val subcategoryRankLimited: Int,
    public val period: String,
    public val action: TargetContentAction,
    public val actionParam: String,
    public val setOnAd: Boolean = false,
    public val minVersion: String = "",
    public val maxVersion: String = "",
) {
    public companion object {
        private const val DATE_FORMAT: String = "yyyy/MM/dd HH:mm:ss"
        private const val PARAM_DELIMITER: String = "|"
    }

    /**
     * Parsed again on every read, and null when the period is empty or unparseable.
     */
    private val periodDate: Date?
        get() {
            return period.convertToDate()
        }

    /**
     * Splitting "a|b" gives [a, b].
     */
    private val subcategoryIdList: List<String>
        get() {
            return subcategoryIds.split(PARAM_DELIMITER)
        }

    public fun isValidData(): Boolean {
        return if (place.isEmpty() || contentUrl.isEmpty() || index < 0 || subcategoryIdList.isEmpty()) {
            false
        } else {
            if (subcategoryRankLimited < 0 || subcategoryRankLimited > 5 || period.isEmpty()) {
                false
            } else {
                if (!period.isValidDate()) {
                    false
                } else {
                    // Current time shifted to Japan time, since the period is given in that zone
                    val calendarTime = System.currentTimeMillis() - TimeZone.getDefault().rawOffset + TimeZone.getTimeZone("Asia/Tokyo").rawOffset
                    // The content stays valid while the shifted time is at or before the period.
                    // On a UTC device, nine hours are added before comparing.
                    Date(calendarTime).compareTo(periodDate) <= 0
                }
            }
        }
    }

    public fun isAvailableCluster(subcategoryList: List<String>) : Boolean {
        if (!isValidData()) {
            return false
        }

        // Only the first subcategoryRankLimited entries count. A limit of 2 against [a, b, c]
        // checks only a and b, and a limit of 0 matches nothing.
        val subcatList = subcategoryList.take(subcategoryRankLimited)
        return subcategoryIdList.any { subcatList.contains(it) }
    }

    public fun isAvailableVersion(): Boolean {
        if (!isValidData()) {
            return false
        }

        // Only the last six digits are compared, so 1234567 becomes 234567.
        val current = (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getNetworkClient().getVersionCode().toString().takeLast(6).toIntOrNull() ?: return false
        AppLogger.debug(AppTargetContentEntity::class.java, "isAvailable $this")
        if (minVersion.isNotEmpty()) {
            // The bounds are cut the same way and both are inclusive. A non-numeric bound makes
            // the content unavailable rather than unbounded.
            val min = minVersion.toIntOrNull()?.toString()?.takeLast(6)?.toIntOrNull() ?: return false
            if (current < min) {
                return false
            }
        }

        if (maxVersion.isNotEmpty()) {
            val max = maxVersion.toIntOrNull()?.toString()?.takeLast(6)?.toIntOrNull() ?: return false
            return current <= max
        }
        return true
    }

    private fun String.isValidDate(): Boolean {
        return convertToDate() != null
    }

    /**
     * Parses in the default time zone and logs any parse failure before returning null.
     */
    private fun String.convertToDate(): Date? {
        if (this.isEmpty()) {
            return null
        }
        val format = SimpleDateFormat(DATE_FORMAT, Locale.JAPAN)
        try {
            return format.parse(this)
        } catch (e: ParseException) {
            AppLogger.logException(e)
        }
        return null
    }

}
