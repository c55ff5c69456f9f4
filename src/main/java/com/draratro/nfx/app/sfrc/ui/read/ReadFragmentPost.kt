/*
 * Suspending extension that logs the read screen for a post, adds it to the read history, then
 * after two seconds asks ElnoLiaManager to load its read request.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.text.TextUtils
import app.activitylog.tasks.ReadReferrerLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.database.item.entity.isFulltext
import kotlinx.coroutines.delay

// 記事表示ログを送り、閲覧履歴に追加した後、smartpopup評価用リクエストを発行する
internal suspend fun ReadFragment.logReadScreen(
    viewModel: ReadViewModel,
    post: Post
) {
    // While a launch is pending the log is skipped, but history and the delayed request still run.
    if (!screenManager.isLaunchPending) {
        // ログ用にニュース名を取得
        val news = viewModel.itemRepository.getNewsById(navArgs.readArgs.newsId)
        val newsName = news?.headline ?: ""
        // The full-text flag is true only for a non-empty feed id that is in the full-text list or
        // whose feed is full text; or evaluates both sides, so the feed is fetched even on a list
        // match.
        viewModel.logClient.postLogTask(
            LogEvent.SHOW_READ_SCREEN,
            ReadReferrerLogTask(
                navArgs.readArgs.newsId,
                newsName,
                post.uid,
                viewModel.isRead(post),
                readReferrer,
                (!TextUtils.isEmpty(post.feedId) && (
                    appInfoManager.getList(AppInfoList.FULLTEXT_FEED_ID_LIST)
                        .contains(post.feedId)
                        or (itemRepository.getFeedById(post.feedId)?.isFulltext == true))),
                post.hasVideo(),
                viewModel.logClient,
                LogEvent.SHOW_READ_SCREEN
            )
        )
    }
    // readHistoryへ追加
    viewModel.addReadHistory()

    // 2秒待ってからsmartpopup評価用リクエストを発行
    delay(2000)
    viewModel.elnoLiaManager.loadReadRequest()
}
