/*
 * Finds the newsId configured for a given category and locale in the section-tab settings.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * セクションタブのカテゴリ設定から対象のカテゴリIdと言語に合致する newsId を取得する。存在しない場合は空文字を返す。
 */
internal fun List<SectionTabCategoryParam>.getTargetNewsId(categoryId: CategoryId, locale: String): String {
    // The first match wins, so a later entry with the same category and locale is ignored.
    return this.firstOrNull { param ->
        param.categoryId == categoryId && param.locale == locale
    }?.newsId ?: ""
}
