/*
 * Implements ItemDao on Room's SQLite connection API. Each method wraps a connection block in
 * read, write, writeBlocking or flow. These decide whether the block is read-only or
 * transactional, whether it suspends or blocks, and which tables a Flow watches. Tag, feed and
 * post queries, with their reference tables, sections and tag update info, either use inline SQL
 * with the rows, exists and update helpers or pass a key, this instance and a kind number to
 * ItemQueryFunction or SectionPostQuery. Inserts go through one insert adapter per entity. The
 * last three operations run ItemDao's default bodies inside a single transaction.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.room.util.performInTransactionSuspending
import androidx.room.util.performSuspending
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.draratro.nfx.app.sfrc.campaign.MultiTableInsertAdapter
import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Section
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.scp.response.RankingGroupData
import converter.ColumnConverters
import kotlinx.coroutines.flow.Flow

/**
 * Room's implementation of [ItemDao], written out by hand (no annotation processor runs here). The
 * row readers and statement runners of this package ([ItemQueryFunction], [SectionPostQuery],
 * [StringArgsStatement], [BindAndExecuteStatement], [UpdateFeedReferenceEnabled]) do the SQL work.
 */
class ItemDao_Impl(database: RoomDatabase) : ItemDao {
    @JvmField val __db: RoomDatabase = database
    /**
     * Another name for the same database as __db.
     */
    val db: RoomDatabase get() = __db

    /** The column converters; the row readers call them with this as receiver. */
    val lock: ColumnConverters = ColumnConverters

    /**
     * One adapter per entity kind, each built with this DAO. The section adapter gets -1 in place
     * of a KIND constant.
     */
    val tagInsertAdapter = MultiEntityInsertAdapter(this, MultiEntityInsertAdapter.KIND_TAG)
    val feedInsertAdapter = MultiEntityInsertAdapter(this, MultiEntityInsertAdapter.KIND_FEED)
    val postInsertAdapter = MultiEntityInsertAdapter(this, MultiEntityInsertAdapter.KIND_POST)
    val postReferenceInsertAdapter = MultiEntityInsertAdapter(this, MultiEntityInsertAdapter.KIND_POST_REFERENCE)
    val sectionInsertAdapter = MultiEntityInsertAdapter(this, -1)
    val tagReferenceInsertAdapter = MultiTableInsertAdapter(3)
    val tagUpdateInfoInsertAdapter = MultiTableInsertAdapter(4)
    val feedReferenceInsertAdapter = MultiTableInsertAdapter(5)

    /**
     * valueOf throws IllegalArgumentException for any string that is not exactly a constant's
     * name.
     */
    fun toSectionType(value: String): SectionType = SectionType.valueOf(value)

    fun toSectionLayout(value: String): SectionLayout = SectionLayout.valueOf(value)

    /**
     * Read-only and outside a transaction. The unchecked cast relies on the caller's R matching
     * what block returns.
     */
    @Suppress("UNCHECKED_CAST")
    private suspend fun <R> read(block: (SQLiteConnection) -> Any?): R = performSuspending(__db, true, false, block) as R

    /**
     * Not read-only and inside a transaction, so a block that throws has its statements rolled
     * back. Any value the block returns is dropped.
     */
    private suspend fun write(block: (SQLiteConnection) -> Any?) {
        performSuspending(__db, false, true, block)
    }

    /**
     * Same as write but blocks the calling thread until the transaction ends instead of
     * suspending.
     */
    private fun writeBlocking(block: (SQLiteConnection) -> Any?) {
        performBlocking(__db, false, true, block)
    }

    /**
     * Room re-runs block whenever one of the named tables changes, so a query reading more than
     * one table must list all of them here.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <R> flow(vararg tables: String, block: (SQLiteConnection) -> Any?): Flow<R> =
        createFlow(__db, false, arrayOf(*tables), block) as Flow<R>

    /**
     * Builds the statement runner for sql with args as a list and kind 0.
     */
    private fun exec(sql: String, vararg args: String) = StringArgsStatement(sql, args.toList(), 0)

    /**
     * One ? per value: 3 gives "?,?,?". A count of 0 gives "" and so "IN ()", which SQLite accepts
     * and which matches no row.
     */
    private fun inList(count: Int) = List(count) { "?" }.joinToString(",")

