/*
 * Describes one ranking section from the response and turns it into a section entity plus its
 * database post models.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.repository.item.SectionPosts

data class RankingPostsResponse(
    val sessionId: String = "",
    val label: String,
    val tagId: String,
    val type: String,
    val layout: String,
    val posts: List<UnionPost>,
){
    fun asRankingSectionInfo(index: Int): SectionPosts {
        // Unknown type or layout strings fall back to UNKNOWN rather than throwing, so an unmapped
        // layout still yields a section.
        val sectionType = SectionType.map[type] ?: SectionType.UNKNOWN
        val sectionLayout = SectionLayout.map[layout] ?: SectionLayout.UNKNOWN
        // Each section gets the literal "Ranking", its tagId and the caller's index.
        val section = Section("Ranking", tagId, sectionType, sectionLayout, index, label)
        val postsEntity = posts.map { post ->
            post.asDatabasePostModel()
        }
        return SectionPosts(section, postsEntity)
    }
}
