/*
 * Immutable per-locale ad settings: first ad position, interval length, maximum ad count and two
 * enable flags.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class InArticleAdParam(
    val locale: String,
    val firstAdPosition: Int,
    val adIntervalLength: Int,
    val maxAdNum: Int,
    val behindImgAdEnable: Boolean,
    val dividerEnableV2: Boolean
)
