/*
 * Immutable value holder of a news id, two integer limits and a refresh flag.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class GetItemsInListParam(
    val newsId: String,
    val newLimitNum: Int,
    val scoreLimitNum: Int,
    val tabRefreshEnable: Boolean
)
