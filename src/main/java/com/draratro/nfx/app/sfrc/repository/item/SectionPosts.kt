/*
 * Pairs one Section with its list of Post objects and gives the pair value equality, so two
 * instances holding equal section and posts compare and hash alike.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.Section

class SectionPosts(
    val section: Section,
    val posts: List<Post>
) {
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SectionPosts -> false
        section != other.section -> false
        posts != other.posts -> false
        else -> true
    }

    /**
     * Uses exactly the two fields that equals compares, combined with the usual multiplier of 31,
     * so equal instances always give equal hashes.
     */
    override fun hashCode() = 31 * section.hashCode() + posts.hashCode()

    override fun toString(): String =
        "SectionPosts(section=$section, posts=$posts)"
}
