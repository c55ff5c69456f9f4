/*
 * Handles one ad event posted by WipeAdListener. Action 0 reports a click and then URL opening to
 * wipe.e. Any other value makes wipe.d visible, sets isReady and then reports receipt.
 */
package app.ad.wipe

import android.view.View
import com.socdm.d.adgeneration.utils.LogUtils
import com.socdm.d.adgeneration.wipe.ADGWipe

class WipeAdRunnable(val wipe: ADGWipe, val actionType: Int) : Runnable {
    override fun run() {
        when (actionType) {
            0 -> {
                LogUtils.d("onAdClicked")
                wipe.e?.onClickAd()
                wipe.e?.onOpenUrl()
            }

            else -> {
                wipe.d.visibility = View.VISIBLE
                wipe.isReady = true
                LogUtils.d("onReceiveAd")
                wipe.e?.onReceiveAd()
            }
        }
    }
}
