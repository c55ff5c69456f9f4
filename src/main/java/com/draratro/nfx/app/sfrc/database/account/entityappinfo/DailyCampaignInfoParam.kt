/*
 * Holds a daily campaign's settings as strings and decides whether the campaign applies right now.
 * Both target checks first require isValidData and then defer to the base class. isCampaignPeriod
 * and isCampaignBannerPeriod build on isCampaignTarget, then compare a Tokyo-shifted clock against
 * dates parsed by convertToDate. The UnixTime getters parse their date string again on every read.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.database.account.entity.BaseCampaignInfoParam

import java.util.Date
import java.util.TimeZone

data class DailyCampaignInfoParam(
        override val campaignId: String,
        val campaignType: String,
        override val minClientVersion: String = "",
        override val minOsVersion: String = "",
        override val targetVendor: String = "",
        override val targetLocale: String = "",
        val campaignOpenDate: String = "",
        val campaignCloseDate: String = "",
        val resultCloseDate: String = "",
        val campaignPageUrl: String = "",
        val resultBannerUrl: String = "",
        override val conditions: String = ""
) : BaseCampaignInfoParam() {

    /**
     * Yields -1 when convertToDate returns null, so callers get a sentinel value instead of null;
     * the two getters below follow the same rule.
     */
    val campaignOpenDateUnixTime: Long
        get() = convertToDate(this.campaignOpenDate)?.time ?: -1

    val campaignCloseDateUnixTime: Long
        get() = convertToDate(this.campaignCloseDate)?.time ?: -1

    val resultCloseDateUnixTime: Long
        get() = convertToDate(this.resultCloseDate)?.time ?: -1

    override fun isCampaignTarget(): Boolean {

        if (!isValidData()) {
            return false
        }

        return super.isCampaignTarget()
    }

    override fun isEntrySupportVersion(): Boolean {

        if (!isValidData()) {
            return false
        }

        return super.isEntrySupportVersion()
    }

    fun isCampaignPeriod(): Boolean {
        if (!isCampaignTarget()) {
            return false
        }

        // Shifts the current instant by Tokyo's raw offset minus the device's raw offset so it can
        // be compared with the parsed dates; rawOffset ignores daylight saving, so on a UTC device
        // the clock moves 9 hours ahead.
        val nowDate = Date(System.currentTimeMillis() - TimeZone.getDefault().rawOffset + TimeZone.getTimeZone("Asia/Tokyo").rawOffset)
        val startDate = convertToDate(campaignOpenDate) ?: return false
        val endDate = convertToDate(campaignCloseDate) ?: return false

        return (nowDate >= startDate && nowDate <= endDate)
    }

    fun isCampaignBannerPeriod(): Boolean {
        if (!isCampaignTarget()) {
            return false
        }

        val nowDate = Date(System.currentTimeMillis() - TimeZone.getDefault().rawOffset + TimeZone.getTimeZone("Asia/Tokyo").rawOffset)
        // The banner window starts at campaign close and ends at result close, and both ends count
        // as inside it.
        val startDate = convertToDate(campaignCloseDate) ?: return false
        val endDate = convertToDate(resultCloseDate) ?: return false

        return (nowDate >= startDate && nowDate <= endDate)
    }

    /**
     * Returns false at the first empty required field or invalid date; campaignType, minOsVersion,
     * targetVendor and targetLocale are never checked here.
     */
    fun isValidData() = when {
        campaignId.isEmpty() -> false
        minClientVersion.isEmpty() -> false
        campaignOpenDate.isEmpty() -> false
        campaignCloseDate.isEmpty() -> false
        resultCloseDate.isEmpty() -> false
        campaignPageUrl.isEmpty() -> false
        resultBannerUrl.isEmpty() -> false
        conditions.isEmpty() -> false
        !isValidDate(campaignOpenDate) -> false
        !isValidDate(campaignCloseDate) -> false
        !isValidDate(resultCloseDate) -> false
        else -> true
    }
}
