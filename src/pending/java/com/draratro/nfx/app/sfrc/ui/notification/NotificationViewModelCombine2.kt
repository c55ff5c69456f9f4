/*
 * Rebuilds the notification screen's flat list of skim items whenever any of its sources changes.
 * It reads the current values of seven LiveData sources plus the mediator's own last list, then
 * emits a new list into that mediator. The list has three sections in fixed order: the
 * notification's own posts (shaped by the view model's content type), a most-read section and a
 * latest section. Each section has a header, optional inline ads, a divider and an optional
 * interspace ad. Posts placed in earlier sections are remembered, so later sections drop posts
 * with the same URL and log each drop. A running index is shared by all sections, and a final pass
 * numbers only posts and ads.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogTask
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdInfo
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.containsChild
import com.draratro.nfx.app.sfrc.notification.NotificationInfoHelper
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaItem
import com.draratro.nfx.app.sfrc.ui.skim.SectionContent
import com.draratro.nfx.app.sfrc.ui.skim.SectionItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimContentLayout
import com.draratro.nfx.app.sfrc.ui.skim.SkimContents
import com.draratro.nfx.app.sfrc.ui.skim.SkimDivider
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimMargins
import kotlin.jvm.internal.Lambda
import resutil.ResourceUtils
import textutil.StringUtils
import topnews.TopNewsExtractInfo

/**
 * Callback that recomputes the mediator passed in as thisApply. Every source field is read again
 * on each call. The view model supplies the content type, ad states, cached posts, the unread and
 * video checks, and the log client.
 */
