package com.draratro.nfx.app.sfrc.ui.read

/**
 * Where a blank gap sits in the read screen: above the first item, below the last, between two
 * areas, or a narrow gap inside the article.
 */
enum class ReadSpacer {
    TOP,
    BOTTOM,
    INTERSPACE,
    NARROWSPACE
}
