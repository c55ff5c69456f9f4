/*
 * Builds the click fill-in intent for one widget list cell from the post and the widget's newsId.
 * It looks up that post's stored reference to get its extraction info, adds the launch extras and
 * attaches the intent to R.id.cell. On a tap, Android merges these extras into the collection's
 * pending intent template.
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

internal suspend fun SimpleStreamWidgetRemoteViewsFactory.fillInIntent(
    newsName: Ref.ObjectRef<String>,
    post: Post,
    remoteViews: RemoteViews
) {
    // Takes the first reference whose childId matches post.uid. If none matches, it falls back to
    // info with reason NONE and dummy sort data, so the reason extras are always filled.
    val topNewsExtractInfo =
        itemRepository.itemDao.getPostReferences(newsId).firstOrNull { it.childId == post.uid }?.topNewsExtractInfo
            ?: TopNewsExtractInfo(
                "",
                LogParam.TopNewsReason.NONE,
                TopNewsSortParam.createDummyData(),
                "",
                "",
                ""
            )
    val reason = topNewsExtractInfo.getDetailLog()

    val fillInIntent = Intent().apply {
        this.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        putExtra(LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_SIMPLE_WIDGET.key, true)
        // For example, newsId "top" gives "widget_top", the same key form that loadPosts uses for
        // ids that are not ranking ids.
        putExtra(
            LaunchInfoHolder.LaunchExtra.WIDGET_SPECIAL_NEWS_ID.key,
            "widget_${newsId}"
        )
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_ID.key, newsId)
        // Reads the name currently held in the Ref when the intent is built.
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_NEWS_NAME.key, newsName.element)
        putExtra(LaunchInfoHolder.LaunchExtra.WIDGET_POST_ID.key, post.uid)
        putExtra(
            LaunchInfoHolder.LaunchExtra.WIDGET_REASON.key,
            topNewsExtractInfo.reason.id
        )
        putExtra(
            LaunchInfoHolder.LaunchExtra.WIDGET_REASON_DETAIL.key,
            reason
        )
    }.also {
        remoteViews.setOnClickFillInIntent(R.id.cell, it)
    }
}
