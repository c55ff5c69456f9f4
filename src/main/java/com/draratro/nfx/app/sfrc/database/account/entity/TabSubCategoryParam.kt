/*
 * Immutable pairing of a news id with a sub-category id, both strings.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class TabSubCategoryParam (
    val newsId  : String
    ,val subCategoryId   : String
)
