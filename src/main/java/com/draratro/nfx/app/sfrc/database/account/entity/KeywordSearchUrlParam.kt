/*
 * Immutable value holding, for one locale, a search URL string for each of five external services.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class KeywordSearchUrlParam(
        val locale: String,
        val wikipediaSearchUrl: String,
        val googleSearchUrl: String,
        val twitterSearchUrl: String,
        val instagramSearchUrl: String,
        val amazonSearchUrl: String
)
