/*
 * Gates and dispatches ad requests for the app. The constructor runs environment start hooks,
 * works out the new-user block window and applies a stored CPRA opt-out. findAd and getAdRequests
 * then drop every non-CSX request while blocked or disabled. setCurrentActivity hands the
 * foreground activity to AdLoader2 and sets up Mobile Ads, loadAd delegates to the loader, and
 * logAdResponse shows a bound ad and sends its impression log.
 */
package com.draratro.nfx.app.sfrc.ad

import android.app.Activity
import android.app.ActivityManager
import adview.AdmobRequestFactory
import app.activitylog.tasks.ActivityLogManager
import androidx.core.content.getSystemService
import com.google.android.gms.ads.MobileAds
import com.google.android.gms.ads.RequestConfiguration
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogParam.AdMainTextType
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.ad.define.AdService
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.AdInfoManager
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

class AdManager(
    val appContext: NewsSuiteApplication,
    val environment: NewsSuiteEnvironment,
    private val adInfoManager: AdInfoManager,
    val accountRepository: AccountRepository,
    private val adLogSender: AdLogSender,
    val adLoadInfoHolder: AdLoadInfoHolder,
    logClient: ActivityLogManager,
    private val appInfoManager: AppInfoManager,
    val adLoader: AdLoader2,
    private val preferences: NewsSuitePreferences,
) {

    /**
     * Kept so setCurrentActivity can skip repeat calls with the same activity; null once cleared.
     */
    var currentActivity: Activity? = null
        private set
    var adBlocked = false
        private set
    /** Cleared by the CPRA opt-out (settings): then only CSX ads, as for a blocked new user. */
    private var adsEnabled = true

    init {
        environment.onAppStart()
        environment.onBootCompleted()
        updateAdBlockFlagForNewUser()
        // The stored opt-out is applied after the block flag, turning off personalization,
        // tracking and non-CSX ads together.
        if (preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_CPRA_OPTOUT)) {
            setPersonalized(false)
            setTracking(false)
            setAdsEnabled(false)
        }
    }

    fun setPersonalized(enabled: Boolean) {
        AdmobRequestFactory.personalized = enabled
    }

    fun setTracking(enabled: Boolean) {
        AdmobRequestFactory.tracking = enabled
    }

    fun setAdsEnabled(enabled: Boolean) {
        adsEnabled = enabled
    }

    /**
     * Launches on the main dispatcher and returns at once, so the SDK setup runs after the caller;
     * it is repeated on each change to a non-null activity.
     */
    fun setupAdMob() {
        CoroutineScope(Dispatchers.Main).launch {
            // Comparing with false means initialize runs only when a status map is returned and
            // lacks this key; a null status or map skips it.
            if (MobileAds.getInitializationStatus()?.adapterStatusMap?.containsKey("com.google.android.gms.ads.MobileAds") == false) {
                MobileAds.initialize(appContext)
            }
            appContext.getSystemService<ActivityManager>()?.isLowRamDevice?.let { isLow ->
                AppLogger.logDebugByClass(
                    AdManager::class.java,
                    "setupAdMob isLowRamDevice=$isLow"
                )
                // On a low-RAM device mediation adapters are kept from initializing; when the
                // service is missing the whole step is skipped.
                if (isLow) {
                    MobileAds.disableMediationAdapterInitialization(appContext)
                }
            }
            // Applied on every setup call, marking requests as not child-directed and not under
            // age of consent, with content capped at PG.
            MobileAds.setRequestConfiguration(
                RequestConfiguration.Builder()
                    .setTagForChildDirectedTreatment(RequestConfiguration.TAG_FOR_CHILD_DIRECTED_TREATMENT_FALSE)
                    .setTagForUnderAgeOfConsent(RequestConfiguration.TAG_FOR_UNDER_AGE_OF_CONSENT_FALSE)
                    .setMaxAdContentRating(RequestConfiguration.MAX_AD_CONTENT_RATING_PG)
                    .build()
            )
        }
    }

    fun setCurrentActivity(activity: Activity?) {
        if (currentActivity == activity) {
            return
        }
        currentActivity = activity
        // The loader gets a weak reference so it does not keep a finished activity alive; a null
        // activity gives an empty reference and skips SDK setup.
        adLoader.activityRef = WeakReference(activity)

        if (activity != null) {
            setupAdMob()
        }
    }

    fun updateAdBlockFlagForNewUser() {
        val firstStartTime =
            preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_FIRST_START_APP_TIME_FROM_SERVER)
        // A negative stored first-start time returns early and leaves adBlocked unchanged, false
        // from construction.
        if (firstStartTime < 0) {
            return
        }

        val lastStartTime =
            preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_LAST_START_APP_TIME_FROM_SERVER)

        val adBlockHour = appInfoManager.getInt(AppInfoInt.NORMAL_AD_BLOCK_HOUR)
        if (adBlockHour == 0) {
            adBlocked = false // no adBlock time
            return
        }

        val now = System.currentTimeMillis()
        // A last start later than the device clock means the clock is behind the recorded launch,
        // so blocking is dropped instead of applying the window.
        if (lastStartTime > now) {
            AppLogger.logDebugByClass(
                AdManager::class.java,
                "updateAdBlockFlagForNewUser Current System Time is older than last launch time (probably modified).　Current System Time:$now"
            )
            adBlocked = false
            return
        }

        // Blocked while now is at most the window end; for example adBlockHour 24 blocks until
        // 86,400,000 ms after the first start, inclusive.
        adBlocked = firstStartTime + adBlockHour * 3_600_000 >= now
    }

    fun clearAllLoadInfo() {
        AppLogger.logDebugByObject(adLoadInfoHolder, "clearAllLoadInfo")

        val itr = adLoadInfoHolder.entries.values.iterator()
        while (itr.hasNext()) {
            val entry = itr.next()
            AppLogger.logDebugByObject(entry, "clear: ${entry.request.toKey()}")
            entry.release()
        }
        adLoadInfoHolder.entries.clear()
    }

    fun clearLoadInfoWithPlaceType(placeType: AdPlaceType) {
        AppLogger.logDebugByObject(adLoadInfoHolder, "clearLoadInfoWithPlaceType $placeType")

        adLoadInfoHolder.entries.values.forEach { entry ->
            if (entry.request.placeType == placeType) {
                // Unlike clearAllLoadInfo, matching entries stay in the holder and only their
                // invalid ads are removed; other place types are untouched.
                entry.removeInvalidAds()
            }
        }
    }

    fun findAd(
        newsIndex: Int,
        placeType: AdPlaceType,
        newsId: String,
        postId: String?,
    ): AdLoadRequest? {
        val adRequest =
            adInfoManager.findAdInfo(newsIndex, placeType, newsId, postId ?: "")
        // CSX requests always pass; any other service passes only when not blocked and ads are
        // enabled. A null lookup yields null on both paths.
        if (adRequest?.service == AdService.CSX || (!adBlocked && adsEnabled)) {
            return adRequest
        }
        return null
    }

    fun getAdRequests(
        placeType: AdPlaceType,
        newsId: String,
        postId: String?,
    ): ArrayList<AdLoadRequest> {
        val adRequests = adInfoManager.getAdInfoList(placeType, newsId, postId ?: "")
        val allowedAdRequests = ArrayList<AdLoadRequest>()
        for (adRequest in adRequests) {
            // Same rule as findAd applied per item, keeping list order; a missing postId was
            // passed on as an empty string.
            if (adRequest.service == AdService.CSX || (!adBlocked && adsEnabled)) {
                allowedAdRequests.add(adRequest)
            }
        }
        return allowedAdRequests
    }

    fun loadAd(
        adRequest: AdLoadRequest,
        listener: AdResultListener,
    ) {
        adLoader.loadAd(adRequest, listener)
    }

    fun logAdResponse(adResponse: AdResponse) {
        val adRequest = adResponse.request
        // The entry is found by the request's key through the loader's holder; with no entry, show
        // is skipped but the impression is still logged.
        val entry = adLoader.adLoadInfoHolder.getEntry(adRequest.toKey())
        entry?.adClient?.show()
        // The skim list's first ad, whose load the launch profile timed, is now bound.
        if (adRequest.isSkimFirstSlot) {
            adLogSender.uiSequenceProfiler.onAdBound()
        }
        val detailInfo = adResponse.adDetailInfo
        // Without detail info the text type defaults to TITLE; any other type logs the description
        // instead, and missing strings become empty.
        val mainTextType = detailInfo?.mainTextType ?: AdMainTextType.TITLE
        val text = if (mainTextType == AdMainTextType.TITLE) {
            detailInfo?.title.orEmpty()
        } else {
            detailInfo?.description.orEmpty()
        }
        val sponsor = if (adResponse.adDetailInfo?.subTextType == AdResponse.SubTextType.SPONSOR) {
            adResponse.adDetailInfo?.sponsor.orEmpty()
        } else {
            ""
        }
        val creativeId = adResponse.adDetailInfo?.creativeId.orEmpty()
        adLogSender.logClient.logAdImpression(
            adRequest.newsId,
            adRequest.postId,
            adRequest.placeType,
            adRequest.index,
            adRequest.service,
            adRequest.format,
            adResponse.subType,
            adRequest.firstWindowId(),
            text,
            mainTextType,
            sponsor,
            creativeId,
            LargeAdPlace.UNKNOWN
        )
    }
}
