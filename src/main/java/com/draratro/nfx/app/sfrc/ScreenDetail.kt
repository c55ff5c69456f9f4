/*
 * Holds one screen's ID, source info and layer index; duration sits outside the constructor, so
 * equals and hashCode ignore it.
 */
package com.draratro.nfx.app.sfrc

import com.draratro.nfx.app.sfrc.activitylog.ScreenID

data class ScreenDetail(val screenID: ScreenID, val sourceInfo: String, val layerIndex: Int) {
    var duration: Long = 0

    override fun toString(): String {
        return "ScreenDetail(screenID=$screenID, sourceInfo=$sourceInfo, layerIndex=$layerIndex, duration=$duration)"
    }
}
