package com.draratro.nfx.app.sfrc.ui.read

/**
 * Equality compares the mediaAds lists element by element, in order.
 */
data class ReadMediaAd(
        val mediaAds: List<Ad>
)  : ReadComponent()
