package com.draratro.nfx.app.sfrc.ui.read

/**
 * A section of the read screen as last shown: its id and content, and whether its show log has
 * been sent.
 */
class SectionState(val id: String, val content: Any?) {
    var isShown = false
}
