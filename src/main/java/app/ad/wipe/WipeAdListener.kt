/*
 * Forwards ad callbacks by posting them through wipe.u. Receipt and click become WipeAdRunnable
 * action types 1 and 0, and a failure is passed to wipe.e with its code.
 */
package app.ad.wipe

import com.socdm.d.adgeneration.ADGConsts
import com.socdm.d.adgeneration.ADGListener
import com.socdm.d.adgeneration.wipe.ADGWipe

class WipeAdListener(val wipe: ADGWipe) : ADGListener() {
    override fun onReceiveAd() {
        wipe.u.post(WipeAdRunnable(wipe, 1))
    }

    override fun onFailedToReceiveAd(code: ADGConsts.ADGErrorCode) {
        wipe.u.post { wipe.e?.onFailedToReceiveAd(code) }
    }

    override fun onClickAd() {
        wipe.u.post(WipeAdRunnable(wipe, 0))
    }
}
