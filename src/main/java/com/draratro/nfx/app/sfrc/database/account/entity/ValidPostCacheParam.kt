/*
 * Pairs a feed URL, which may be null, with an integer cache period.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ValidPostCacheParam(
    val feedUrl: String?,
    val cachePeriod: Int
)
