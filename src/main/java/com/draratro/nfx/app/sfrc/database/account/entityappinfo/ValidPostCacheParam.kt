/*
 * Pairs a nullable feed URL with a cache period for valid posts.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

public data class ValidPostCacheParam(
    public val feedUrl: String?,
    public val cachePeriod: Int,
)
