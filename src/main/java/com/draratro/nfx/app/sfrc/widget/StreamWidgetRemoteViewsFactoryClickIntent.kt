/*
 * Attaches a fill-in intent to one widget row so that a tap opens the app with the widget's news
 * id and name, the post id and the post's top-news reason. The reason comes from the stored
 * reference for this post under newsId.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Intent
import android.widget.RemoteViews
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import kotlin.jvm.internal.Ref
import app.feed.cache.TopNewsExtractInfo

// intent set
internal suspend fun StreamWidgetRemoteViewsFactory.setClickFillInIntent(
    newsName: Ref.ObjectRef<String?>,
    post: Post,
    remoteViews: RemoteViews
) {
    val reference = itemRepository.itemDao.getPostReferences(newsId)
        .find { it.childId == post.uid }
    // With no matching reference, a reason of NONE, dummy sort data and empty strings are used, so
    // every extra below is still set.
    val topNewsExtractInfo = reference?.topNewsExtractInfo ?: TopNewsExtractInfo(
        "",
        LogParam.TopNewsReason.NONE,
        TopNewsSortParam.createDummyData(),
        "",
        "",
        ""
    )
    val reasonDetail = topNewsExtractInfo.getDetailLog()
    val clickIntent = Intent().apply {
        // NEW_TASK with CLEAR_TASK starts the activity in a fresh task and clears any existing
        // task.
        flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_STREAM_WIDGET.key, true)
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key, "widget_$newsId")
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key, newsId)
        // The name is read from the ref at this moment, so it is whatever the caller holds now,
        // possibly null.
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_NAME.key, newsName.element)
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_POST_ID.key, post.uid)
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON.key, topNewsExtractInfo.reason.id)
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_REASON_DETAIL.key, reasonDetail)
    }
    // When the row's root view is tapped, these extras are merged into the collection's pending
    // intent template.
    remoteViews.setOnClickFillInIntent(R.id.widget_item_root, clickIntent)
}
