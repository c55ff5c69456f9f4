/*
 * A labelled same-category section with its entries and an optional ad.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class ReadSameCategory(
    val label: String = "",
    val sameCategoryContents: List<ReadComponent> = emptyList(),
    var ad: ReadAd? = null,
) : ReadComponent()