class NotificationViewModelCombine2(
    private val thisApply: MediatorLiveData<List<SkimItem>>,
    private val liveData1: LiveData<*>,
    private val liveData2: LiveData<*>,
    private val liveData3: LiveData<*>,
    private val liveData4: LiveData<*>,
    private val liveData5: LiveData<*>,
    private val liveData6: LiveData<*>,
    private val liveData7: LiveData<*>,
    private val application: Context,
    private val viewModel: NotificationViewModel
) : Lambda<Unit>(1), (Any?) -> Unit {
    /**
     * Ignores its argument and rebuilds the whole list from scratch. The casts below are
     * unchecked, so each source must hold the element and key types named here for the later uses
     * to work.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // The mediator's own previous value is one of the inputs. It is handed to hasUnread for
        // every post, and while it is null nothing is built, so this callback produces a list only
        // after the mediator has a first value.
        val currentItemsValueResult = thisApply.value
        // If any of the eight inputs is still null, the whole rebuild is skipped and the mediator
        // keeps its old value until a later change arrives with all of them present.
        val myFeedsValueResult = liveData1.value as List<PostReference>?
        val exclusiveValueResult = liveData2.value as List<PostReference>?
        val contentsValueResult = liveData3.value as List<Post>?
        val manyReadValueResult = liveData4.value as List<Post>?
        val allNewValueResult = liveData5.value as List<Post>?
        val adAreaValueResult = liveData6.value as Map<AdPlaceType, List<AdInfo>>?
        val topNewsResult = liveData7.value as List<PostReference>?
        if (currentItemsValueResult != null && myFeedsValueResult != null && exclusiveValueResult != null && contentsValueResult != null && manyReadValueResult != null && allNewValueResult != null && (adAreaValueResult != null && topNewsResult != null)) {
            NotificationLog.debug(NotificationViewModel::class.java, "### data combine ###")
            NotificationLog.debug(
                NotificationViewModel::class.java,
                "### ads $adAreaValueResult ###"
            )
            // itemList is the output in display order. startIndex is one counter shared by every
            // post and ad across all three sections. adapterShownPosts collects posts already
            // placed, so later sections can drop duplicates.
            val itemList = mutableListOf<SkimItem>()
            var startIndex = 0
            val adapterShownPosts = mutableListOf<Post>()
            // region define layout parameters value
            val r = application.resources
            // Dimensions are read once per rebuild and reused for the margins of every item.
            val elevation = r.getDimension(R.dimen.notification_elevation)
            val marginStart = r.getDimension(R.dimen.notification_margin_start)
            val marginEnd = r.getDimension(R.dimen.notification_margin_End)
            // endregion

            val contentType =
                when (viewModel.contentType) {
                    // Maps the view model's content type onto the screen's section type. Any other
                    // value becomes INVALID, which pairs with the empty list built below, so no
                    // first section appears.
                    NotificationInfoHelper.NotificationContentType.PUSH ->
                        NotificationViewContentsType.PUSH
                    NotificationInfoHelper.NotificationContentType.DAILY ->
                        NotificationViewContentsType.DAILY
                    NotificationInfoHelper.NotificationContentType.RANKING ->
                        NotificationViewContentsType.RANKING
                    NotificationInfoHelper.NotificationContentType.CUSTOM ->
                        NotificationViewContentsType.CUSTOM
                    else -> NotificationViewContentsType.INVALID
                }

            // Rows of the first section. PUSH, DAILY and CUSTOM show the first post as BIG_HEADER
            // and the rest as LIST. Every post takes the next startIndex, so three posts starting
            // from 0 get indices 0, 1 and 2.
            val contentsValue: MutableList<SkimItem> =
                when (viewModel.contentType) {
                    NotificationInfoHelper.NotificationContentType.PUSH -> {
                        contentsValueResult.mapIndexed { index, post ->
                            val layout =
                                if (index == 0) SkimContentLayout.BIG_HEADER else SkimContentLayout.LIST
                            SkimContents(
                                index = startIndex++,
                                isUnread = viewModel.hasUnread(currentItemsValueResult, post),
                                post = post,
                                has1stInfo = myFeedsValueResult.containsChild(post.uid),
                                has2ndInfo = exclusiveValueResult.containsChild(post.uid),
                                hasVideoIcon = viewModel.hasVideoIcon(post),
                                layout = layout,
                                margins = SkimMargins(elevation, marginStart, marginEnd),
                                logChildType = LogParam.SkimAreaType.NOTIFICATION_VIEW_PUSH,
                                sourceType = viewModel.jobInfo.convertNotificationViewContentType()
                            )
                        }.toMutableList<SkimItem>()
                    }
                    NotificationInfoHelper.NotificationContentType.DAILY -> {
                        contentsValueResult.mapIndexed { index, post ->
                            val layout =
                                if (index == 0) SkimContentLayout.BIG_HEADER else SkimContentLayout.LIST
                            // Finds the top-news entry whose childId equals this post's uid. When
                            // none matches, a placeholder with reason NONE, dummy sort params and
                            // blank version fields is used instead. As a result, topNewsInfo is
                            // never null, and topVersion comes from the same object.
                            val skimContentsAppeared =
                                topNewsResult.firstOrNull { topNews ->
                                    topNews.childId == post.uid
                                }?.topNewsExtractInfo ?: TopNewsExtractInfo(
                                    aaId = "",
                                    reason = LogParam.TopNewsReason.NONE,
                                    sortParam = TopNewsSortParam.createDummyData(),
                                    featuresVersion = "",
                                    mlftVersion = "",
                                    topVersion = ""
                                )
                            SkimContents(
                                index = startIndex++,
                                isUnread = viewModel.hasUnread(currentItemsValueResult, post),
                                post = post,
                                has1stInfo = myFeedsValueResult.containsChild(post.uid),
                                has2ndInfo = exclusiveValueResult.containsChild(post.uid),
                                hasVideoIcon = viewModel.hasVideoIcon(post),
                                layout = layout,
                                margins = SkimMargins(elevation, marginStart, marginEnd),
                                logChildType = LogParam.SkimAreaType.NOTIFICATION_VIEW_DAILY,
                                topNewsInfo = skimContentsAppeared,
                                topVersion = skimContentsAppeared.topVersion,
                                sourceType = viewModel.jobInfo.convertNotificationViewContentType()
                            )
                        }.toMutableList<SkimItem>()
                    }
                    NotificationInfoHelper.NotificationContentType.RANKING -> {
                        // Ranking rows never use BIG_HEADER, and rank is one-based, so the third
                        // post gets rank 3.
                        contentsValueResult.mapIndexed { index, post ->
                            SkimContents(
                                index = startIndex++,
                                isUnread = viewModel.hasUnread(currentItemsValueResult, post),
                                post = post,
                                has1stInfo = myFeedsValueResult.containsChild(post.uid),
                                has2ndInfo = exclusiveValueResult.containsChild(post.uid),
                                hasVideoIcon = viewModel.hasVideoIcon(post),
                                layout = SkimContentLayout.LIST,
                                margins = SkimMargins(elevation, marginStart, marginEnd),
                                logChildType = LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING,
                                sourceType = viewModel.jobInfo.convertNotificationViewContentType(),
                                rank = index + 1
                            )
                        }.toMutableList<SkimItem>()
                    }
                    NotificationInfoHelper.NotificationContentType.CUSTOM -> {
                        contentsValueResult.mapIndexed { index, post ->
                            val layout =
                                if (index == 0) SkimContentLayout.BIG_HEADER else SkimContentLayout.LIST
                            SkimContents(
                                index = startIndex++,
                                isUnread = viewModel.hasUnread(currentItemsValueResult, post),
                                post = post,
                                has1stInfo = myFeedsValueResult.containsChild(post.uid),
                                has2ndInfo = exclusiveValueResult.containsChild(post.uid),
                                hasVideoIcon = viewModel.hasVideoIcon(post),
                                layout = layout,
                                margins = SkimMargins(elevation, marginStart, marginEnd),
                                logChildType = LogParam.SkimAreaType.NOTIFICATION_VIEW_CUSTOM,
                                sourceType = viewModel.jobInfo.convertNotificationViewContentType()
                            )
                        }.toMutableList<SkimItem>()
                    }
                    else -> mutableListOf()
                }

            // The header, inline ads, divider and first interspace ad are added only when this
            // section has posts. An empty or INVALID section therefore adds nothing to the list.
            if (contentsValue.isNotEmpty()) {
                itemList.add(
                    SectionItem(
                        content = SectionContent(
                            headerTitle = contentType.name,
                            enableHeader = contentType.enableHeader
                        ),
                        contentsType = contentType
                    )
                )

                (adAreaValueResult[AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS] ?: emptyList())
                    .filter { it.requestIndex >= 0 }
                    .forEach { adInfo ->
                        val adAreaItem = viewModel.adStates.get(adInfo.createAdInfoKey()) as AdAreaItem?
                        if (adAreaItem != null && adInfo.requestIndex < contentsValue.size) {
                            // Only ads with a requestIndex from 0 up to one less than the list's
                            // current size are placed, and ads are handled in the order the map's
                            // list gives them. Each insertion grows the list, so later ads are
                            // checked against the larger size. For example, with three posts and
                            // ads at requestIndex 1 and 3, the first lands at 1 (size becomes 4),
                            // and the second then fits at 3. Each ad's index is taken after all of
                            // this section's posts, so it is higher than every post index here.
                            adAreaItem.index = startIndex++
                            adAreaItem.margins = SkimMargins(
                                R.attr.theme_background_color,
                                elevation,
                                marginStart,
                                marginEnd
                            )
                            // The ad goes into contentsValue rather than itemList, so requestIndex
                            // counts within this section's rows, not across the whole screen.
                            contentsValue.add(adInfo.requestIndex, adAreaItem)
                        }
                    }

                itemList.addAll(contentsValue)

                // Only posts are remembered, not ads, and they are recorded before the most-read
                // and latest sections are filtered against them.
                adapterShownPosts.addAll(
                    contentsValue.filterIsInstance<SkimContents>().map { it.post }
                )

                itemList.add(SkimDivider())

                if (itemList.isNotEmpty()) {
                    (viewModel.adStates.get(
                        StringUtils.concat(
                            AdPlaceType.NOTIFICATION_VIEW_INTERSPACE.adInfoKey,
                            ":0"
                        )
                    ) as AdAreaItem?)?.let {
                        // The first section's interspace ad is looked up under the interspace key
                        // with suffix ":0"; the later sections use ":1" and ":2". When no item is
                        // stored under that key, nothing is added.
                        it.index = startIndex++
                        it.margins = SkimMargins(elevation = elevation)
                        itemList.add(it)
                    }
                }
            }

            // Drops most-read posts whose URL matches a post already shown, comparing with
            // isSamePostUrl rather than by uid. It sends one log event per dropped post, carrying
            // the MANY_READ id and the dropped post's uid.
            manyReadValueResult.filter { manyReadPost ->
                val shownPost = adapterShownPosts
                    .firstOrNull { post -> post.isSamePostUrl(manyReadPost) }
                if (shownPost != null) {
                    val logClient = viewModel.logClient
                    val contents = NotificationViewContentsType.MANY_READ.id
                    val postId = manyReadPost.uid
                    val event = LogEvent.NOTIFICATION_VIEW_EXCLUSIVE_POST
                    logClient.sendLog(event, ActivityLogTask(3, logClient, event, contents, postId))
                }
                // The predicate keeps a post only when no shown post matched it.
                shownPost == null
            }.let { filteredPosts ->

                if (filteredPosts.isNotEmpty()) {

                    // An empty argument array is passed, so the string resource is read with no
                    // format values.
                    val formatArgs = arrayOf<Any>()
                    itemList.add(
                        SectionItem(
                            content = SectionContent(
                                headerTitle = NewsSuiteApplication.getInstance().getString(
                                    R.string.notification_view_read_well,
                                    *formatArgs
                                ),
                                enableHeader = NotificationViewContentsType.MANY_READ.enableHeader
                            ),
                            contentsType = NotificationViewContentsType.MANY_READ
                        )
                    )

                    // For each kept post, the group id and the rank are each taken from the first
                    // cached post whose childId equals the post's uid, with two separate lookups.
                    // A post with no match gets rank -1 and the empty default for its group id.
                    val adapterContents: MutableList<SkimItem> =
                        filteredPosts.mapIndexed { _, post ->
                            val userGroupId = viewModel.cachedPosts.find { cached ->
                                post.uid == cached.childId
                            }?.userGroupId ?: ""
                            val rank = viewModel.cachedPosts.find { cached ->
                                post.uid == cached.childId
                            }?.rank ?: -1
                            SkimContents(
                                index = startIndex++,
                                isUnread = viewModel.hasUnread(currentItemsValueResult, post),
                                post = post,
                                has1stInfo = myFeedsValueResult.containsChild(post.uid),
                                has2ndInfo = exclusiveValueResult.containsChild(post.uid),
                                hasVideoIcon = viewModel.hasVideoIcon(post),
                                layout = SkimContentLayout.LIST,
                                margins = SkimMargins(
                                    elevation,
                                    marginStart,
                                    marginEnd
                                ),
                                logChildType = LogParam.SkimAreaType.NOTIFICATION_VIEW_MANY_READ,
                                sfId = "ranking_$userGroupId",
                                logRank = rank,
                                sourceType = viewModel.jobInfo.convertNotificationViewContentType()
                            )
                        }.toMutableList()

                    // Recording the kept most-read posts here lets the latest section also drop
                    // anything already shown in either earlier section.
                    adapterShownPosts.addAll(filteredPosts)

                    (adAreaValueResult[AdPlaceType.NOTIFICATION_VIEW_MANY_READ] ?: emptyList())
                        .filter { it.requestIndex >= 0 }
                        .forEach { adInfo ->
                            val adItem = viewModel.adStates.get(adInfo.createAdInfoKey()) as AdAreaItem?
                            if (adItem != null && adInfo.requestIndex < adapterContents.size) {
                                // Same placement rule as the first section: requestIndex counts
                                // within this section's rows and is compared against the size as
                                // it grows.
                                adItem.index = startIndex++
                                adItem.margins = SkimMargins(
                                    R.attr.theme_background_color,
                                    elevation,
                                    marginStart,
                                    marginEnd
                                )
                                adapterContents.add(adInfo.requestIndex, adItem)
                            }
                        }

                    itemList.addAll(adapterContents)

                    // The divider comes after the ads are inserted, so it closes the section below
                    // its last row.
                    itemList.add(SkimDivider())

                    // Looks up the second interspace ad under the ":1" suffix and adds it after
                    // the divider when an item is stored there.
                    if (adapterContents.isNotEmpty()) {
                        (viewModel.adStates.get(
                            StringUtils.concat(
                                AdPlaceType.NOTIFICATION_VIEW_INTERSPACE.adInfoKey,
                                ":1"
                            )
                        ) as AdAreaItem?)?.let {
                            it.index = startIndex++
                            it.margins = SkimMargins(elevation = elevation)
                            itemList.add(it)
                        }
                    }
                }
            }

            // The latest section applies the same duplicate check and logging, with the ALL_NEWS
            // id, against posts from both earlier sections. Its header, ads, divider and
            // interspace ad are added only if at least one post survives.
            allNewValueResult.filter { all ->
                val shownPost = adapterShownPosts
                    .firstOrNull { post -> post.isSamePostUrl(all) }
                if (shownPost != null) {
                    val logClient = viewModel.logClient
                    val contents = NotificationViewContentsType.ALL_NEWS.id
                    val postId = all.uid
                    val event = LogEvent.NOTIFICATION_VIEW_EXCLUSIVE_POST
                    logClient.sendLog(event, ActivityLogTask(3, logClient, event, contents, postId))
                }
                shownPost == null
            }.mapIndexed { _, post ->
                SkimContents(
                    index = startIndex++,
                    isUnread = viewModel.hasUnread(currentItemsValueResult, post),
                    post = post,
                    has1stInfo = myFeedsValueResult.containsChild(post.uid),
                    has2ndInfo = exclusiveValueResult.containsChild(post.uid),
                    hasVideoIcon = viewModel.hasVideoIcon(post),
                    layout = SkimContentLayout.LIST,
                    margins = SkimMargins(elevation, marginStart, marginEnd),
                    logChildType = LogParam.SkimAreaType.NOTIFICATION_VIEW_LATEST,
                    sourceType = viewModel.jobInfo.convertNotificationViewContentType()
                )
            }.toMutableList<SkimItem>()
                .also { skimContentItems ->
                    if (skimContentItems.isNotEmpty()) {
                        // The header has the fixed headerId "latest", and its title joins two
                        // resource strings with " : " between them.
                        itemList.add(
                            SectionItem(
                                headerId = "latest",
                                content = SectionContent(
                                    headerTitle = StringUtils.concatThree(
                                        ResourceUtils.getString(R.string.tab_my_feeds),
                                        " : ",
                                        ResourceUtils.getString(R.string.common_latest)
                                    ),
                                    enableHeader = NotificationViewContentsType.ALL_NEWS.enableHeader
                                ),
                                contentsType = NotificationViewContentsType.ALL_NEWS
                            )
                        )

                        (adAreaValueResult[AdPlaceType.NOTIFICATION_VIEW_LATEST] ?: emptyList())
                            .filter { it.requestIndex >= 0 }
                            .forEach { adInfo ->
                                val adItem = viewModel.adStates.get(adInfo.createAdInfoKey()) as AdAreaItem?
                                if (adItem != null && adInfo.requestIndex < skimContentItems.size) {
                                    adItem.index = startIndex++
                                    adItem.margins = SkimMargins(
                                        R.attr.theme_background_color,
                                        elevation,
                                        marginStart,
                                        marginEnd
                                    )
                                    // Same placement rule again: ads go in at requestIndex within
                                    // the latest rows, checked against the growing size.
                                    skimContentItems.add(adInfo.requestIndex, adItem)
                                }
                            }

                        itemList.addAll(skimContentItems)

                        itemList.add(SkimDivider())

                        (viewModel.adStates.get(
                            StringUtils.concat(
                                AdPlaceType.NOTIFICATION_VIEW_INTERSPACE.adInfoKey,
                                ":2"
                            )
                        ) as AdAreaItem?)?.let {
                            // Unlike the other two interspace ads, this one takes startIndex
                            // without incrementing it. Nothing after it reads the counter.
                            it.index = startIndex
                            it.margins = SkimMargins(elevation = elevation)
                            itemList.add(it)
                        }
                    }
                }

            // Only contents and ad items are counted when assigning positions
            var position = 0
            // Assigns positions counting only posts and ads: headers and dividers hit continue,
            // which skips the increment. For header, post, ad, post, divider, header, post, the
            // four counted items get positions 0, 1, 2 and 3, and each gets the same value for
            // position and adapter position.
            for (item in itemList) {
                when (item) {
                    is SkimContents -> {
                        item.setPosition(position)
                        item.setAdapterPosition(position)
                    }
                    is AdAreaItem -> {
                        item.setPosition(position)
                        item.setAdapterPosition(position)
                    }
                    else -> continue
                }
                position++
            }
            // Setting the mediator's value publishes the new list to its observers. It also makes
            // this list the previous value that the next call reads for its unread checks.
            thisApply.value = itemList
        }
    }
}
