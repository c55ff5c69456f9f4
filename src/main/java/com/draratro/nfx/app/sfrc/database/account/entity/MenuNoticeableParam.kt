/*
 * Immutable pairing of a locale with a news identifier, compared by value.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class MenuNoticeableParam(
    val locale: String,
    val newsId: String
)