    /** Runs [sql] with [args] bound as text and reads every row with [row]. */
    private fun <T> rows(sql: String, args: List<String>, row: (SQLiteStatement) -> T): (SQLiteConnection) -> List<T> = { connection ->
        connection.prepare(sql).use { statement ->
            args.forEachIndexed { index, arg -> statement.bindText(index + 1, arg) }
            // bindText is 1-based, hence index + 1. step() returns false after the last row,
            // ending the loop, and use closes the statement even when a row reader throws.
            buildList { while (statement.step()) add(row(statement)) }
        }
    }

    private fun SQLiteStatement.text(column: String) = getText(getColumnIndexOrThrow(this, column))

    /**
     * Columns are read as Long and narrowed with toInt, so a value outside Int range wraps.
     */
    private fun SQLiteStatement.int(column: String) = getLong(getColumnIndexOrThrow(this, column)).toInt()

    /**
     * Any nonzero column value reads as true.
     */
    private fun SQLiteStatement.flag(column: String) = int(column) != 0

    private fun readTagReference(s: SQLiteStatement) =
        TagReference(s.text("parentId"), s.text("childId"), s.text("networkId"), s.int("childOrder"), s.text("childType"), s.flag("visible"))

    /**
     * saved is passed as a raw Long, not through flag.
     */
    private fun readFeedReference(s: SQLiteStatement) =
        FeedReference(s.text("parentId"), s.text("childId"), s.flag("enable"), s.flag("agreed"), s.flag("isNew"), s.getLong(getColumnIndexOrThrow(s, "saved")))

    private fun readTagUpdateInfo(s: SQLiteStatement) =
        TagUpdateInfo(s.text("tagId"), s.getLong(getColumnIndexOrThrow(s, "updateTime")), s.flag("isNew"))

    /**
     * contact and topNews are parsed through ColumnConverters. contentsJson, mediaAdsJson and
     * analytics stay as raw text for the Post to hold.
     */
    private fun readPost(s: SQLiteStatement) = Post(
        s.text("uid"), s.text("networkId"), s.text("code"), s.text("feedId"), s.flag("deleted"), s.text("language"),
        s.getLong(getColumnIndexOrThrow(s, "created")), s.getLong(getColumnIndexOrThrow(s, "updated")),
        s.int("rankingViewCount"), s.text("rankingTrend"), s.int("rankingPosition"), s.int("rankingPositionDiff"),
        ColumnConverters.parseContact(s.text("contact")), s.text("contentsJson"),
        ColumnConverters.parseTopNews(s.text("topNews")), s.text("mediaAdsJson"), s.text("analytics"),
    )

    private fun exists(sql: String, vararg args: String): (SQLiteConnection) -> Boolean = { connection ->
        connection.prepare(sql).use { statement ->
            args.forEachIndexed { index, arg -> statement.bindText(index + 1, arg) }
            // True only when a row comes back and its first column is nonzero. With no row, step()
            // is false and so is the result.
            statement.step() && statement.getLong(0).toInt() != 0
        }
    }

    private fun update(sql: String, flag: Boolean, vararg args: String): (SQLiteConnection) -> Unit = { connection ->
        connection.prepare(sql).use { statement ->
            statement.bindLong(1, if (flag) 1L else 0L)
            // The flag takes parameter 1 and the args follow from 2, so each SQL passed in must
            // put the flag's ? first. In "UPDATE post_reference SET isNew = ? WHERE parentId = ?",
            // isNew is bound first, then parentId.
            args.forEachIndexed { index, arg -> statement.bindText(index + 2, arg) }
            statement.step()
        }
    }

    /**
     * Tag and tag reference inserts go through their adapters inside a write transaction, one per
     * call.
     */
    override suspend fun insertTag(tag: Tag) = write { tagInsertAdapter.insert(it, tag) }

    override suspend fun insertTags(tags: List<Tag>) = write { tagInsertAdapter.insert(it, tags) }

    override suspend fun deleteTag(tagId: String) = write(exec("DELETE FROM tag WHERE tagId = ?", tagId))

    /**
     * The placeholders are sized to the list, so two ids give "tagId IN (?,?)".
     */
    override suspend fun deleteTagsByIds(tagIdList: List<String>) =
        write(StringArgsStatement("DELETE FROM tag WHERE tagId IN (${inList(tagIdList.size)})", tagIdList, 0))

    override suspend fun getTag(tagId: String): Tag = read(ItemQueryFunction(tagId, this, 5))

    override suspend fun getVisibleTags(parentId: String): List<Tag> = read(ItemQueryFunction(parentId, this, 7))

