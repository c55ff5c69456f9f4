/*
 * Read-list component for one target content; isShown sits outside the constructor, so equals and
 * copy ignore it.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadTargetContent(
    val contentId: String,
    val place: String = "read",
    val index: Int = 0,
    val enableSubcategory: Boolean = true,
    val close: Boolean,
) : ReadComponent() {
    var isShown = false
}
