package com.draratro.nfx.app.sfrc.ui.compose.skim

import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.util.AppLogger

/**
 * The side effect an ad area registers on each composition: it records which area (kind 0) or
 * bound ad view (kind 1) was composed, with the area's state.
 */
class SkimAdEffect(private val item: SkimAd, private val kind: Int) : () -> Unit {
    override fun invoke() {
        AppLogger.debug(SkimAdEffect::class.java, "${if (kind == 0) "AdArea" else "LoadedAdView"} ${item.id} ${item.state}")
    }
}
