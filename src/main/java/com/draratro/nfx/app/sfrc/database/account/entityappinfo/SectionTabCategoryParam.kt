/*
 * Immutable triple tying a category id to a locale and a news id.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class SectionTabCategoryParam(val categoryId: String, val locale: String, val newsId: String)
