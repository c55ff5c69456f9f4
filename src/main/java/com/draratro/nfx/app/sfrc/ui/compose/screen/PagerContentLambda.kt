/*
 * Serves two pager callbacks, chosen by caseIndex. With caseIndex 0 it handles a tap on a
 * media-related post: arg1 is the position and arg2 the Post, and the tap is logged before the
 * post is opened. Any other caseIndex emits one row of weather tabs, with arg1 as the composer and
 * arg2 as an Int flag value. The five generic fields change meaning between the two cases, so each
 * branch casts them to its own types.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import androidx.compose.material3.d3_2
import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.TextLogTask
import app.ui.theme.NewsSuiteColors as AppColors
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.ReadMediaRelatedAd
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab

class PagerContentLambda : (Any, Any) -> Unit {
    /**
     * This holds the ActivityLogManager in case 0 and the list of WeatherTab items in the other
     * case.
     */
    val posts: Any?
    val state: Any?
    val mainPost: Any?
    val target: Any?
    val context: Any?
    val caseIndex: Int

    constructor(posts: Any?, state: Any?, mainPost: Any?, target: Any?, context: Any?, caseIndex: Int) {
        this.caseIndex = caseIndex
        this.posts = posts
        this.state = state
        this.mainPost = mainPost
        this.target = target
        this.context = context
    }

    override operator fun invoke(arg1: Any, arg2: Any) {
        when (caseIndex) {
            0 -> {
                val position = (arg1 as Number).toInt()
                val post = arg2 as Post
                // Logging and navigation are independent: a null logger still opens the post, and
                // a null ScreenManager still logs.
                val logger = posts as ActivityLogManager?
                if (logger != null) {
                    val mainUid = (mainPost as Post?)?.uid ?: ""
                    val postUid = post.uid
                    // The logged news id comes from state, while the navigation below takes its id
                    // from the ReadMediaRelatedAd held in context.
                    val newsId = state as String
                    logger.postLogTask(LogEvent.SELECT_MEDIA_RELATED_POST, TextLogTask(position, 1,
                        LogEvent.SELECT_MEDIA_RELATED_POST, logger, newsId, mainUid, postUid))
                }
                val sm = target as ScreenManager?
                if (sm != null) {
                    val ad = context as ReadMediaRelatedAd
                    sm.openNewsWithReferrer(WebReferrer.READ_MEDIA_RELATED, post.url, ad.newsId, post.uid, post.feedId)
                }
            }
            else -> {
                val composer = arg1 as androidx.compose.runtime.j_2
                val items = posts as List<*>
                val currentPage = state as androidx.compose.runtime.Q0_2
                val pagerState = target as androidx.compose.foundation.pager.b_2
                val scope = mainPost as kotlinx.coroutines.CoroutineScope
                val wt = context as Activity
                val composerImpl = composer as androidx.compose.runtime.n_2
                // Only the low two bits of p are tested. With p = 6, p and 3 is 2, so P() runs if
                // x() also returns true; with p = 3 the tabs are emitted.
                val p = (arg2 as Number).toInt()
                // Skip the group when recomposition is not needed.
                if ((p and 3) != 2 || !composerImpl.x()) {
                    var index = 0
                    for (item in items) {
                        // index starts at 0 and rises by one per item, so i is below zero only
                        // after Int overflow.
                        val i = index++
                        if (i < 0) kotlin.collections.y_2.m()
                        val tab = item as WeatherTab
                        val modifier = androidx.compose.foundation.i_2.f(
                            androidx.compose.ui.p_2.a,
                            AppColors.getBackgroundColor(composer),
                            androidx.compose.ui.graphics.v_2.a
                        )
                        // The pager's current page is compared with this tab's index; with a value
                        // of 1, only the second tab is selected.
                        val isSelected = (currentPage.value as Number).toInt() == i
                        val errorColor = AppColors.getErrorColor(composer)
                        val outlineColor = AppColors.getOutlineColor(composer)
                        composerImpl.V(1338663737)
                        // The infix or does not short-circuit, so all four checks run for every
                        // item.
                        val dirty = composerImpl.i(scope) or composerImpl.g(tab) or composerImpl.g(pagerState) or composerImpl.i(wt)
                        var tapAction = composerImpl.J()
                        // A new ComposeTapActionCallback with case 4 is built and passed to g0
                        // when any check is true or J() returns i_2.a. Otherwise the value J()
                        // returned is reused.
                        if (dirty || tapAction == androidx.compose.runtime.i_2.a) {
                            val action = ComposeTapActionCallback(scope, tab, pagerState, wt, 4)
                            composerImpl.g0(action)
                            tapAction = action
                        }
                        val action = tapAction as () -> Unit
                        composerImpl.p(false)
                        d3_2.b(
                            isSelected,
                            action,
                            modifier,
                            false,
                            androidx.compose.runtime.internal.b_2.e(-1903378592, ReadContentLambda(tab, currentPage, i), composerImpl),
                            null,
                            errorColor,
                            outlineColor,
                            null,
                            composer,
                            24576,
                            296
                        )
                    }
                } else {
                    composerImpl.P()
                }
            }
        }
    }
}
