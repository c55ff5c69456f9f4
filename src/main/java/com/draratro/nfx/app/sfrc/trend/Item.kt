/*
 * Mutable record of one item's fields; only the two picture fields may be null.
 */
package com.draratro.nfx.app.sfrc.trend

data class Item(
    var title: String,
    var htApproxTraffic: String,
    var description: String,
    var link2: String,
    var pubDate: String,
    var htPicture: String?,
    var htPictureSource: String?,
    var htNewsItem: NewsItem,
)
