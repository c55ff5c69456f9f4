/*
 * Rebuilds a skim-style list held in a MediatorLiveData each time it is invoked, or subscribes to
 * a feed URL and logs the tap, depending on kind. The seven untyped constructor fields change role
 * per kind: kind 0 builds the bookmark list, kind 1 subscribes, kind 2 builds the plain post list,
 * and any other kind builds the history list grouped by read day. Each list builder reads the
 * current value of every source LiveData and does nothing until all are non-null. It then wraps
 * posts in content items, numbers them into grid rows and assigns the new list back to the data
 * source. Follow-up cards and their expand flags live in shared mutable maps keyed by post uid, so
 * loaded results and expansion survive rebuilds.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark

import app.activitylog.tasks.ActivityLogManager
import android.net.Uri
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.compose.util.UiHelper
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.database.item.entity.containsValidKeywords
import com.draratro.nfx.app.sfrc.database.item.entity.hasVideo
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.skim.FollowUpState
import com.draratro.nfx.app.sfrc.ui.skim.IndicatorSpacerState
import com.draratro.nfx.app.sfrc.ui.skim.LoadResult
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.skim.SkimIndicatorSpacerContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.util.AppLogger

/**
 * Each field is cast back to a concrete type inside invoke according to kind, so a kind paired
 * with sources of the wrong types fails with ClassCastException; the two secondary constructors
 * set the pairing for kinds 2 and 3.
 */
