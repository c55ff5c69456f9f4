/*
 * A recommendation section whose content may be null.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadRecommend(
    val recommendContent: ReadRecommendContent?,
) : ReadComponent() {
    /**
     * Declared in the body, so it is left out of equality and copy.
     */
    var isShown = false
}
