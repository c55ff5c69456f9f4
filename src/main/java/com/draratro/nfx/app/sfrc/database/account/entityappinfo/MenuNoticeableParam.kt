/*
 * Immutable pairing of a locale with a news id, and data-class equality compares both fields.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class MenuNoticeableParam(
    val locale: String,
    val newsId: String
)
