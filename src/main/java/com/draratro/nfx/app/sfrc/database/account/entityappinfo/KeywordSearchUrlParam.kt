/*
 * Immutable per-locale set of five search URL strings, and data-class equality compares the locale
 * and every URL.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class KeywordSearchUrlParam(
    val locale: String,
    val wikipediaSearchUrl: String,
    val googleSearchUrl: String,
    val twitterSearchUrl: String,
    val instagramSearchUrl: String,
    val amazonSearchUrl: String
)
