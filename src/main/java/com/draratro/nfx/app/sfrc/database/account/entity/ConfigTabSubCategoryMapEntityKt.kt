package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * 指定 newsId が所属するサブカテゴリIDの一覧を取得する。
 */
internal fun List<TabSubCategoryParam>.getSubCategoryIdList(newsId: NewsId) : List<SubCategoryId> =
        this.filter { param -> param.newsId == newsId }.map { param -> param.subCategoryId }
