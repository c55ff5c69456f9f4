/*
 * Ties a category id and a locale to a news id; all fields are read-only.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class SectionTabCategoryParam(
        val categoryId: String,
        val locale: String,
        val newsId: String)
