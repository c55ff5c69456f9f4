/*
 * Checks whether any top-news sort entry asks for user keyword or subcategory filtering.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * キーワードのフィルタが必要かを判定する。
 */
internal fun List<TopNewsSortParam>.hasNeedUserKeywordFilter() : Boolean {
    // This is false for an empty list; a single entry with the flag set is enough.
    return this.any { param -> param.useKeyword }
}

/**
 * サブカテゴリのフィルタが必要かを判定する。
 */
internal fun List<TopNewsSortParam>.hasNeedUserSubCategoryFilter() : Boolean {
    return this.any { param -> param.useSubcategory }
}
