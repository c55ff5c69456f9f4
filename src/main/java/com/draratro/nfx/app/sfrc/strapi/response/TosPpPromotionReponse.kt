/*
 * Turns a TosPpPromotionResponse into TosPpPromotionData by copying URLs, HTML and versions across
 * unchanged and matching each display-type string against the enum values.
 */
package com.draratro.nfx.app.sfrc.strapi.response

fun TosPpPromotionResponse.asValidData(): TosPpPromotionData =
    TosPpPromotionData(
        // tos ----------------
        this.data.tosPageUrl,
        this.data.tosVersion,
        TosPpDisplayType.values().let {
            // Takes the first TosPpDisplayType whose value equals the string; an empty or unknown
            // string gives INVALID, so this argument is never null.
            val targetType =
                it.firstOrNull { itemType -> itemType.value == this.data.tosDisplayType }
            (if (targetType == null) TosPpDisplayType.INVALID else targetType)
        },

        // pp ----------------
        this.data.ppPageUrl,
        this.data.ppVersion,
        TosPpDisplayType.values().let {
            // Uses the same lookup for the pp display type and also falls back to
            // TosPpDisplayType.INVALID.
            val targetType =
                it.firstOrNull { itemType -> itemType.value == this.data.ppDisplayType }
            (if (targetType == null) TosPpDisplayType.INVALID else targetType)
        },

        // promotion ----------------
        this.data.promotionWebHtml,
        this.data.promotionVersion,
        PromotionDisplayType.values().let {
            // Promotion uses its own PromotionDisplayType enum, with INVALID for any string that
            // no value matches.
            val targetType =
                it.firstOrNull { itemType -> itemType.value == this.data.promotionDisplayType }
            (if (targetType == null) PromotionDisplayType.INVALID else targetType)
        }
    )
