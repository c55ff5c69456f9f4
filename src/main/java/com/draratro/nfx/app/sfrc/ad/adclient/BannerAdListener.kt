/*
 * Relays AdMob banner events for a BannerAdLoader to its reporter: loads, failures, clicks and
 * opens, plus paid-value events. The loader holds the shared state: mCallback is the reporter,
 * mOwner the last loaded response, and mFlag stops one selection from being reported twice. A
 * click or open sets mFlag and reports once; the next impression clears it, so a later selection
 * can be reported again. For collapsible banners each load also updates a counter and timestamps
 * in the checker's preferences.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.OnPaidEventListener
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.CollapsibleBannerChecker
import com.draratro.nfx.app.sfrc.ad.AdDetailInfo
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.errorlevel.NewsUtils

/**
 * Forwards AdMob banner events to the reporter held in owner.mCallback, using the response kept in
 * owner.mOwner.
 */
class BannerAdListener(
    private val owner: BannerAdLoader,
    private val adView: AdView,
    private val request: AdLoadRequest,
    private val isCollapsible: Boolean,
    private val collapsibleChecker: CollapsibleBannerChecker
) : AdListener() {

    /**
     * Shares mFlag with onAdOpened, so a click followed by an open before the next impression
     * produces only one report.
     */
    override fun onAdClicked() {
        if (!owner.mFlag) {
            owner.mFlag = true
            val adResponse = owner.mOwner as AdResponse?
            if (adResponse != null) {
                val adEventReporter = owner.mCallback as AdEventReporter?
                adEventReporter?.reportAdSelected(adResponse)
            }
        }
    }

    /**
     * The reason reported is AdMob's own error message, and no view is attached.
     */
    override fun onAdFailedToLoad(error: LoadAdError) {
        (owner.mCallback as AdEventReporter?)?.reportAdLoadResult(
            AdResponse(
                request,
                null,
                AdSubType.OTHERS_OR_UNKNOWN,
                error.message
            )
        )
    }

    override fun onAdImpression() {
        // Re-arms selection reporting for the next click or open.
        owner.mFlag = false
    }

    override fun onAdLoaded() {
        val adView = adView
        val adMobAdapterName = adView.responseInfo?.mediationAdapterClassName
        AppLogger.debug(BannerAdLoader::class.java, "CustomEventClass Banner: $adMobAdapterName")
        val adSubType = NewsUtils.getAdSubType(adView.responseInfo)
        // Only when NewsUtils classifies the response as ADGEN_BANNER does the loader's
        // attachAdListener receive this view.
        if (adSubType == AdSubType.ADGEN_BANNER) {
            owner.attachAdListener(adView)
        }
        val responseId = adView.responseInfo?.responseId
        val adData = AdResponse(request, adView, adSubType)
        // Either field can be null when AdMob gives no response info or no ad size.
        adData.adDetailInfo = AdDetailInfo(
            responseId = responseId,
            adHeightDp = adView.adSize?.height,
        )
        // Stored before the load is reported, so clicks and opens can report this response.
        owner.mOwner = adData
        (owner.mCallback as AdEventReporter?)?.reportAdLoadResult(adData)
        // Each paid event reports the response's value, so one load can produce several value
        // reports.
        adView.onPaidEventListener = OnPaidEventListener { adValue ->
            adData.adValue = adValue
            (owner.mCallback as AdEventReporter?)?.reportAdLtv(adData, adValue.valueMicros, adValue.currencyCode, adValue.precisionType)
        }
        if (isCollapsible) {
            val preferences = collapsibleChecker.preferences
            // The counter lives on the checker while the total is written to preferences. Example:
            // on the first collapsible load the counter is 0, so the first-show time is written
            // and the total becomes 1. On the next load only the total (2) and the last-show time
            // are written.
            if (collapsibleChecker.collapsibleCounter == 0) {
                preferences.putLong(
                    NewsSuitePreferences.PrefKey.KEY_SHOW_FIRST_COLLAPSIBLE_BANNER_TIME,
                    System.currentTimeMillis()
                )
            }
            val totalCount = ++collapsibleChecker.collapsibleCounter
            preferences.putInt(NewsSuitePreferences.PrefKey.KEY_COLLAPSIBLE_BANNER_TOTAL_COUNT, totalCount)
            preferences.putLong(
                NewsSuitePreferences.PrefKey.KEY_SHOW_COLLAPSIBLE_BANNER_TIME,
                System.currentTimeMillis()
            )
        }
    }

    override fun onAdOpened() {
        // Handled the same way as a click, under the same once-per-impression flag.
        if (!owner.mFlag) {
            owner.mFlag = true
            val adResponse = owner.mOwner as AdResponse?
            if (adResponse != null) {
                val adEventReporter = owner.mCallback as AdEventReporter?
                adEventReporter?.reportAdSelected(adResponse)
            }
        }
    }

}
