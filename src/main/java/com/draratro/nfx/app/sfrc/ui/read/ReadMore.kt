/*
 * ReadComponent value wrapping one ReadMoreState, with data-class equality and copy.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadMore(
    val readMoreState: ReadMoreState,
) : ReadComponent()
