/*
 * Headline text with severity and category, valid between effective and end dates, plus links.
 */
package com.draratro.nfx.app.sfrc.weather

data class Headline(
    var effectiveDate: String,
    var effectiveEpochDate: Long,
    var severity: Int,
    val text: String,
    var category: String,
    var endDate: String,
    var endEpochDate: Long,
    var mobileLink: String,
    var link: String
)
