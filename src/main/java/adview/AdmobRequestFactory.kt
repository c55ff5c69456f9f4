/*
 * Builds AdMob AdRequests that carry up to two network extras bundles. The first holds AdMob
 * adapter extras for collapsible placement and the privacy flags. The second is an Amazon APS
 * bundle, added when a size and a matching APS slot ID exist. The two @Volatile flags are read on
 * every build, so a change applies to the next request built on any thread.
 */
package adview

import android.os.Bundle
import com.amazon.admob_adapter.APSAdMobCustomEvent
import com.amazon.device.ads.DTBAdUtil
import com.google.ads.mediation.admob.AdMobAdapter
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppApsSlotIdEntity
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.util.AppLogger
import dagger.hilt.EntryPoints

object AdmobRequestFactory {
    /** Set by AdManager from the CPRA opt-out: false asks for non-personalized ads ("npa"). */
    @Volatile
    var personalized = true
    /** Set by AdManager from the CPRA opt-out: false asks for restricted data processing ("rdp"). */
    @Volatile
    var tracking = true

    fun buildAdRequest(slotId: String?, adSize: AdSize?, collapsible: Boolean): AdRequest {
        val builder = AdRequest.Builder()
        val adMobExtras = Bundle()
        if (collapsible) {
            adMobExtras.putString("collapsible", "bottom")
        }
        if (!personalized) adMobExtras.putString("npa", "1")
        if (!tracking) adMobExtras.putInt("rdp", 1)
        // Attached only when at least one extra was set, so a default request carries no AdMob
        // extras bundle.
        if (!adMobExtras.isEmpty) {
            builder.addNetworkExtrasBundle(AdMobAdapter::class.java, adMobExtras)
        }
        val bundle = adSize?.let {
            val s = it.toString()
            AppLogger.debug(AdmobRequestFactory::class.java, "APS adSize: $s")
            val accountManager =
                (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2).getAccountManager()
            val apsSlotIdEntity =
                accountManager.getValue(AppInfoParams.APS_SLOT_ID_PARAMS)
            // Looks up the APS slot for the AdMob slot ID; a missing entry, or a stored value of
            // another type, yields null.
            val apsSlotId =
                (apsSlotIdEntity as? AppApsSlotIdEntity)?.getApsSlotId(slotId)

            if (apsSlotId != null) {
                AppLogger.debug(AdmobRequestFactory::class.java, "APS apsSlotId: $apsSlotId")
                // Builds the APS banner bundle from the slot ID and the size's width and height,
                // for example 320 and 50 for a 320x50 banner.
                DTBAdUtil.createAdMobBannerRequestBundle(
                    apsSlotId,
                    it.width,
                    it.height
                )
            } else {
                // NOTE: 入ってないこともあるのでnull返す.
                null
            }
        }

        bundle?.let {
            builder.addNetworkExtrasBundle(APSAdMobCustomEvent::class.java, bundle)
        }
        return builder.build()
    }
}
