/*
 * Publishes an ad load result to the view model's footer ad as a ReadAd. The state is BOUND when
 * the response carries an ad view and ERROR otherwise. The mode set at construction picks the
 * delivery: 0 assigns the value at once, and any other mode posts it to the main thread.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.AdResponse
import com.draratro.nfx.app.sfrc.ad.AdResultListener
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState

class ReadAdResponseHandler(private val viewModel: ReadViewModel, private val adSlot: AdLoadRequest, private val mode: Int) : AdResultListener {
    override fun onResult(response: AdResponse) {
        when (mode) {
            // Called on the main thread: set the value directly
            0 -> {
                if (response.hasAdView()) {
                    // Only the BOUND path flags the response as handled; the ERROR path leaves the
                    // flag untouched.
                    response.isHandled = true
                    viewModel.footerAd.value = ReadAd(AdAreaState.BOUND, adSlot, response)
                } else {
                    viewModel.footerAd.value = ReadAd(AdAreaState.ERROR, adSlot, response)
                }
            }
            else -> {
                // Same outcome as mode 0, but postValue is used so this branch can run off the
                // main thread.
                if (response.hasAdView()) {
                    response.isHandled = true
                    viewModel.footerAd.postValue(ReadAd(AdAreaState.BOUND, adSlot, response))
                } else {
                    viewModel.footerAd.postValue(ReadAd(AdAreaState.ERROR, adSlot, response))
                }
            }
        }
    }
}
