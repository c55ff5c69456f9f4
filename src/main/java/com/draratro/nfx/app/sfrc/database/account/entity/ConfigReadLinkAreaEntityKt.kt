/*
 * Turns a ReadLinkAreaParam's per-area order numbers into a list of areas sorted by ascending
 * order; a negative order leaves that area out.
 */
@file:JvmName("ConfigReadLinkAreaEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

import java.util.EnumMap

fun ReadLinkAreaParam.getSortedDynamicLinkArea(): List<DynamicLinkArea> =

    EnumMap<DynamicLinkArea, Int>(DynamicLinkArea::class.java).apply {
        // Example: related 2, same category 0, ranking -1 and trend keyword 1 give SAME_CATEGORY,
        // TREND_KEYWORD, RELATED.
        if (relatedAreaOrder >= 0) {
            put(DynamicLinkArea.RELATED, relatedAreaOrder)
        }
        if (sameCategoryAreaOrder >= 0) {
            put(DynamicLinkArea.SAME_CATEGORY, sameCategoryAreaOrder)
        }
        if (rankingAreaOrder >= 0) {
            put(DynamicLinkArea.RANKING, rankingAreaOrder)
        }
        if (trendKeywordAreaOrder >= 0) {
            put(DynamicLinkArea.TREND_KEYWORD, trendKeywordAreaOrder)
        }
    }.toList().sortedBy { it.second }.map { it.first }
