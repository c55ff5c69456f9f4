/*
 * A related-content section of a given type, with its entries and up to two ad slots.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.activitylog.LogParam.ReadRelatedContentType

data class ReadRelated(
    val type: ReadRelatedContentType = ReadRelatedContentType.UNKNOWN,
    val relatedContents: List<ReadComponent> = emptyList(),
    var ad1: ReadAd? = null,
    var ad2: ReadAd? = null,
) : ReadComponent()
