/*
 * Plain holder for one news entry's title, snippet, URL and source text.
 */
package com.draratro.nfx.app.sfrc.trend

data class NewsItem(
    var htNewsItemTitle: String,
    var htNewsItemSnippet: String,
    var htNewsItemUrl: String,
    var htNewsItemSource: String
)
