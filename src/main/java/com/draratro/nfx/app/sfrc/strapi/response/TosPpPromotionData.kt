/*
 * Holds the same tos, pp and promotion fields after asValidData has converted each display type
 * from a string to an enum.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class TosPpPromotionData(
    // tos ----------------
    val tosPageUrl: String,
    val tosVersion: Int,
    val tosDisplayType: TosPpDisplayType,

    // pp ----------------
    val ppPageUrl: String,
    val ppVersion: Int,
    val ppDisplayType: TosPpDisplayType,

    // promotion ----------------
    val promotionWebHtml: String,
    val promotionVersion: Int,
    val promotionDisplayType: PromotionDisplayType
)
