/*
 * A labelled ranking section that holds a list of ranking entries.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadRanking(
    val label: String,
    val rankingContents: List<ReadComponent>,
) : ReadComponent()
