package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * サブカテゴリIDと対応する重み付け値のマップを取得する。
 */
internal fun List<SubCategoryWeightParam>.getSubCategoryWeightMap() : Map<SubCategoryId, SubCategoryWeight> =
   this.associateBy( { param -> param.subCategoryId }, { param -> param.weight } )
