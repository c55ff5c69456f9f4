/*
 * Room entity for one parent-to-child link between a list id and a post id, keyed by the pair, so
 * a child can sit under many parents but only once under each. The companion factories are the
 * usual way to build rows. Every factory sets enable and isNew to true, stamps saved with the
 * current epoch milliseconds, and fills whatever the caller does not supply with defaults. The
 * default TopNewsExtractInfo has empty strings, reason NONE and
 * TopNewsSortParam.createDummyData(). The fixed-parent factories differ only in the parent id and
 * always use order 0 with no layout.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity

import app.feed.cache.LayoutInfo
import app.feed.cache.TopNewsExtractInfo
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TopNewsReason
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam

/**
 * The composite key means a second row with the same parentId and childId has the same primary key
 * as the first.
 */
@Entity(tableName = "post_reference", primaryKeys = ["parentId", "childId"])
class PostReference(
    var parentId: String,
    var childId: String,
    var childOrder: Int,
    var enable: Boolean,
    var isNew: Boolean,
    var saved: Long,
    var topNewsExtractInfo: TopNewsExtractInfo,
    var layoutInfo: LayoutInfo?
) {

    companion object {

        /**
         * Parent is the TUTORIAL_FOR_YOU service id, so these posts are listed under that service
         * like the bookmark and history lists below.
         */
        fun createTutorialForYouReference(postId: String): PostReference =
            PostReference(
                ServiceType.TUTORIAL_FOR_YOU.id, postId,
                0, true, true, System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        fun createBookmarkReference(postId: String): PostReference =
            PostReference(
                ServiceType.BOOKMARK.id, postId,
                0, true, true, System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        fun createBookmarkReadHistoryReference(postId: String): PostReference =
            PostReference(
                ServiceType.BOOKMARK_READ_HISTORY.id, postId,
                0, true, true, System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        fun createPushNotificationReference(postId: String): PostReference =
            PostReference(
                ServiceType.PUSH_NOTIFICATION.id, postId,
                0, true, true, System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        /**
         * The parent id is built per slot. For example, a defaultSlot index of 3 gives
         * "ranking_notification_3", so each slot keeps a separate child list.
         */
        fun createRankingNotificationReference(info: NotificationJobInfo, postId: String): PostReference =
            PostReference(
                "ranking_notification_" + info.defaultSlot.index, postId,
                0, true, true, System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        fun createReadHistoryReference(postId: String): PostReference =
            PostReference(
                ServiceType.READ_HISTORY.id, postId,
                0, true, true, System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        /**
         * Keeps the caller's order and layoutInfo, which may be null, with default extract info.
         */
        fun newInstance(parentId: String, childId: String, layoutInfo: LayoutInfo?, childOrder: Int): PostReference =
            PostReference(
                parentId, childId,
                childOrder, true, true,
                System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), layoutInfo
            )

        /**
         * Uses order 0 and builds a LayoutInfo from the childId, 2 and "list" instead of leaving
         * the layout null.
         */
        fun newInstance(parentId: String, childId: String): PostReference =
            PostReference(
                parentId, childId,
                0, true, true,
                System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""),
                LayoutInfo(childId, 2, "list")
            )

        /**
         * This is the only factory that stores a caller-supplied TopNewsExtractInfo. The rest of
         * the row gets the same defaults as the other factories.
         */
        fun newInstance(
            parentId: String, childId: String, childOrder: Int,
            layoutInfo: LayoutInfo?, topNewsExtractInfo: TopNewsExtractInfo
        ): PostReference =
            PostReference(
                parentId, childId,
                childOrder, true, true,
                System.currentTimeMillis(),
                topNewsExtractInfo, layoutInfo
            )

        /**
         * Same as the four-argument factory above but with a null layout.
         */
        fun newInstance(parentId: String, childId: String, childOrder: Int): PostReference =
            PostReference(
                parentId, childId,
                childOrder, true, true,
                System.currentTimeMillis(),
                TopNewsExtractInfo("", TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", ""), null
            )

        /**
         * Default extract info, except childId is its first field and logicDetail its last. The
         * layout is built from the childId, 2 and "list", as in the two-argument factory.
         */
        fun newInstance(parentId: String, childId: String, childOrder: Int, logicDetail: String): PostReference =
            PostReference(
                parentId, childId,
                childOrder, true, true,
                System.currentTimeMillis(),
                TopNewsExtractInfo(
                    childId, TopNewsReason.NONE, TopNewsSortParam.createDummyData(), "", "", logicDetail
                ),
                LayoutInfo(childId, 2, "list")
            )

    }
}
