/*
 * Immutable pairing of a news id with an Int insert position.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ThemeParam (
    val newsId  : String
    ,val insertPosition   : Int
)
