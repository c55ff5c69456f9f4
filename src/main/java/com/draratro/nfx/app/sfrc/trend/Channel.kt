package com.draratro.nfx.app.sfrc.trend

/**
 * Every field but items is required: parsing fails if any of these children is missing from the
 * XML. A channel with no item elements has an empty item list.
 */
data class Channel(
    var title: String,
    var description: String,
    var link: String,
    var atomLink: AtomLink,
    val items: List<Item>
)
