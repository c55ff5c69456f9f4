package com.draratro.nfx.app.sfrc.elnolia

import entity.SmartPopupEntity

/**
 * Wraps a single popup entity; equality and hashCode follow that entity.
 */
data class ShowCoachmark(val popup: SmartPopupEntity) : ElnoLiaItem
