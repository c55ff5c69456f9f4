/*
 * Holds where a section goes (news id, row index, type, layout) and checks whether its type and
 * layout pair is usable. The companion factories build default feed-area and latest-area entries
 * with an empty news id at row zero.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

data class SectionInfoParam(var newsId: String, var insertRowIndex: Int, var sectionType: SectionType, var sectionLayout: SectionLayout) {
  fun isValidData(): Boolean {
    return when (sectionType) {
      SectionType.FOR_YOU, SectionType.DIGEST_TAB, SectionType.RANKING_SECTION -> {
        // For example, an empty newsId or an insertRowIndex of -1 fails even when the layout's
        // placeType needs a post.
        if (sectionLayout.placeType.needPost && newsId.isNotEmpty() && insertRowIndex >= 0) {
          true
        } else {
          false
        }
      }
      // These types ignore newsId and insertRowIndex.
      SectionType.LATEST_AREA, SectionType.FEED_AREA, SectionType.RANKING_TAB -> {
        sectionLayout.placeType.needPost
      }
      SectionType.FEATURED_THEME -> {
        sectionLayout == SectionLayout.THEME_2LINE
      }
      SectionType.CAMPAIGN_RESULT -> {
        sectionLayout == SectionLayout.CAMPAIGN_RESULT
      }
      SectionType.JWA_WEATHER -> {
        sectionLayout == SectionLayout.JWA_WEATHER
      }
      else -> {
        false
      }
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