    /**
     * Watches both tag_reference and tag, so a change to either re-runs the query.
     */
    override fun observeTagsForParent(parentId: String): Flow<List<Tag>> =
        flow("tag_reference", "tag") { ItemQueryFunction(parentId, this, 10)(it) }

    override suspend fun insertTagReference(tagReference: TagReference) = write { tagReferenceInsertAdapter.insert(it, tagReference) }

    override suspend fun insertTagReferences(tagReferences: List<TagReference>) =
        write { tagReferenceInsertAdapter.insert(it, tagReferences) }

    override suspend fun deleteTagReference(parentId: String, childId: String) =
        write(exec("DELETE FROM tag_reference WHERE parentId = ?  AND  childId = ?", parentId, childId))

    override suspend fun deleteTagReferencesForParent(parentId: String) =
        write(exec("DELETE FROM tag_reference WHERE parentId = ?", parentId))

    /**
     * parentId fills the first placeholder and the child ids fill the IN list after it.
     */
    override suspend fun deleteTagReferencesByChildIds(parentId: String, childIdList: List<String>) = write(
        BindAndExecuteStatement(0, "DELETE FROM tag_reference WHERE parentId = ?  AND  childId IN (${inList(childIdList.size)})", parentId, childIdList)
    )

    /**
     * Emits the parent's references in ascending childOrder, re-running on any tag_reference
     * change.
     */
    override fun observeTagReferences(parentId: String): Flow<List<TagReference>> =
        flow("tag_reference", block = rows("SELECT * FROM tag_reference WHERE parentId = ? ORDER BY childOrder ASC", listOf(parentId), ::readTagReference))

    override suspend fun getTagReferences(parentId: String): List<TagReference> =
        read(rows("SELECT * FROM tag_reference WHERE parentId = ? ORDER BY childOrder ASC", listOf(parentId), ::readTagReference))

    override suspend fun getTagsForParent(parentId: String): List<Tag> = read(ItemQueryFunction(parentId, this, 16))

    /**
     * Calls performSuspending directly rather than write, because write drops the block's result
     * and this must return the new row id.
     */
    override suspend fun insertFeed(feed: Feed): Long =
        performSuspending(__db, false, true) { feedInsertAdapter.insertAndReturnId(it, feed) }

    /**
     * Same as insertFeed, returning one row id per feed in list order.
     */
    override suspend fun insertFeeds(feed: List<Feed>): List<Long> =
        performSuspending(__db, false, true) { feedInsertAdapter.insertAndReturnIdsList(it, feed) }

    override suspend fun deleteFeed(feedId: String) = write(exec("DELETE FROM feed WHERE uid = ?", feedId))

    override suspend fun deleteFeedsByIds(feedIdList: List<String>) =
        write(StringArgsStatement("DELETE FROM feed WHERE uid IN (${inList(feedIdList.size)})", feedIdList, 0))

    override suspend fun getFeed(feedId: String): Feed? = read(ItemQueryFunction(feedId, this, 3))

    override suspend fun getFeedsForParent(parentId: String): List<Feed> = read(ItemQueryFunction(parentId, this, 6))

    /**
     * Also bypasses write so the adapter's list of row ids reaches the caller.
     */
    override suspend fun insertFeedReferences(feedReferences: List<FeedReference>): List<Long> =
        performSuspending(__db, false, true) { feedReferenceInsertAdapter.insertAndReturnIdsList(it, feedReferences) }

    override suspend fun deleteFeedReferencesByChildIds(parentId: String, childIdList: List<String>) = write(
        BindAndExecuteStatement(0, "DELETE FROM feed_reference WHERE parentId = ?  AND  childId IN (${inList(childIdList.size)})", parentId, childIdList)
    )

    override suspend fun deleteFeedReferencesForParent(parentId: String) =
        write(exec("DELETE FROM feed_reference WHERE parentId = ?", parentId))

    /**
     * Post and post reference inserts block the caller rather than suspend.
     */
    override fun insertPosts(posts: List<Post>) = writeBlocking { postInsertAdapter.insert(it, posts) }

    override fun insertPost(post: Post) = writeBlocking { postInsertAdapter.insert(it, post) }

    /**
     * Sets isNew on every post reference under the exact parent id.
     */
    override suspend fun updatePostReferencesNew(parentId: String, isNew: Boolean) =
        write(update("UPDATE post_reference SET isNew = ? WHERE parentId = ?", isNew, parentId))

