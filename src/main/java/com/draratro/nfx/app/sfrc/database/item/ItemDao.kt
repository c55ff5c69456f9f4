/*
 * Room data-access interface for the item database. Tags, feeds and posts are stored as entity
 * rows, while tag_reference, feed_reference and post_reference rows link a parent id to child ids,
 * with an order and flags. Reads go through the reference tables, joining or sub-selecting to
 * return children, either once as suspend calls or as Flows that re-emit when the tables change.
 * Inserts replace on conflict, so saving a row again overwrites it. Deleting references leaves
 * posts behind, so the default methods at the end pair reference deletes with deleteOrphanPosts,
 * several of them inside one transaction.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.scp.response.RankingGroupData
import kotlinx.coroutines.flow.Flow

@Dao
interface ItemDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTag(tag: Tag)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTags(tags: List<Tag>)

    @Query("DELETE FROM tag WHERE tagId = :tagId")
    suspend fun deleteTag(tagId: String)

    @Query("DELETE FROM tag WHERE tagId IN (:tagIdList)")
    suspend fun deleteTagsByIds(tagIdList: List<String>)

    @Query("SELECT * FROM tag WHERE tagId = :tagId")
    suspend fun getTag(tagId: String): Tag

    /**
     * Only references with visible = 1 are returned, in ascending childOrder; getTagsForParent
     * runs the same join without the visibility filter.
     */
    @Query("""
            SELECT tag.* 
            FROM tag_reference
            INNER JOIN tag ON tag_reference.childId = tag.tagId 
            WHERE tag_reference.parentId = :parentId AND tag_reference.visible = 1
            ORDER BY childOrder ASC""")
    suspend fun getVisibleTags(parentId: String): List<Tag>

    @Query("""
            SELECT tag.* 
            FROM tag_reference
            INNER JOIN tag ON tag_reference.childId = tag.tagId 
            WHERE tag_reference.parentId = :parentId AND tag_reference.visible = 1
            ORDER BY childOrder ASC""")
    /**
     * Flow form of the query above; Room re-runs it whenever tag or tag_reference changes.
     */
    fun observeTagsForParent(parentId: String): Flow<List<Tag>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTagReference(tagReference: TagReference)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertTagReferences(tagReferences: List<TagReference>)

    @Query("DELETE FROM tag_reference WHERE parentId = :parentId  AND  childId = :childId")
    suspend fun deleteTagReference(parentId: String, childId: String)

    /**
     * Removes only the links; the tag rows themselves stay in place.
     */
    @Query("DELETE FROM tag_reference WHERE parentId = :parentId")
    suspend fun deleteTagReferencesForParent(parentId: String)

    @Query("DELETE FROM tag_reference WHERE parentId = :parentId  AND  childId IN (:childIdList)")
    suspend fun deleteTagReferencesByChildIds(parentId: String, childIdList: List<String>)

    @Query("SELECT * FROM tag_reference WHERE parentId = :parentId ORDER BY childOrder ASC")
    fun observeTagReferences(parentId: String): Flow<List<TagReference>>

    @Query("SELECT * FROM tag_reference WHERE parentId = :parentId ORDER BY childOrder ASC")
    suspend fun getTagReferences(parentId: String): List<TagReference>

    @Query("""
            SELECT tag.* 
            FROM tag_reference 
            INNER JOIN tag ON tag_reference.childId = tag.tagId 
            WHERE tag_reference.parentId = :parentId
            ORDER BY childOrder ASC""")
    suspend fun getTagsForParent(parentId: String): List<Tag>

    /**
     * Returns the SQLite row id of the written row, as Room does for inserts declared to return
     * Long.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeed(feed: Feed): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeeds(feed: List<Feed>): List<Long>

    @Query("DELETE FROM feed WHERE uid = :feedId")
    suspend fun deleteFeed(feedId: String)

    @Query("DELETE FROM feed WHERE uid IN (:feedIdList)")
    suspend fun deleteFeedsByIds(feedIdList: List<String>)

    @Query("SELECT * FROM feed WHERE uid = :feedId")
    suspend fun getFeed(feedId: String): Feed?

    @Query("""
            SELECT feed.* 
            FROM feed_reference INNER JOIN feed 
            ON feed_reference.childId = feed.uid 
            WHERE feed_reference.parentId = :parentId
        """)
    /**
     * Unlike the tag queries this one has no ORDER BY, so feeds come back in whatever order SQLite
     * produces.
     */
    suspend fun getFeedsForParent(parentId: String): List<Feed>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertFeedReferences(feedReferences: List<FeedReference>): List<Long>

    @Query("DELETE FROM feed_reference WHERE parentId = :parentId  AND  childId IN (:childIdList)")
    suspend fun deleteFeedReferencesByChildIds(parentId: String, childIdList: List<String>)

    /**
     * These post writes are blocking calls rather than suspend ones, so the caller picks the
     * thread; the transactional methods below call them directly.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPosts(posts: List<Post>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPost(post: Post)

    /**
     * Sets the flag on every reference under the parent at once, e.g. to clear all "new" markers
     * after viewing.
     */
    @Query("UPDATE post_reference SET isNew = :isNew WHERE parentId = :parentId")
    suspend fun updatePostReferencesNew(parentId: String, isNew: Boolean)

    @Query("""
            SELECT CASE WHEN EXISTS (
                SELECT 1 FROM post_reference WHERE parentId LIKE '%' || :parentId || '%' AND isNew = 1
            )
            THEN CAST(1 AS BIT)
            ELSE CAST(0 AS BIT) END """)
    /**
     * Matches any parentId that contains the argument as a substring, so with "ab" the parents
     * "ab" and "xaby" both count; CASE WHEN EXISTS yields 1 or 0, which Room reads as the Boolean.
     */
    suspend fun hasNewPostReferencesLike(parentId: String): Boolean

    @Query("""
            SELECT CASE WHEN EXISTS (
                SELECT 1 FROM post_reference WHERE parentId = :parentId AND isNew = 1
            )
            THEN CAST(1 AS BIT)
            ELSE CAST(0 AS BIT) END """)
    /**
     * Exact-parent version of the check above.
     */
    suspend fun hasNewPostReferences(parentId: String): Boolean

    @Query("""
            SELECT CASE WHEN EXISTS (
                SELECT 1 FROM post_reference WHERE parentId = :parentId AND childId = :childId
            )
            THEN CAST(1 AS BIT)
            ELSE CAST(0 AS BIT) END """)
    suspend fun hasPostReference(parentId: String, childId: String): Boolean

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPostReferences(postReferences: List<PostReference>)

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertPostReference(postReference: PostReference)

    /**
     * Substring match as in hasNewPostReferencesLike: the condition "ab" removes references under
     * both "ab" and "xaby".
     */
    @Query("DELETE FROM post_reference WHERE parentId LIKE '%' || :parentCondition || '%'")
    fun deletePostReferencesLike(parentCondition: String)

    @Query(
        """
            DELETE FROM post_reference 
            WHERE childId 
            NOT IN  (SELECT uid FROM post)"""
    )
    /**
     * Removes references whose childId names no row in post, e.g. after deletePostsByIds.
     */
    fun deletePostReferencesWithoutPost()

    @Query("DELETE FROM post_reference WHERE parentId = :parentId ")
    fun deletePostReferencesForParent(parentId: String)

    @Query("DELETE FROM post_reference WHERE parentId = :parentId  AND  childId = :childId")
    fun deletePostReference(parentId: String, childId: String)

    @Query("DELETE FROM post WHERE uid = :postId")
    fun deletePost(postId: String)

    /**
     * Deletes only the post rows; their references stay until deletePostReferencesWithoutPost
     * runs.
     */
    @Query("DELETE FROM post WHERE uid IN (:postId)")
    suspend fun deletePostsByIds(postId: List<String>)

    @Query("SELECT * FROM post WHERE uid = :postId")
    fun observePost(postId: String): Flow<Post?>

    @Query("SELECT * FROM post WHERE uid = :postId")
    suspend fun getPost(postId: String): Post?

    @Query("SELECT * FROM post_reference WHERE  parentId = :parentId")
    suspend fun getPostReferences(parentId: String): List<PostReference>

    /**
     * Largest saved value first; the unordered getPostReferences above returns the same rows.
     */
    @Query("SELECT * FROM post_reference WHERE  parentId = :parentId ORDER BY saved DESC")
    suspend fun getSavedPostReferences(parentId: String): List<PostReference>

    @Query("SELECT * FROM post_reference WHERE  parentId = :parentId ORDER BY childOrder")
    suspend fun getPostReferencesByOrder(parentId: String): List<PostReference>

    @Query("SELECT * FROM feed_reference WHERE parentId = :parentId")
    suspend fun getFeedReferences(parentId: String): List<FeedReference>

    @Query("SELECT * FROM feed_reference WHERE parentId = :parentId AND childId IN (:childIdList)")
    suspend fun getFeedReferencesByChildIds(parentId: String, childIdList: List<String>): List<FeedReference>

    @Query("UPDATE feed_reference SET agreed = :agreed WHERE parentId = :parentId AND childId= :childId")
    suspend fun updateFeedReferenceAgreed(parentId: String, childId: String, agreed: Boolean)

    @Query("UPDATE feed_reference SET enable = :enable WHERE parentId = :parentId AND childId= :childId")
    suspend fun updateFeedReferenceEnable(parentId: String, childId: String, enable: Boolean)

    @Query("SELECT * FROM post_reference WHERE  parentId = :parentId ORDER BY childOrder")
    fun observePostReferencesByOrder(parentId: String): Flow<List<PostReference>>

    @Query("SELECT * FROM post_reference WHERE  parentId = :parentId ORDER BY saved DESC")
    fun observePostReferencesSaved(parentId: String): Flow<List<PostReference>>

    @Query("""
            SELECT * FROM post 
            WHERE uid 
            IN  (SELECT childId FROM post_reference WHERE parentId = :parentId)
            ORDER BY (SELECT MIN(childOrder) FROM post_reference WHERE parentId = :parentId AND childId = post.uid)""")
    /**
     * Each post is returned once even if this parent references it several times; the correlated
     * subquery orders posts by their smallest childOrder under this parent. Example: post A
     * referenced at orders 5 and 2 and post B at 3 come back as A (2), then B (3).
     */
    fun observePostsForParent(parentId: String): Flow<List<Post>>

    @Query("""
            SELECT * FROM post 
            WHERE uid 
            IN  (SELECT childId FROM post_reference WHERE parentId = :parentId)
            ORDER BY (SELECT MIN(childOrder) FROM post_reference WHERE parentId = :parentId AND childId = post.uid)""")
    suspend fun getPostsForParent(parentId: String): List<Post>

    @Query(
        """
            DELETE FROM post 
            WHERE uid 
            NOT IN  (SELECT childId FROM post_reference)"""
    )
    /**
     * Removes posts that no parent references at all; it must run after reference deletes to have
     * anything to remove.
     */
    fun deleteOrphanPosts()

    @Query("SELECT * FROM post")
    fun observePosts(): Flow<List<Post>>

    @Query("SELECT * FROM post WHERE uid IN (:postIdList)")
    suspend fun getPostsByIds(postIdList: List<String>): List<Post>

    @Query("SELECT * FROM post")
    suspend fun loadAllPosts(): List<Post>

    /**
     * This wrapper and the two below it all return every post row, unfiltered and unordered,
     * through identical queries.
     */
    suspend fun loadPostsSnapshot(): List<Post> {
        return loadAllPosts()
    }

    @Query("SELECT * FROM post")
    suspend fun loadPostsBatch(): List<Post>

    suspend fun loadPostsAll(): List<Post> {
        return loadPostsBatch()
    }

    suspend fun loadPostsForSync(): List<Post> {
        return loadPostsBatch()
    }

    @Query("DELETE FROM feed_reference WHERE parentId = :parentId")
    suspend fun deleteFeedReferencesForParent(parentId: String)

    /**
     * Filters on both the tab type and the parent tag, with no ORDER BY.
     */
    @Query("SELECT * FROM section WHERE tabType = 'BlendNews' AND tagId = :parentId")
    suspend fun getBlendNewsSections(parentId: String): List<Section>

    @Query("SELECT * FROM section WHERE tabType = 'BlendNews' AND tagId = :parentId")
    fun getBlendNewsSectionsStream(parentId: String): Flow<List<Section>>

    /**
     * Ranking sections are not filtered by tag and come back in insertIndex order.
     */
    @Query("SELECT * FROM section WHERE tabType = 'Ranking' ORDER BY insertIndex ")
    suspend fun getRankingSections(): List<Section>

    @Query("SELECT * FROM section WHERE tabType = 'Ranking' ORDER BY insertIndex ")
    fun getRankingSectionsStream(): Flow<List<Section>>

    @Query("SELECT * FROM section WHERE sectionType = 'FEATURED_THEME'")
    suspend fun getTagWordSection(): List<Section>

    /**
     * Bookmarked posts that are not in the bookmark read history.
     */
    @Query("""
            SELECT * FROM post 
            WHERE uid 
            IN  (SELECT childId FROM post_reference WHERE parentId = 'bookmark' ORDER BY childOrder)
            AND uid NOT IN (SELECT childId FROM post_reference WHERE parentId = 'bookmark_read_history' ORDER BY childOrder)
            """)
    suspend fun getBookmarkUnreadPosts(): List<Post>

    @Query("""
            SELECT * FROM post 
            WHERE uid 
            IN  (SELECT childId FROM post_reference WHERE parentId = 'bookmark' ORDER BY childOrder)
            AND uid NOT IN (SELECT childId FROM post_reference WHERE parentId = 'bookmark_read_history' ORDER BY childOrder)
            """)
    /**
     * Flow form of getBookmarkUnreadPosts; it re-emits whenever post or post_reference changes, so
     * adding a read-history reference drops that post from the next emission.
     */
    fun getUnreadPostsStream(): Flow<List<Post>>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun saveTagUpdateInfo(tagUpdateInfo: TagUpdateInfo)

    /**
     * Returns null when nothing has been saved for the tag.
     */
    @Query("SELECT * FROM tag_update_info WHERE tagId = :tagId")
    suspend fun getTagUpdateInfo(tagId: String): TagUpdateInfo?

    /** Drops the parent's post references and the posts no other parent references. */
    fun deletePostsByParent(parentId: String?) {
        // A null parent id makes this a no-op.
        parentId ?: return
        // References must go first: deleteOrphanPosts only removes posts that no longer have any
        // reference.
        deletePostReferencesForParent(parentId)
        deleteOrphanPosts()
    }

    @Transaction
    suspend fun clearParentContent(parentId: String) {
        // Removes the parent's tag and feed links together, so a failure leaves neither half
        // deleted; post references and the tag and feed rows are untouched.
        deleteTagReferencesForParent(parentId)
        deleteFeedReferencesForParent(parentId)
    }

    @Transaction
    suspend fun replaceRefsAndPosts(parentId: String, postReferences: List<PostReference>, posts: List<Post>) {
        // Clearing first drops any child missing from postReferences; posts that lose their last
        // reference here stay in post until deleteOrphanPosts runs.
        deletePostReferencesForParent(parentId)
        insertPostReferences(postReferences)
        insertPosts(posts)
    }

    @Transaction
    suspend fun refreshRankingData(rankingDataList: List<RankingGroupData>) {
        // All ranking tag links hang off this one parent id.
        val parentId = ParentInfo.RANKING_CATEGORY.id
        clearParentContent(parentId)
        deleteTagReferencesForParent(parentId)
        // Substring delete, so references under any parent whose id contains the ranking id are
        // dropped, not only the exact parent.
        deletePostReferencesLike(parentId)
        // With those references gone, posts no longer referenced anywhere are removed before the
        // new data is written.
        deleteOrphanPosts()

        // Each group links its tag under the ranking parent, stores the tag and replaces that
        // tag's post list; since the whole method is one transaction, an exception in any group
        // rolls back the entire refresh.
        rankingDataList.forEach { data ->
            insertTagReference(data.tagReference)
            insertTag(data.tag)
            // Clearing by the tag's own id drops posts from an earlier refresh that this group no
            // longer lists.
            deletePostReferencesForParent(data.tag.tagId)
            insertPostReferences(data.postReferences)
            insertPosts(data.posts)
        }
    }
}