@Suppress("UNCHECKED_CAST")
class SkimListUpdater(
    val dataSource: Any?,
    val postSource: Any?,
    val referenceSource: Any?,
    val mapSource: Any?,
    val stateSource: Any?,
    val viewModel: Any?,
    val kind: Int,
) : Function1<Any, Any> {

    // Builds the history list from posts paired with their read time.
    constructor(
        dataSource: MediatorLiveData<List<Any>>,
        postLiveData: MediatorLiveData<List<Pair<Post, Long>>>,
        followUpContentsMap: MutableLiveData<MutableMap<String, SkimFollowUpContent>>,
        followUpExpandMap: MutableLiveData<MutableMap<String, Boolean>>,
        referenceLiveData: LiveData<List<String>>,
        viewModel: HistoryViewModel,
    ) : this(
        dataSource,
        postLiveData,
        referenceLiveData,
        followUpContentsMap,
        followUpExpandMap,
        viewModel,
        3
    )

    // Builds the plain post list.
    constructor(
        dataSource: MediatorLiveData<List<Any>>,
        postLiveData: MutableLiveData<List<Post>>,
        referenceLiveData: LiveData<List<String>>,
        subscribeLiveData: LiveData<List<String>>,
        viewModel: ForYouViewModel,
        app: NewsSuiteApplication?,
    ) : this(
        dataSource,
        subscribeLiveData,
        referenceLiveData,
        postLiveData,
        viewModel,
        app,
        2
    )

    /**
     * The list-building kinds ignore input and only kind 1 reads it; every path returns Unit, and
     * results leave through LiveData values and the log manager.
     */
    override fun invoke(input: Any): Any {
        // Kinds 0, 1 and 2 return inside their own branch; any other value falls through to the
        // history builder after the when.
        when (kind) {
            0 -> {
                // dataSource is both the target and the previous list, read before it is
                // overwritten so impression flags can be carried forward.
                val dataSource = dataSource as MediatorLiveData<List<Any>>
                val items = dataSource.value
                val posts = (postSource as MediatorLiveData<List<Post>>).value
                val references = (referenceSource as LiveData<List<String>>).value
                // The follow-up cache and the expand map are both keyed by post uid and are
                // mutated in place through their LiveData values.
                val mapOfFollowUp = (mapSource as MutableLiveData<MutableMap<String, SkimFollowUpContent>>).value
                val mapOfExpand = (stateSource as MutableLiveData<MutableMap<String, Boolean>>).value
                // If any source has not produced a value yet, the list is left untouched and the
                // call does nothing.
                if (items != null && posts != null && references != null && mapOfFollowUp != null && mapOfExpand != null) {
                    AppLogger.logInfoByClass(
                        BookmarkViewModel::class.java,
                        "updateData() #post(${posts.size}) ${posts}"
                    )
                    val output: MutableList<SkimItem> = mutableListOf()
                    // result stays the empty builder list when there are no bookmarks, and that
                    // empty list is what gets published.
                    var result: List<SkimItem> = output
                    val viewModel = viewModel as BookmarkViewModel
                    if (!posts.isEmpty()) {
                        var index = 0
                        for (post in posts) {
                            // A spacer goes above the first card only, and every card is followed
                            // by its own spacer, so two posts give spacer, card, spacer, card,
                            // spacer, footer.
                            if (index == 0) {
                                output.add(
                                    SkimIndicatorSpacerContent(
                                        layoutWeight = viewModel.resources.getInteger(
                                            R.integer.tile_grid_max_weight
                                        ),
                                        state = IndicatorSpacerState.SPACER
                                    )
                                )
                            }

                            // A post counts as read when its uid appears in the reference list.
                            val isArticleFromSubscribeContent =
                                references.contains(post.uid)
                            // The video icon needs both a video in the post and the app flag for
                            // it.
                            val shouldShowVideoIcon =
                                post.hasVideo() && viewModel.appInfoManager.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)

                            val originPost = SkimContent(
                                index = index,
                                rowIndex = 0,
                                post = post,
                                isBookmark = true,
                                isRead = isArticleFromSubscribeContent,
                                showVideoIcon = shouldShowVideoIcon,
                                layout = SkimContentLayout.FOLLOW_UP_ORIGIN,
                            )
                            val key = originPost.post.uid
                            // getOrPut stores false for a uid not seen before, so the default is
                            // kept in the shared expand map for later rebuilds even though no
                            // LiveData change is posted.
                            val expand = mapOfExpand.getOrPut(key) { false }
                            val old = mapOfFollowUp[key]
                            // Without a cached card the state is chosen fresh: with bookmark
                            // follow-up off it is UNSUPPORTED_LOCALE, otherwise posts with valid
                            // keywords start at BEFORE_LOADING and the rest are NO_KEYWORD.
                            val followUp = if (old == null) {
                                SkimFollowUpContent(
                                    index = index,
                                    layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                                    originContent = originPost,
                                    state = if (!viewModel.appInfoManager.getBoolean(AppInfoBoolean.BOOKMARK_FOLLOW_UP_ENABLE)) {
                                        FollowUpState.UNSUPPORTED_LOCALE
                                    } else if (post.containsValidKeywords()) {
                                        FollowUpState.BEFORE_LOADING
                                    } else {
                                        FollowUpState.NO_KEYWORD
                                    },
                                    isExpand = expand,
                                    place = LogParam.FollowUpPlace.BOOKMARK,
                                )
                            } else {
                                // A cached card keeps its state, and its children are rebuilt from
                                // the old filteredContents with indices from 0, read and video
                                // flags recomputed against the current references and settings,
                                // and ranking order copied over.
                                SkimFollowUpContent(
                                    index = index,
                                    layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                                    originContent = originPost,
                                    loadResult = LoadResult(
                                        contents = (old.loadResult?.filteredContents ?: ArrayList()).mapIndexed { index, c ->
                                            SkimContent(
                                                index = index,
                                                rowIndex = 0,
                                                post = c.post,
                                                isBookmark = false,
                                                isRead = references.contains(
                                                    c.post.uid
                                                ),
                                                showVideoIcon = c.post.hasVideo() && viewModel.appInfoManager.getBoolean(
                                                    AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20
                                                ),
                                                layout = SkimContentLayout.FOLLOW_UP_CHILD,
                                                rankingOrder = c.rankingOrder,
                                            )
                                        }
                                    ),
                                    state = old.state,
                                    isExpand = expand,
                                    place = LogParam.FollowUpPlace.BOOKMARK,
                                )
                            }
                            // Replacing the cache entry means the next rebuild starts from this
                            // card, including any load result later attached to it.
                            mapOfFollowUp[key] = followUp

                            // The impression flag is copied from the card with the same id in the
                            // previous list, so a rebuild does not reset it; a card not seen
                            // before starts false.
                            followUp.impression =
                                items.filterIsInstance<SkimFollowUpContent>()
                                    .find { it.id == followUp.id }?.impression ?: false

                            output.add(followUp)
                            output.add(
                                SkimIndicatorSpacerContent(
                                    layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                                    state = IndicatorSpacerState.SPACER
                                )
                            )

                            ++index
                        }

                        // The footer closes a non-empty list and carries the full grid weight.
                        output.add(
                            SkimFooterContent(
                                layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                                mode = SkimFooterMode.FULL,
                                extMessage = null
                            )
                        )

                        // Number the content items and start a new grid row once the row weight is full;
                        // spacers and the footer are skipped.
                        val maxWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight)
                        // Spacers and the footer are not renumbered. Every follow-up card has
                        // layoutWeight equal to maxWeight, so each fills a row alone: three cards
                        // get index 0, 1, 2 and rowIndex 0, 1, 2.
                        var position = 0
                        var row = 0
                        var rowWeight = 0
                        for (item in output) {
                            if (item !is SkimIndicatorSpacerContent && item !is SkimFooterContent) {
                                item.index = position
                                item.rowIndex = row
                                position++
                                rowWeight += item.layoutWeight
                                // Using >= lets an item that overshoots still close the row; with
                                // max 4, weights 3 then 2 reach 5 and close row 0 after the second
                                // item.
                                if (rowWeight >= maxWeight) {
                                    row++
                                    rowWeight = 0
                                }
                            }
                        }
                        // postValue hands the empty flags to the main thread asynchronously, while
                        // dataSource.value below is set at once and, by LiveData rules, must be
                        // set on the main thread.
                        viewModel.emptyState.postValue(output.isEmpty())
                        // The follow-up-aware empty flag is true only when the list is empty and
                        // bookmark follow-up is enabled.
                        viewModel.emptyStateWithFollowUp.postValue(output.isEmpty() && viewModel.appInfoManager.getBoolean(AppInfoBoolean.BOOKMARK_FOLLOW_UP_ENABLE))
                        result = output.toList()
                    } else {
                        // With no bookmarks the list is empty, and the follow-up-aware flag simply
                        // mirrors whether bookmark follow-up is enabled.
                        viewModel.emptyState.postValue(true)
                        viewModel.emptyStateWithFollowUp.postValue(viewModel.appInfoManager.getBoolean(AppInfoBoolean.BOOKMARK_FOLLOW_UP_ENABLE))
                    }

                    // toList gives a separate copy, so later changes to the builder list do not
                    // reach the published value.
                    dataSource.value = result
                }

                return Unit
            }
            1 -> {
                // Kind 1 reads the input as the URL to subscribe to; any input that is not a
                // String throws ClassCastException.
                val url = input as String
                (dataSource as ScreenManager?)?.let {
                    // With a ScreenManager present the URL is parsed and subscribed with the
                    // read-view source and the register-preview referrer; a null dataSource skips
                    // this step.
                    val from = LogParam.SubscribeFrom.READVIEW_SUBSCRIBE_CONTENT
                    val referrer = ReadReferrer.REGISTER_PREVIEW
                    val opmlUrl = Uri.parse(url)
                    it.subscribeUrl(opmlUrl, from, referrer)
                }
                ((postSource as ActivityLogManager?)?.let { logManager ->
                    val post = mapSource as Post?
                    val postId = post?.feedId ?: ""
                    // The logged flag is whether the magazine manager already has a feed with this
                    // URL, and it defaults to true when there is no repository.
                    val isAllowed = (stateSource as ItemRepository?)?.let { it.myMagazineManager.hasFeedWithUrl(url) } ?: true
                    val from = LogParam.SelectRssButtonFrom.READ_VIEW_LOWER.id
                    val event = LogEvent.SELECT_RSS_BUTTON
                    // Event parameters, in order: referenceSource, the post's feed id (empty when
                    // there is no post), the viewModel string, the flag as text and the button
                    // position id; referenceSource and viewModel must hold Strings here.
                    val logTask = Runnable {
                        logManager.addEventLog(
                            event,
                            arrayListOf(referenceSource as String, postId, viewModel as String, UiHelper.toFlagString(isAllowed), from)
                        )
                    }
                    // The Runnable goes to the log manager instead of running here, so the casts
                    // inside it are evaluated only when the manager runs it.
                    logManager.postLogTask(event, logTask)
                })

                return Unit
            }
            2 -> {
                // As set by the second constructor, mapSource holds the posts, postSource the
                // subscribe list, stateSource the ForYouViewModel and viewModel the application.
                val dataSource = dataSource as MediatorLiveData<List<Any>>
                val items = dataSource.value
                val posts = (mapSource as MutableLiveData<List<Post>>).value
                val references = (referenceSource as LiveData<List<String>>).value
                val subscribePosts = (postSource as LiveData<List<String>>).value
                // If any of the four sources is still null, nothing is rebuilt.
                if (items != null && posts != null && references != null && subscribePosts != null) {
                    val output: MutableList<SkimItem> = mutableListOf()
                    // An empty post list still gets a footer, switched to NO_POST mode, so the
                    // published list always holds at least the footer.
                    var state = SkimFooterMode.FULL
                    if (posts.isEmpty()) {
                        state = SkimFooterMode.NO_POST
                    }

                    var index = 0
                    for (post in posts) {
                        val isArticleFromSubscribeContent =
                            references.contains(post.uid)
                        // Here isBookmark comes from the subscribe list and isRead from the
                        // references, so the two flags are computed independently.
                        val isArticleFromSubscribePostDetail =
                            subscribePosts.contains(post.uid)

                        val shouldShowVideoIcon =
                            post.hasVideo() && (stateSource as ForYouViewModel).appInfoManager.getBoolean(
                                AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20
                            )
                        // Impression is matched by post uid against the SkimContent items of the
                        // previous list, so re-emitting keeps it and a new post starts false.
                        val impression =
                            items.filterIsInstance<SkimContent>()
                                .find { it.post.uid == post.uid }?.impression ?: false
                        val c = SkimContent(
                            index = index,
                            rowIndex = 0,
                            impression = impression,
                            post = post,
                            isBookmark = isArticleFromSubscribePostDetail,
                            isRead = isArticleFromSubscribeContent,
                            showVideoIcon = shouldShowVideoIcon,
                            layout = SkimContentLayout.LIST,
                        )

                        output.add(c)

                        ++index
                    }

                    // The footer uses its default layout weight, unlike the other builders, which
                    // pass the full grid weight.
                    output.add(SkimFooterContent(mode = state, extMessage = null))

                    // Number every item and start a new grid row once the row weight is full.
                    val maxWeight = (viewModel as NewsSuiteApplication).resources.getInteger(R.integer.tile_grid_max_weight)
                    var position = 0
                    var row = 0
                    var rowWeight = 0
                    // Unlike the other builders, every item here is numbered and weighed, footer
                    // included; with a max weight of 2 and items of weight 1, positions 0, 1, 2
                    // fall in rows 0, 0, 1.
                    for (item in output) {
                        item.index = position
                        item.rowIndex = row
                        rowWeight += item.layoutWeight
                        if (rowWeight >= maxWeight) {
                            row++
                            rowWeight = 0
                        }
                        position++
                    }
                    // The copied list replaces the previous value synchronously.
                    dataSource.value = output.toList()
                }

                return Unit
            }
        }

        // Any kind other than 0, 1 and 2 uses the roles set by the first constructor: postSource
        // holds posts paired with read timestamps, mapSource the follow-up cache and stateSource
        // the expand map.
        val dataSource = dataSource as MediatorLiveData<List<Any>>
        val items = dataSource.value
        val posts = (postSource as MediatorLiveData<List<Pair<Post, Long>>>).value
        val mapOfFollowUp = (mapSource as MutableLiveData<MutableMap<String, SkimFollowUpContent>>).value
        val mapOfExpand = (stateSource as MutableLiveData<MutableMap<String, Boolean>>).value
        val references = (referenceSource as LiveData<List<String>>).value
        // If any of the five sources is still null, the history list is left as it is.
        if (items != null && posts != null && mapOfFollowUp != null && mapOfExpand != null && references != null) {
            AppLogger.logErrorByClass(
                HistoryViewModel::class.java,
                "updateData() #post(${posts.size}) ${posts}"
            )
            val output: MutableList<SkimItem> = mutableListOf()
            var result: List<SkimItem> = output
            val viewModel = viewModel as HistoryViewModel
            if (!posts.isEmpty()) {
                var index = 0
                // lastDaysAgoText starts empty and then holds the previous post's label, which
                // decides the kind of header placed above each card.
                var lastDaysAgoText = ""
                for (pair in posts) {
                    val post = pair.first

                    val readTimestamp = pair.second
                    // Count whole days back from the start of today, capped at 30.
                    val now = System.currentTimeMillis()
                    // d starts at the latest whole multiple of a day since the epoch, i.e. UTC
                    // midnight, and steps back a day while the read time is still earlier. A read
                    // at noon two days before that midnight steps once to count 1, is still
                    // earlier, steps again to count 2, then stops.
                    var d = now - now % 86400000L
                    var dayCount = 0
                    while (readTimestamp < d) {
                        d -= 86400000L
                        ++dayCount
                        // The loop stops at 30 days, which selects the long-ago label; a read time
                        // at or after today's midnight never enters the loop and counts 0.
                        if (dayCount >= 30) {
                            break
                        }
                    }

                    // 0 maps to today, 1 to yesterday, 2 to 29 to the formatted day count and 30
                    // to long ago; without an application instance the label falls back to an
                    // empty string.
                    val daysAgoText = when {
                        dayCount == 0 -> {
                            NewsSuiteApplication.instance?.getString(R.string.history_today, *emptyArray<Any>())
                                ?: ""
                        }
                        dayCount == 1 -> {
                            NewsSuiteApplication.instance?.getString(R.string.history_yesterday, *emptyArray<Any>())
                                ?: ""
                        }
                        dayCount in 2..29 -> {
                            NewsSuiteApplication.instance?.getString(R.string.history_x_days_ago, dayCount)
                                ?: ""
                        }
                        else -> {
                            NewsSuiteApplication.instance?.getString(R.string.history_long_ago, *emptyArray<Any>())
                                ?: ""
                        }
                    }

                    // The first post gets an upper-less header with its label, a changed label
                    // gets a full header with the new label, and an unchanged label gets an
                    // upper-only indicator without text, so each card has exactly one indicator
                    // above it.
                    if (lastDaysAgoText.isEmpty() || !(lastDaysAgoText == daysAgoText)) {
                        if (lastDaysAgoText.isEmpty()) {
                            output.add(
                                SkimIndicatorSpacerContent(
                                    index = index,
                                    layoutWeight = viewModel.resources.getInteger(
                                        R.integer.tile_grid_max_weight
                                    ),
                                    state = IndicatorSpacerState.INDICATOR_UPPER_LESS,
                                    dateText = daysAgoText
                                )
                            )
                        } else {
                            output.add(
                                SkimIndicatorSpacerContent(
                                    index = index,
                                    layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                                    state = IndicatorSpacerState.INDICATOR_FULL,
                                    dateText = daysAgoText
                                )
                            )
                        }
                    } else {
                        output.add(
                            SkimIndicatorSpacerContent(
                                index = index,
                                layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                                state = IndicatorSpacerState.INDICATOR_UPPER_ONLY
                            )
                        )
                    }

                    val shouldShowVideoIcon =
                        post.hasVideo() && viewModel.appInfoManager.getBoolean(AppInfoBoolean.VIDEO_POST_ICON_VISIBLE_LAYOUT_V20)
                    // In history the reference list drives isBookmark, shown as the subscribe
                    // button, while isRead is always false.
                    val showSubscribeButton =
                        references.contains(post.uid)

                    val originPost = SkimContent(
                        index = index,
                        rowIndex = 0,
                        post = post,
                        isBookmark = showSubscribeButton,
                        isRead = false,
                        showVideoIcon = shouldShowVideoIcon,
                        layout = SkimContentLayout.FOLLOW_UP_ORIGIN,
                    )
                    val key = originPost.post.uid
                    // As with bookmarks, a new uid gets false stored in the shared expand map.
                    val expand = mapOfExpand.getOrPut(key) { false }
                    val old = mapOfFollowUp[key]
                    // The fresh state follows the same three cases as bookmarks but is gated by
                    // the history follow-up flag.
                    val followUp = if (old == null) {
                        SkimFollowUpContent(
                            index = index,
                            layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                            originContent = originPost,
                            state = if (!viewModel.appInfoManager.getBoolean(AppInfoBoolean.HISTORY_FOLLOW_UP_ENABLE)) {
                                FollowUpState.UNSUPPORTED_LOCALE
                            } else if (post.containsValidKeywords()) {
                                FollowUpState.BEFORE_LOADING
                            } else {
                                FollowUpState.NO_KEYWORD
                            },
                            isExpand = expand,
                            place = LogParam.FollowUpPlace.HISTORY,
                        )
                    } else {
                        // A cached card keeps its state and reuses the old contents list as it is,
                        // with no filtering, reindexing or flag recomputation, unlike the bookmark
                        // path.
                        SkimFollowUpContent(
                            index = index,
                            layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                            originContent = originPost,
                            loadResult = LoadResult(contents = old.loadResult?.contents ?: ArrayList()),
                            state = old.state,
                            isExpand = expand,
                            place = LogParam.FollowUpPlace.HISTORY,
                        )
                    }
                    // Storing the rebuilt card lets the next rebuild reuse its state and contents.
                    mapOfFollowUp[key] = followUp

                    // The impression is carried over by card id from the previous list, defaulting
                    // to false.
                    followUp.impression =
                        items.filterIsInstance<SkimFollowUpContent>()
                            .find { it.id == followUp.id }?.impression ?: false

                    output.add(followUp)

                    ++index
                    // The label is remembered so the next post can tell whether it starts a new
                    // day group.
                    lastDaysAgoText = daysAgoText
                }

                // History adds no trailing spacer after each card; the footer follows the last
                // card directly.
                output.add(
                    SkimFooterContent(
                        layoutWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight),
                        mode = SkimFooterMode.FULL,
                        extMessage = null
                    )
                )

                // Number the content items and start a new grid row once the row weight is full;
                // spacers and the footer are skipped.
                val maxWeight = viewModel.resources.getInteger(R.integer.tile_grid_max_weight)
                // Only follow-up cards are numbered; each carries the full weight, so every card
                // takes its own row.
                var position = 0
                var row = 0
                var rowWeight = 0
                for (item in output) {
                    if (item !is SkimIndicatorSpacerContent && item !is SkimFooterContent) {
                        item.index = position
                        item.rowIndex = row
                        position++
                        rowWeight += item.layoutWeight
                        if (rowWeight >= maxWeight) {
                            row++
                            rowWeight = 0
                        }
                    }
                }
                // The empty flags here use the history follow-up setting instead of the bookmark
                // one.
                viewModel.isEmptyFlag.postValue(output.isEmpty())
                viewModel.followUpEnabled.postValue(output.isEmpty() && viewModel.appInfoManager.getBoolean(AppInfoBoolean.HISTORY_FOLLOW_UP_ENABLE))
                result = output.toList()
            } else {
                // With no history posts the empty flag is raised and the follow-up flag mirrors
                // the history setting.
                viewModel.isEmptyFlag.postValue(true)
                viewModel.followUpEnabled.postValue(viewModel.appInfoManager.getBoolean(AppInfoBoolean.HISTORY_FOLLOW_UP_ENABLE))
            }
            // An empty history publishes the empty builder list; otherwise the copied list is
            // published.
            dataSource.value = result
            return Unit
        }

        // Reached only when one of the history sources is still null, so nothing has changed.
        return Unit
    }
}
