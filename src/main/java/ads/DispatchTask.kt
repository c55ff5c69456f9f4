package ads

import android.webkit.WebView
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.adclient.NativeAdLoader
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener

import com.socdm.d.adgeneration.mraid.MRAIDHandler
import java.util.function.Consumer

/**
 * One small callback whose role [kind] picks: 5 hands a loaded ad page to the ad's MRAID handler
 * (first: the ADG web view client, second: the page), 14 reports the paid value of a native ad
 * (first: its NativeAdLoader, second: its AdResponse).
 */
class DispatchTask(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : OnPaidEventListener, Consumer<MRAIDHandler> {

    override fun onPaidEvent(value: AdValue) {
        val response = second as AdResponse
        response.adValue = value
        (first as NativeAdLoader).callback?.reportAdLtv(response, value.valueMicros, value.currencyCode, value.precisionType)
    }

    override fun accept(handler: MRAIDHandler) {
        handler.onPageFinished(second as WebView)
    }
}
