/*
 * Holds theme area settings keyed by newsId and answers whether an entry exists for a newsId and
 * where its area is inserted.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * Theme Area  Entity
 *
 */
internal data class ConfigThemeAreaEntity(val params: List<ThemeParam>) : ConfigInfoValue() {
    /**
     * 指定したnewsIdに合致するテーマエリアの情報を保持しているかを返す。
     */
    fun containsThemeAreaData(newsId: NewsId) : Boolean {
        return params.any { param -> param.newsId == newsId }
    }

    /**
     * newsIdから対象となるThemeAreaの挿入位置を取得する。
     * 存在しない場合はnullを返します
     */
    fun getThemeInsertPosition(newsId: String): Int? {
        // Takes the first matching entry, so a later entry with the same newsId is ignored.
        return params.firstOrNull { param -> param.newsId == newsId }?.insertPosition
    }
}
