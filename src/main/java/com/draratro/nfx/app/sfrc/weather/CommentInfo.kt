/*
 * Holds one comment text with its publish date and period, both strings.
 */
package com.draratro.nfx.app.sfrc.weather

data class CommentInfo(
        val pubDate: String,
        val timePeriod: String,
        val comment: String
)
