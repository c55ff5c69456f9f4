/*
 * Loads one Ad Generation (ADG) ad view for each loadAd call and reports the outcome to an
 * AdEventReporter. loadAd builds the view, sizes it from the request's format and frame width, and
 * decides from the place type whether the frame expands. It then registers a listener and starts
 * loading on an IO coroutine. The listener stores each received response in adData, so later
 * clicks can report it, and walks the view tree to hook paid-value reporting onto any AdMob AdView
 * inside. terminate stops the view and drops both the view and the reporter, so later events reach
 * no reporter.
 */
package com.draratro.nfx.app.sfrc.ad.adclient

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.foundation.layout.O_2
import androidx.core.view.children
import com.facebook.ads.NativeAd
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.OnPaidEventListener
import com.google.common.base.l_2
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import com.socdm.d.adgeneration.ADGSettings
import com.socdm.d.adgeneration.nativead.ADGNativeAd
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.ad.AdEventReporter
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.define.AdFormat
import com.draratro.nfx.app.sfrc.ad.define.AdSubType
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType as PlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.ui.common.TextScaleHolder
import com.draratro.nfx.app.sfrc.util.DeviceType2
import dagger.hilt.EntryPoints
import kotlin.math.roundToInt
import app.tls.AppEntryPoint
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class AdGenAdClient(private val context: NewsSuiteApplication) : AdClient {

    /**
     * Written by the listener each time an ad is received and read when a click arrives; while it
     * is null, a click reports nothing.
     */
    var adData: AdResponse? = null
    /**
     * Kept so the IO coroutine can start the view and terminate can stop it; it is null after
     * terminate.
     */
    var adGenView: ADG? = null
    var adListenerCallback: AdEventReporter? = null
    private val accountRepository: AppInfoManager
    private val textSizeSettings: TextScaleHolder
    private val layoutParamsHolder: O_2

    /**
     * All dependencies come from the Hilt entry point of the application singleton, so
     * NewsSuiteApplication.instance must already be set or the !! throws.
     */
    init {
        (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getPrefsStore()
        accountRepository =
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getAccountManager()
        textSizeSettings =
            (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                .textScaleHolder.get() as TextScaleHolder
        val holder = O_2()
        holder.a = true
        layoutParamsHolder = holder
    }

    override fun loadAd(request: AdLoadRequest, adEventListener: AdEventReporter) {
        adListenerCallback = adEventListener
        val adgView = ADG(context)
        adgView.setLocationId(request.firstWindowId())
        adgView.setUsePartsResponse(true)
        adgView.setReloadWithVisibilityChanged(false)

        // The requested frame width is used only when it is at least 10px and fits on the screen
        val screenWidthPx = DeviceType2.getEvenScreenWidth()
        val frameWidthPx = request.frameWidthPx
        // Example: with an even screen width of 1080px and density 3.0, a 720px frame gives 240dp,
        // while a 5px or 1200px frame falls back to 1080px, giving 360dp.
        val realWidthDp = if (frameWidthPx >= 10 && screenWidthPx >= frameWidthPx) {
            frameWidthPx.toFloat() / DeviceType2.getDisplayMetrics().density
        } else {
            screenWidthPx.toFloat() / DeviceType2.getDisplayMetrics().density
        }.toDouble()
        // Formats other than these three leave the frame size, background and ad scale unset.
        when (request.format) {
            AdFormat.B_BANNER -> applyFrameSize(ADG.AdFrameSize.SP, realWidthDp, adgView)
            AdFormat.B_RECTANGLE -> applyFrameSize(ADG.AdFrameSize.RECT, realWidthDp, adgView)
            AdFormat.N_NATIVE -> {
                val adWidthOnAdgen = accountRepository.getInt(AppInfoInt.ADGEN_VIEW_BASE_WIDTH_PX_V5300)
                val realWidthPx = DeviceType2.dpToPx(realWidthDp.toFloat())
                // Ratio between the AdGeneration base width and the actual width
                val widthRatio = if (realWidthDp > 0.0) (adWidthOnAdgen / realWidthPx).toDouble() else 1.0

                val smallScale = accountRepository.getFloat(AppInfoFloat.SMALL_TEXT_SCALE_V20)
                val normal = accountRepository.getFloat(AppInfoFloat.NORMAL_TEXT_SCALE_V20)
                val large = accountRepository.getFloat(AppInfoFloat.LARGE_TEXT_SCALE_V20)
                val extraLarge = accountRepository.getFloat(AppInfoFloat.EXTRA_LARGE_TEXT_SCALE_V20)

                val textSizeIndex = textSizeSettings.preferences.getInt(NewsSuitePreferences.PrefKey.KEY_TEXT_SIZE)
                val textScaleFactor = textSizeSettings.textScales[textSizeIndex]
                // The current scale is matched by exact float equality against four configured
                // scales; a value matching none of them uses the normal height.
                val adHeightBaseDp = when (textScaleFactor) {
                    smallScale -> accountRepository.getInt(AppInfoInt.ADGEN_VIEW_BASE_HEIGHT_SMALL_DP_V5300)
                    normal -> accountRepository.getInt(AppInfoInt.ADGEN_VIEW_BASE_HEIGHT_NORMAL_DP_V5300)
                    large -> accountRepository.getInt(AppInfoInt.ADGEN_VIEW_BASE_HEIGHT_LARGE_DP_V5300)
                    extraLarge -> accountRepository.getInt(AppInfoInt.ADGEN_VIEW_BASE_HEIGHT_EXTRA_LARGE_DP_V5300)
                    else -> accountRepository.getInt(AppInfoInt.ADGEN_VIEW_BASE_HEIGHT_NORMAL_DP_V5300)
                }
                // For example, if dpToPx turns a 100dp base height into 300px and widthRatio is
                // 1.0, the height stays 300px; toInt drops any fraction.
                val adHeightOnAdgen = (DeviceType2.dpToPx(adHeightBaseDp.toFloat()) * widthRatio).toInt()

                // The FREE size carries the configured base width and the computed height;
                // applyFrameSize then rescales both to the real width.
                val adgSize = ADG.AdFrameSize.FREE.setSize(adWidthOnAdgen, adHeightOnAdgen)!!
                applyFrameSize(adgSize, realWidthDp, adgView)
            }

            else -> { /* nop */
            }
        }

        adgView.setInformationIconViewDefault(false)
        // Only the listed place types get an expanding frame; every other place type, including
        // ones added later, does not expand.
        adgView.setExpandFrame(
            when (request.placeType) {
                PlaceType.READ_FOOTER,
                PlaceType.NOTIFICATION_VIEW_INTERSPACE,
                PlaceType.WEATHER_VIEW_INTERSPACE,
                PlaceType.WEATHER_VIEW_FOOTER,
                PlaceType.SEARCH_RESULT,
                PlaceType.SKIM -> true
                else -> false
            }
        )
        val layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT)
        layoutParams.gravity = Gravity.CENTER
        adgView.layoutParams = layoutParams
        // This is a static setting, so it applies to the ADG SDK as a whole and not just to this
        // view.
        ADGSettings.setGeolocationEnabled(false)
        // Assigned before the listener is set and loading starts, so both the coroutine and
        // terminate see this view.
        adGenView = adgView
        adgView.setAdListener(object : ADGListener() {
            // A received ad is reported with the ADG view (a native ad with its own sub type), and
            // its AdMob parts report their paid values; a failure reports no view, a click the
            // loaded response.
            override fun onReceiveAd() = onLoaded(AdResponse(request, adgView, AdSubType.ADGEN_BANNER))

            // The sub type comes from the concrete class of the mediated ad object; see
            // resolveAdSubType.
            override fun onReceiveAd(mediationAdView: Any?) =
                onLoaded(AdResponse(request, adgView, resolveAdSubType(mediationAdView)))

            override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) {
                // A failure carries no view, and its reason is the error code's enum name prefixed
                // with NEWSSUITE_.
                adListenerCallback?.reportAdLoadResult(AdResponse(request, null, AdSubType.OTHERS_OR_UNKNOWN, "NEWSSUITE_${code.name}"))
            }

            override fun onClickAd() {
                // A click that comes before any ad has been received reports nothing, because
                // adData is still null.
                adData?.let { adListenerCallback?.reportAdSelected(it) }
            }

            private fun onLoaded(response: AdResponse) {
                // adData is stored and the paid listeners are attached before the load is
                // reported, so a click or paid event raised during reporting finds them in place.
                adData = response
                attachPaidEventListener(adgView, response)
                adListenerCallback?.reportAdLoadResult(response)
            }
        })
        // The scope is created here and is not tied to this client. Because adGenView is read only
        // when the coroutine runs, a terminate call that happens first means start is never
        // called.
        CoroutineScope(Dispatchers.IO).launch {
            adGenView?.start()
        }
    }

    override fun show() {
        // nop
    }

    fun applyFrameSize(adSize: ADG.AdFrameSize, realWidthDp: Double, adgView: ADG) {
        // The scale maps the frame's width onto realWidthDp, so the width becomes realWidthDp
        // rounded and the height keeps the frame's aspect ratio. Example: a 320x50 frame at 360dp
        // gives a scale of 1.125 and a size of 360x56 (56.25 rounded).
        val scale = realWidthDp / adSize.width
        val width = (scale * adSize.width).roundToInt()
        val height = (scale * adSize.height).roundToInt()
        adgView.setAdFrameSize(ADG.AdFrameSize.FREE.setSize(width, height))
        adgView.setBackgroundColor(
            l_2.a(
                context.theme.obtainStyledAttributes(intArrayOf(2130969839)),
                "obtainStyledAttributes(...)",
                0,
                0,
            ),
        )
        // The same scale is passed to the SDK so that the ad's content is enlarged or shrunk along
        // with the frame.
        adgView.setAdScale(scale)
    }

    /**
     * Searches depth first through every descendant. Each AdView found gets a listener that stores
     * the paid value on the response and reports it. Example: an ADG view holding a FrameLayout
     * that holds an AdView hooks that AdView. Leaf views that are not AdViews are ignored.
     */
    fun attachPaidEventListener(view: View, adResponse: AdResponse) {
        if (view is AdView) {
            view.onPaidEventListener = OnPaidEventListener { adValue ->
                adResponse.adValue = adValue
                adListenerCallback?.reportAdLtv(adResponse, adValue.valueMicros, adValue.currencyCode, adValue.precisionType)
            }
        } else if (view is ViewGroup) {
            for (index in 0 until view.childCount) {
                attachPaidEventListener(view.getChildAt(index), adResponse)
            }
        }
    }

    override fun terminate() {
        // The view is stopped before its listener is removed, and the reporter is cleared last;
        // any event that still arrives finds a null reporter and is dropped.
        adGenView?.stop()
        adGenView?.setAdListener(null)
        adGenView = null
        adListenerCallback = null
    }

    companion object {
        @JvmStatic
        fun resolveAdSubType(ad: Any?): AdSubType {
            return when (ad) {
                is ADGNativeAd -> AdSubType.ADGEN_NATIVE
                is NativeAd -> AdSubType.FAN
                is com.google.android.gms.ads.nativead.NativeAd -> {
                    if (ad.mediaContent?.videoController?.hasVideoContent() == true) {
                        AdSubType.ADMOB_VIDEO
                    } else {
                        AdSubType.ADMOB_IMAGE
                    }
                }
                else -> AdSubType.OTHERS_OR_UNKNOWN
            }
        }

        @JvmStatic
        fun containsAdView(view: View): Boolean {
            if (view is AdView) return true
            if (view is ViewGroup) {
                return view.children
                    .any(::containsAdView)
            }
            return false
        }
    }
}
