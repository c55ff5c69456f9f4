/*
 * Pairs a news item's id with the numeric id of its layout template.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class SkimContentLayout(
    val newsId: String,
    val templateId: Int
)
