/*
 * Holds one campaign's settings and answers whether the current moment falls in its apply, entry
 * or result window. Each period check first goes through isCampaignTarget, which requires
 * isValidData before deferring to the base class. It then parses the two bounding date strings
 * with convertToDate and compares them against the current time shifted to Tokyo's standard
 * offset. Any missing field, invalid date or failed parse yields false rather than an error.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.database.account.entity.BaseCampaignInfoParam
import java.util.Date
import java.util.TimeZone

data class CampaignInfoParam(
    override val campaignId: String = "",
    override val minClientVersion: String = "",
    override val minOsVersion: String = "",
    override val targetVendor: String = "",
    override val targetLocale: String = "",
    val entryOpenDate: String = "",
    val entryCloseDate: String = "",
    val applyCloseDate: String = "",
    val resultOpenDate: String = "",
    val resultCloseDate: String = "",
    val entryPageBaseUrl: String = "",
    val resultPageBaseUrl: String = "",
    val resultBannerUrl: String = "",
    val resultDialogUrl: String = "",
    override val conditions: String = ""
) : BaseCampaignInfoParam() {
    /**
     * Recomputed on every read, and null whenever convertToDate cannot turn resultOpenDate into a
     * Date.
     */
    val campaignResultOpenDate: Date?
        get() = convertToDate(resultOpenDate)

    // entryOpenDateからapplyCloseDateまで
    fun isCampaignApplyPeriod(): Boolean {
        if (!isCampaignTarget()) return false

        // Shifts now by Tokyo's offset minus the device's, so the Date reads as Tokyo wall-clock
        // time in the device zone; a device at UTC+1 gets 32,400,000 - 3,600,000 = 28,800,000 ms
        // added, and rawOffset ignores daylight saving.
        val currentTimeMillis =
            System.currentTimeMillis() - TimeZone.getDefault().rawOffset + TimeZone.getTimeZone("Asia/Tokyo").rawOffset
        val nowTime = Date(currentTimeMillis)
        // An unparsable bound ends the check with false instead of throwing.
        val entryOpenDate = convertToDate(entryOpenDate) ?: return false
        val applyCloseDate = convertToDate(applyCloseDate) ?: return false

        // Both ends of the window are inclusive.
        return nowTime >= entryOpenDate && nowTime <= applyCloseDate
    }

    // entryOpenDateからentryCloseDateまで
    fun isCampaignEntryPeriod(): Boolean {
        if (!isCampaignTarget()) return false

        val currentTimeMillis =
            System.currentTimeMillis() - TimeZone.getDefault().rawOffset + TimeZone.getTimeZone("Asia/Tokyo").rawOffset
        val nowTime = Date(currentTimeMillis)
        val entryOpenDate = convertToDate(entryOpenDate) ?: return false
        val entryCloseDate = convertToDate(entryCloseDate) ?: return false

        return nowTime >= entryOpenDate && nowTime <= entryCloseDate
    }

    // resultOpenDateからresultCloseDateまで
    fun isCampaignResultPeriod(): Boolean {
        if (!isCampaignTarget()) return false

        val currentTimeMillis =
            System.currentTimeMillis() - TimeZone.getDefault().rawOffset + TimeZone.getTimeZone("Asia/Tokyo").rawOffset
        val nowTime = Date(currentTimeMillis)
        val resultOpenDate = convertToDate(resultOpenDate) ?: return false
        val resultCloseDate = convertToDate(resultCloseDate) ?: return false

        return nowTime >= resultOpenDate && nowTime <= resultCloseDate
    }

    /**
     * Validity is checked first so an incomplete record is never treated as a target, whatever the
     * base class decides.
     */
    override fun isCampaignTarget(): Boolean {
        if (!isValidData()) return false
        return super.isCampaignTarget()
    }

    override fun isEntrySupportVersion(): Boolean {
        if (!isValidData()) return false
        return super.isEntrySupportVersion()
    }

    /**
     * minOsVersion, targetVendor and targetLocale may be empty, but every other field must be set.
     */
    fun isValidData(): Boolean {
        if (campaignId.isEmpty() || minClientVersion.isEmpty() || entryOpenDate.isEmpty() || entryCloseDate.isEmpty() || applyCloseDate.isEmpty() || resultOpenDate.isEmpty() || resultCloseDate.isEmpty() ||
            entryPageBaseUrl.isEmpty() || resultPageBaseUrl.isEmpty() || resultBannerUrl.isEmpty() || resultDialogUrl.isEmpty() || conditions.isEmpty()
        ) {
            return false
        }

        // The checks stop at the first date string that isValidDate rejects.
        if (!isValidDate(entryOpenDate)) return false
        if (!isValidDate(entryCloseDate)) return false
        if (!isValidDate(applyCloseDate)) return false
        if (!isValidDate(resultOpenDate)) return false
        if (!isValidDate(resultCloseDate)) return false
        return true
    }
}
