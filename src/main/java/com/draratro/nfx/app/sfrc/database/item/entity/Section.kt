/*
 * Room entity for one section of a tab, keyed by tab type, tag id and insert index. It derives
 * list ids from those keys.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

@Entity(tableName = "section", primaryKeys = ["tabType", "tagId", "insertIndex"])
data class Section(
    val tabType: String,
    val tagId: String,
    val sectionType: SectionType,
    val sectionLayout: SectionLayout,
    val insertIndex: Int,
    val label: String = "",
    val words: SectionWords = SectionWords(emptyList())
) {
    /**
     * For example, "BlendNews" with tagId "t" and insertIndex 2 gives "Section:t:2". "Ranking"
     * gives "Section:Ranking:2" and ignores tagId. Any other tab type gives "".
     */
    val parentId: String
        get() = when (tabType) {
            ID_BLEND_NEWS -> ID_SECTION + ":" + tagId + ":" + insertIndex
            ID_RANKING -> "$ID_SECTION:$ID_RANKING:" + insertIndex
            else -> ""
        }

    /**
     * For example, tagId "t" gives "ranking_t".
     */
    val rankingSectionNewsId: String
        get() = RANKING_SECTION_ID_PREFIX + tagId

    companion object {
        const val RANKING_SECTION_ID_PREFIX = "ranking_"
        const val ID_BLEND_NEWS = "BlendNews"
        const val ID_RANKING = "Ranking"
        const val ID_SECTION = "Section"
    }
}
