/*
 * Holds one section's placement in a news feed, with its type and layout as enums, and checks
 * whether the two fit together. The companion builds default feed-area and latest-area entries
 * with an empty news id and row 0. These pass isValidData only if their layout's
 * placeType.needPost is true, because those types ignore the news id and row.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

data class SectionInfoParam(
        var newsId: String,
        var insertRowIndex: Int,
        var sectionType: SectionType,
        var sectionLayout: SectionLayout) {
  /**
   * Any section type not matched below yields false.
   */
  fun isValidData(): Boolean {
    return when (sectionType) {
      SectionType.WEATHER -> { sectionLayout == SectionLayout.ACCU_WEATHER }
      SectionType.FEATURED_THEME -> { sectionLayout == SectionLayout.THEME_2LINE }
      SectionType.CAMPAIGN_RESULT -> { sectionLayout == SectionLayout.CAMPAIGN_RESULT }
      SectionType.LATEST_AREA, SectionType.FEED_AREA, SectionType.RANKING_TAB -> { sectionLayout.placeType.needPost }
      SectionType.JWA_WEATHER -> { sectionLayout == SectionLayout.JWA_WEATHER }
      // Unlike the area types, these also need a non-empty news id and a row index of zero or
      // more, so row -1 fails.
      SectionType.FOR_YOU, SectionType.DIGEST_TAB, SectionType.RANKING_SECTION -> { sectionLayout.placeType.needPost && newsId.isNotEmpty() && insertRowIndex >= 0 }
      else -> false
    }
  }

  companion object {
    fun createDefaultFeedAreaData(): SectionInfoParam {
      return SectionInfoParam("", 0, SectionType.FEED_AREA, SectionLayout.GLID_BH_3CONTENT)
    }

    fun createDefaultLatestData(): SectionInfoParam {
      return SectionInfoParam("", 0, SectionType.LATEST_AREA, SectionLayout.LIST_NO_BH_4CONTENT_2LINE_2AD)
    }
  }
}
