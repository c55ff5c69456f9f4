package ad.config

import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType

/**
 * One ad slot: its place type and its index among that type's slots.
 */
data class AdPlace(val placeType: AdPlaceType, val index: Int)
