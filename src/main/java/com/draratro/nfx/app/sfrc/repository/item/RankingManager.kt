package com.draratro.nfx.app.sfrc.repository.item

import app.feed.cache.News
import app.feed.cache.ParentChildCache
import app.feed.cache.PostCache
import app.feed.cache.PostReferenceCache
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.database.item.refreshRankingSectionListData
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.asChildIdList
import com.draratro.nfx.app.sfrc.strapi.response.RankingCategory
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Manager responsible for handling Ranking service data operations.
 */
class RankingManager(
    internal val dao: ItemDao_Impl,
    private val newsHolder: PostCache<News>,
    internal val postHolder: PostCache<Post>,
    private val sectionHolder: ParentChildCache<Section>,
    internal val postReferenceHolder: PostReferenceCache,
) {
    private val coroutineScope =
        CoroutineScope(
            SupervisorJob() + Dispatchers.Default
        )

    /**
     * Loading is launched asynchronously, so the caches may still be empty when the constructor
     * returns.
     */
    init {
        coroutineScope.launch {
            loadCache()
        }
    }

    var sections = arrayListOf<RankingCategory>()

    /**
     * Loads ranking-related cache data from the database.
     * Called during initialization.
     */
    private suspend fun loadCache() {
        val parent = ParentInfo.RANKING_CATEGORY

        // Fetch tags associated with the ranking parent category.
        val tags = dao.getTagsForParent(parent.id)

        // Read once and written under "ranking" on every tag iteration; with no tags the entry is
        // not written at all.
        val rankSectionRaw =
            dao
                .getRankingSections()

        // Build News cache entries from tags
        // and attach post references + posts
        // to ParentChildCache, PostReferenceCache and PostCache.
        for (tag in tags) {
            val tagId = tag.tagId

            // Create News model from Tag as the base container for ranking section
            val news =
                News(
                    parent.id,
                    tagId,
                    ServiceType.RANKING,
                    tag.name,
                    tag.initialPosition,
                    tag.positionEditable,
                    tag.hideable,
                    tag.showInitial,
                    null,
                )

            news.setDescription(tag.image.url)

            // Retrieve post references for the given tagId
            val postRefsDao =
                dao
                    .getPostReferences(parentId = tagId) as MutableList<PostReference>

            val posts =
                arrayListOf<Post>()

            // Resolve posts referenced by postRefsDao
            for (temId in postRefsDao.asChildIdList()) {
                val rankPost = dao.getPost(temId)
                if (rankPost != null) {
                    posts.add(rankPost)
                }
            }

            sectionHolder.childIdsByParent["ranking"] = rankSectionRaw.toMutableList() // Put the ranking section to cache

            newsHolder.put(news, tagId)
            postReferenceHolder.putReferences(tagId, postRefsDao)
            postHolder.putAllPosts(posts)
        }
    }

    /**
     * Retrieves all ranking section posts.
     *
     * @return A list of [SectionPosts] containing sections and their associated posts.
     */
    suspend fun getRankingSectionPosts(): List<SectionPosts> {
        // Get all ranking sections
        val allSections = dao.getRankingSections()

        // Map each section to its corresponding posts
        return allSections.map { section ->
            // Get post references for this section by generating the same parentId as in updateRankingData
            val parentId = "Section:Ranking:${section.insertIndex}"

            // Resolve the referenced posts
            val posts = postHolder.getPosts(postReferenceHolder.getReferences(parentId).map { it.childId })

            SectionPosts(section, posts)
        }
    }

    /**
     *  Updates the ranking section data based on the specified update type.
     */
    suspend fun updateRankingData(request: UpdateRankingRequest, newRankingList: List<SectionPosts>) {
        // REFRESH discards the cached ranking data and yields no old sections, so the new list is
        // numbered from 0; any other type keeps the current sections and appends the new ones
        // after them.
        val oldSection =
            when (request.updateType) {
                ItemRepository.UpdateRankingType.REFRESH -> {
                    // Remove old ranking data from the post reference holder.
                    for (oldSectionItem in dao.getRankingSections()) {
                        val oldKey = "Section:Ranking:${oldSectionItem.insertIndex}"
                        val oldIds =
                            postReferenceHolder.getChildIds(oldKey)
                        val preservedIds = postReferenceHolder.filterNewChildIds(oldKey, oldIds)
                        postReferenceHolder.references.remove(oldKey)
                        // Remove old posts from the post holder.
                        postHolder.removeAll(preservedIds)
                    }
                    emptyList()
                }

                else -> {
                    getRankingSectionPosts()
                }
            }
        val newOldRankSection = arrayListOf<SectionPosts>()
        // Offset for the new sections: with 3 old sections and 2 new ones, the new ones get keys
        // "Section:Ranking:3" and "Section:Ranking:4".
        val oldRankSectionSize = oldSection.size

        val mergedPosts = arrayListOf<Post>()
        val mergedPostRefs =
            arrayListOf<PostReference>()

        // Old sections are re-keyed by their position in oldSection and written again, both to the
        // caches and to the merged lists handed to the database.
        oldSection.forEachIndexed { index, sectionPost ->
            if (sectionPost.posts.isNotEmpty()) {
                val posts = sectionPost.posts
                AppLogger.debugClass(RankingManager::class.java, "Section Posts $posts ")
                val sectionUIds = posts.map { it.uid }
                // position follows list order so posts come back in the same order within the
                // section.
                val tempPostRef =
                    sectionUIds.mapIndexed { childIndex, uid ->
                        PostReference.newInstance(
                            parentId = "Section:Ranking:$index", // The parent section it belongs to
                            childId = uid, // The post UID
                            childOrder = childIndex, // Maintain correct order for posts in this section
                        )
                    }

                mergedPosts += posts
                mergedPostRefs += tempPostRef

                postReferenceHolder.putReferences("Section:Ranking:$index", tempPostRef.toMutableList())
                postHolder.putAllPosts(posts)
            }

            // Added even when it has no posts, so each section's index still matches its final
            // insertIndex; such a section simply gets no references.
            newOldRankSection.add(sectionPost)
        }

        newRankingList.forEachIndexed { index, sectionPost ->
            val realIndex = index + oldRankSectionSize
            if (sectionPost.posts.isNotEmpty()) {
                val posts = sectionPost.posts
                val sectionUIds = posts.map { it.uid }
                val tempPostRef =
                    sectionUIds.mapIndexed { childIndex, uid ->
                        PostReference.newInstance(
                            parentId = "Section:Ranking:$realIndex",
                            childId = uid,
                            childOrder = childIndex,
                        )
                    }
                mergedPosts += posts
                mergedPostRefs += tempPostRef
                postReferenceHolder.putReferences("Section:Ranking:$realIndex", tempPostRef.toMutableList())
                postHolder.putAllPosts(posts)
            }

            newOldRankSection.add(sectionPost)
        }

        // Update sections list with correct insertIndex based on order
        val newOldRankSectionRaw: List<Section> = newOldRankSection.mapIndexed { i, sectionPost ->
            sectionPost.section.copy(insertIndex = i)
        }

        // The cache is updated before the database write; the database receives every section's
        // posts and references, old and new, in one call.
        sectionHolder.childIdsByParent["ranking"] = newOldRankSectionRaw.toMutableList()
        dao.refreshRankingSectionListData(
            sections = ArrayList(newOldRankSectionRaw),
            postReferences = mergedPostRefs,
            posts = mergedPosts,
        )
    }
}
