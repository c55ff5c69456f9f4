/*
 * A title item with its date; the bookmark state is mutable and may be null.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class Title(
    val title: String,
    val date: String,
    var isBookmark: Boolean?,
) : ReadComponent()
