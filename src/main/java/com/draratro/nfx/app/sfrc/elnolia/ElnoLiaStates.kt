package com.draratro.nfx.app.sfrc.elnolia

/**
 * Popup flow values that carry no popup: IDLE before any popup (and for an invalid popup type),
 * HIDDEN while the screen shows none, REQUEST once the trigger's popup was dismissed.
 */
enum class ElnoLiaStates : ElnoLiaItem {
    IDLE, HIDDEN, REQUEST
}