    /**
     * LIKE with '%' on both sides matches any parentId containing the argument. "abc" matches
     * "x_abc_1". SQLite's LIKE ignores ASCII case, and a % or _ inside the argument also acts as a
     * wildcard.
     */
    override suspend fun hasNewPostReferencesLike(parentId: String): Boolean = read(exists(
        "SELECT CASE WHEN EXISTS (SELECT 1 FROM post_reference WHERE parentId LIKE '%' || ? || '%' AND isNew = 1) THEN CAST(1 AS BIT) ELSE CAST(0 AS BIT) END",
        parentId,
    ))

    /**
     * Exact parentId match, unlike hasNewPostReferencesLike.
     */
    override suspend fun hasNewPostReferences(parentId: String): Boolean = read(exists(
        "SELECT CASE WHEN EXISTS (SELECT 1 FROM post_reference WHERE parentId = ? AND isNew = 1) THEN CAST(1 AS BIT) ELSE CAST(0 AS BIT) END",
        parentId,
    ))

    override suspend fun hasPostReference(parentId: String, childId: String): Boolean = read(exists(
        "SELECT CASE WHEN EXISTS (SELECT 1 FROM post_reference WHERE parentId = ? AND childId = ?) THEN CAST(1 AS BIT) ELSE CAST(0 AS BIT) END",
        parentId, childId,
    ))

    override fun insertPostReferences(postReferences: List<PostReference>) =
        writeBlocking { postReferenceInsertAdapter.insert(it, postReferences) }

    override fun insertPostReference(postReference: PostReference) =
        writeBlocking { postReferenceInsertAdapter.insert(it, postReference) }

    /**
     * Uses the same substring LIKE as hasNewPostReferencesLike, so every parent id containing the
     * argument loses its references.
     */
    override fun deletePostReferencesLike(parentCondition: String) =
        writeBlocking(exec("DELETE FROM post_reference WHERE parentId LIKE '%' || ? || '%'", parentCondition))

    /**
     * Drops references whose childId has no row in post. deleteOrphanPosts does the reverse.
     */
    override fun deletePostReferencesWithoutPost() =
        writeBlocking(exec("DELETE FROM post_reference WHERE childId NOT IN  (SELECT uid FROM post)"))

    override fun deletePostReferencesForParent(parentId: String) =
        writeBlocking(exec("DELETE FROM post_reference WHERE parentId = ? ", parentId))

    override fun deletePostReference(parentId: String, childId: String) =
        writeBlocking(exec("DELETE FROM post_reference WHERE parentId = ?  AND  childId = ?", parentId, childId))

    override fun deletePost(postId: String) = writeBlocking(exec("DELETE FROM post WHERE uid = ?", postId))

    override suspend fun deletePostsByIds(postId: List<String>) =
        write(StringArgsStatement("DELETE FROM post WHERE uid IN (${inList(postId.size)})", postId, 0))

    override fun observePost(postId: String): Flow<Post?> = flow("post") { ItemQueryFunction(postId, this, 12)(it) }

    override suspend fun getPost(postId: String): Post? = read(ItemQueryFunction(postId, this, 4))

    override suspend fun getPostReferences(parentId: String): List<PostReference> = read(ItemQueryFunction(parentId, this, 2))

    override suspend fun getSavedPostReferences(parentId: String): List<PostReference> = read(ItemQueryFunction(parentId, this, 0))

    override suspend fun getPostReferencesByOrder(parentId: String): List<PostReference> = read(ItemQueryFunction(parentId, this, 11))

    /**
     * No ORDER BY, so rows come in whatever order SQLite returns them.
     */
    override suspend fun getFeedReferences(parentId: String): List<FeedReference> =
        read(rows("SELECT * FROM feed_reference WHERE parentId = ?", listOf(parentId), ::readFeedReference))

    /**
     * Arguments follow placeholder order. Parent "p" with children ["a","b"] binds p, a, b into
     * "parentId = ? AND childId IN (?,?)".
     */
    override suspend fun getFeedReferencesByChildIds(parentId: String, childIdList: List<String>): List<FeedReference> = read(
        rows("SELECT * FROM feed_reference WHERE parentId = ? AND childId IN (${inList(childIdList.size)})", listOf(parentId) + childIdList, ::readFeedReference)
    )

    /**
     * agreed is bound first, then parentId and childId, as the update helper requires.
     */
    override suspend fun updateFeedReferenceAgreed(parentId: String, childId: String, agreed: Boolean) =
        write(update("UPDATE feed_reference SET agreed = ? WHERE parentId = ? AND childId= ?", agreed, parentId, childId))

