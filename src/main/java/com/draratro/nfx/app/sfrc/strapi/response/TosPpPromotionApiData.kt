/*
 * Carries the tos, pp and promotion fields with each display type still a plain string, and
 * asValidData later maps those strings to enum values.
 */
package com.draratro.nfx.app.sfrc.strapi.response

/**
 * Text fields default to empty strings and versions to -1 when no value is given.
 */
data class TosPpPromotionApiData(
        // tos ----------------
        val tosPageUrl: String = "",
        val tosVersion: Int = -1,
        val tosDisplayType: String = "",

        // pp ----------------
        val ppPageUrl: String = "",
        val ppVersion: Int = -1,
        val ppDisplayType: String = "",

        // promotion ----------------
        val promotionWebHtml: String = "",
        val promotionVersion: Int = -1,
        val promotionDisplayType: String = ""
)
