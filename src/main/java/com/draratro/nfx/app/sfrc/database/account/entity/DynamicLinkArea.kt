/*
 * Lists four link areas: related, same category, ranking and trend keyword.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

enum class DynamicLinkArea {
    RELATED,
    SAME_CATEGORY,
    RANKING,
    TREND_KEYWORD
}
