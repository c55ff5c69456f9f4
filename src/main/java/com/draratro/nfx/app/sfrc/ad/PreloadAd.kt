/*
 * Pairs a news ID and ad place with a buffer-empty flag.
 */
package com.draratro.nfx.app.sfrc.ad

import ad.config.AdPlace

data class PreloadAd(
    val newsId: String,
    val place: AdPlace,
    val isBufferEmpty: Boolean,
)
