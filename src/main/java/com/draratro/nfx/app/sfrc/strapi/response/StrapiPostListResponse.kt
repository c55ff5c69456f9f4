/*
 * Holds one page of a post-list response and converts its mixed items into database and cache
 * models. Items whose type is "post" go to three extractors: layout info, Post entities and
 * top-news extract info. Every other item type is treated as a section and becomes a SectionPosts.
 * The methods only read the immutable items list and share no state, so they can be called in any
 * order and repeatedly.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import app.feed.cache.LayoutInfo
import app.feed.cache.TopNewsExtractInfo
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.account.entity.LogicType
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.SectionWords
import com.draratro.nfx.app.sfrc.repository.item.SectionPosts
import com.draratro.nfx.app.sfrc.util.AppLogger

data class StrapiPostListResponse(
    val tagId: String,
    val sessionId: String = "",
    val usedClusterId: String = "",
    val templateId: String,
    val items: List<StrapiPostItem>,
    val currentPage: Int,
    val totalPageSize: Int
) {
    /**
     * Gives one entry per post item, with "" standing in for a missing post id. compatibleLayout
     * wins over layout: for example, compatibleLayout null and layout "large" gives "large", and
     * both null gives "".
     */
    fun extractPostLayoutInfoList(): List<LayoutInfo> {
        return items.filter { it.type == "post" }
            .map { postItem ->
                LayoutInfo(
                    postItem.post?.rawPost?.postId ?: "",
                    postItem.weight,
                    postItem.compatibleLayout ?: postItem.layout ?: ""
                )
            }
    }

    /**
     * Items whose post is missing are skipped. The result can therefore be shorter than the other
     * post extractors' lists, so positions may not line up with extractPostLayoutInfoList.
     */
    fun extractPostList(): List<Post> {
        return items.filter { it.type == "post" }
            .mapNotNull { postItem ->
                postItem.post?.asDatabasePostModel()
            }
    }

    /**
     * Each non-post item becomes one section tied to newsId. A section item with no posts still
     * yields a SectionPosts, with an empty post list.
     */
    fun extractSectionReference(newsId: String): List<SectionPosts> {
        return items.filter { it.type != "post" }
            .map { postItem ->
                val words = postItem.words?.map { it.toWord() } ?: emptyList()
                // An unrecognised type string falls back to UNKNOWN instead of failing.
                val type = SectionType.map[postItem.type] ?: SectionType.UNKNOWN
                // A missing layout is looked up as "unknown". If that key or any other is not
                // mapped, UNKNOWN is used.
                val layout =
                    SectionLayout.map[postItem.layout ?: "unknown"] ?: SectionLayout.UNKNOWN
                val label = postItem.label ?: ""
                val sectionWords = SectionWords(words)
                val section = Section("BlendNews", newsId,
                    type, layout, postItem.index, label, sectionWords)
                postItem.posts?.let { posts ->
                    SectionPosts(
                        section,
                        posts.map { it.asDatabasePostModel() }
                    )
                } ?: SectionPosts(section, emptyList())
            }
    }

    /**
     * Gives exactly one entry per post item, so positions match extractPostLayoutInfoList.
     */
    fun extractTopNewsExtractInfoList(): List<TopNewsExtractInfo> {
        return items.filter { it.type == "post" }.map { postItem ->
            if (postItem.sortInfo == null) {
                TopNewsExtractInfo(
                    "",
                    LogParam.TopNewsReason.NONE,
                    TopNewsSortParam.createDummyData(),
                    "",
                    "",
                    "")
            } else {
                AppLogger.d(StrapiPostListResponse::class.java, "sortInfo ${postItem.sortInfo}")
                // The response-level tagId goes into every sort param, the logic type is fixed to
                // INVALID, and the last field is left empty.
                TopNewsExtractInfo(
                    postItem.post?.rawPost?.postId ?: "",
                    LogParam.TopNewsReason.TOP_NEWS_FILTER,
                    TopNewsSortParam(
                        tagId,
                        postItem.sortInfo.priority,
                        postItem.sortInfo.index,
                        postItem.sortInfo.scoreMin,
                        postItem.sortInfo.scoreMax,
                        postItem.sortInfo.lutMinute,
                        postItem.sortInfo.ctMinute,
                        postItem.sortInfo.useKeyword,
                        postItem.sortInfo.useSubcategory,
                        postItem.sortInfo.useSubcategoryRanking,
                        postItem.sortInfo.useForceInsert,
                        postItem.sortInfo.useImage,
                        LogicType.INVALID
                    ),
                    postItem.sortInfo.subcategoryId,
                    postItem.sortInfo.subcategoryName,
                    ""
                ).also {
                    AppLogger.d(StrapiPostListResponse::class.java, "exInfo $it")
                }
            }
        }
    }
}
