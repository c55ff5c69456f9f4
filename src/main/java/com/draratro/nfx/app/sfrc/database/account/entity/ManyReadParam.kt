/*
 * Pairs a locale and news id with a post count.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ManyReadParam(
    val locale: String,
    val newsId: String,
    val postNum: Int
)