    override suspend fun updateFeedReferenceEnable(parentId: String, childId: String, enable: Boolean) =
        write(UpdateFeedReferenceEnabled(parentId, childId, enable))

    override fun observePostReferencesByOrder(parentId: String): Flow<List<PostReference>> =
        flow("post_reference") { ItemQueryFunction(parentId, this, 15)(it) }

    override fun observePostReferencesSaved(parentId: String): Flow<List<PostReference>> =
        flow("post_reference") { ItemQueryFunction(parentId, this, 9)(it) }

    /**
     * Watches post and post_reference, so a new reference or a changed post both re-run it.
     */
    override fun observePostsForParent(parentId: String): Flow<List<Post>> =
        flow("post", "post_reference") { ItemQueryFunction(parentId, this, 13)(it) }

    override suspend fun getPostsForParent(parentId: String): List<Post> = read(ItemQueryFunction(parentId, this, 8))

    /**
     * Removes posts that no post reference points at. deletePostReferencesWithoutPost removes the
     * opposite orphans.
     */
    override fun deleteOrphanPosts() = writeBlocking(exec("DELETE FROM post WHERE uid NOT IN  (SELECT childId FROM post_reference)"))

    /**
     * Re-emits the whole post table on any change to it.
     */
    override fun observePosts(): Flow<List<Post>> = flow("post", block = rows("SELECT * FROM post", emptyList(), ::readPost))

    override suspend fun getPostsByIds(postIdList: List<String>): List<Post> =
        read(rows("SELECT * FROM post WHERE uid IN (${inList(postIdList.size)})", postIdList, ::readPost))

    override suspend fun loadAllPosts(): List<Post> = read(rows("SELECT * FROM post", emptyList(), ::readPost))

    /**
     * Returns the same full list as loadAllPosts.
     */
    override suspend fun loadPostsBatch(): List<Post> = loadAllPosts()

    override suspend fun getBlendNewsSections(parentId: String): List<Section> = read(ItemQueryFunction(parentId, this, 1))

    override fun getBlendNewsSectionsStream(parentId: String): Flow<List<Section>> =
        flow("section") { ItemQueryFunction(parentId, this, 14)(it) }

    override suspend fun getRankingSections(): List<Section> = read(SectionPostQuery(this, 0))

    /**
     * Watches only section, so a change to posts alone does not re-run it.
     */
    override fun getRankingSectionsStream(): Flow<List<Section>> = flow("section", block = SectionPostQuery(this, 3))

    override suspend fun getTagWordSection(): List<Section> = read(SectionPostQuery(this, 1))

    override suspend fun getBookmarkUnreadPosts(): List<Post> = read(SectionPostQuery(this, 2))

    /**
     * Same query kind as getBookmarkUnreadPosts, re-run on changes to post or post_reference.
     */
    override fun getUnreadPostsStream(): Flow<List<Post>> = flow("post", "post_reference", block = SectionPostQuery(this, 2))

    override suspend fun saveTagUpdateInfo(tagUpdateInfo: TagUpdateInfo) = write { tagUpdateInfoInsertAdapter.insert(it, tagUpdateInfo) }

    /**
     * firstOrNull gives null when the tag has no stored info. With several rows, only the first
     * one returned is used.
     */
    override suspend fun getTagUpdateInfo(tagId: String): TagUpdateInfo? =
        read<List<TagUpdateInfo>>(rows("SELECT * FROM tag_update_info WHERE tagId = ?", listOf(tagId), ::readTagUpdateInfo)).firstOrNull()

    /**
     * Runs ItemDao's default body inside one transaction, so all of its steps commit together or,
     * if one throws, none do.
     */
    override suspend fun clearParentContent(parentId: String) =
        performInTransactionSuspending(__db) { super.clearParentContent(parentId) }

    /**
     * Replaces the parent's references and posts in one transaction, so observers never see the
     * references cleared and the new posts not yet written.
     */
    override suspend fun replaceRefsAndPosts(parentId: String, postReferences: List<PostReference>, posts: List<Post>) =
        performInTransactionSuspending(__db) { super.replaceRefsAndPosts(parentId, postReferences, posts) }

    /**
     * Also one transaction, so the ranking data is swapped in as a whole or not at all.
     */
    override suspend fun refreshRankingData(rankingDataList: List<RankingGroupData>) =
        performInTransactionSuspending(__db) { super.refreshRankingData(rankingDataList) }
}
