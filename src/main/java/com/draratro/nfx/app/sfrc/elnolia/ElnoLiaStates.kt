package com.draratro.nfx.app.sfrc.elnolia

/** Popup flow value that carries no popup: the trigger's popup was dismissed, so nothing is shown. */
enum class ElnoLiaStates : ElnoLiaItem {
    REQUEST
}
