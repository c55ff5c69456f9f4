/*
 * Opens the read screen for one news post in one of two modes, picked by which public constructor
 * is used. Notification mode goes from main through the notification screen to read. Read mode
 * navigates to read from whichever known screen is current. Both modes record a large-ad placement
 * with the ad handler and post a TRANSIT_READ event tagged with the referrer id. That event is
 * posted even when no navigation happened.
 */
package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ad.define.LargeAdPlace
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouFragmentDirections
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs
import com.draratro.nfx.app.sfrc.ui.notification.NotificationFragmentDirections
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragmentDirections
import com.draratro.nfx.app.sfrc.ui.read.ReadArgs
import com.draratro.nfx.app.sfrc.ui.read.ReadFragmentDirections
import com.draratro.nfx.app.sfrc.util.AppLogger

class ReadTransitionRunnable
private constructor(
    val mode: Int,
    val fragment: ScreenManager,
    val newsId: String,
    val postId: String,
    val position: Int,
    val sortInfo: String,
    val pageIndex: Int,
    val referrer: ReadReferrer
) : Runnable {
    // Notification mode: position and sortInfo become the notification screen's arguments, not the
    // read screen's.
    constructor(
        fragment: ScreenManager,
        newsId: String,
        postId: String,
        position: Int,
        sortInfo: String,
        pageIndex: Int,
        referrer: ReadReferrer
    ) : this(MODE_NOTIFICATION, fragment, newsId, postId, position, sortInfo, pageIndex, referrer)

    // Read mode: takes the same values as the other constructor, reordered so the signatures
    // differ. Here position and sortInfo are passed on into ReadArgs.
    constructor(
        fragment: ScreenManager,
        newsId: String,
        postId: String,
        referrer: ReadReferrer,
        position: Int,
        pageIndex: Int,
        sortInfo: String
    ) : this(MODE_READ, fragment, newsId, postId, position, sortInfo, pageIndex, referrer)

    companion object {
        private const val MODE_NOTIFICATION = 1
        private const val MODE_READ = 0
    }

    override fun run() {
        when (mode) {
            MODE_NOTIFICATION -> {
                if (fragment.transitionHelper.isMainDestination()) {
                    val transitionHelper = fragment.transitionHelper
                    // The ad depth is counted before navigating, so it reflects the stack as it
                    // stands on the main screen.
                    fragment.largeAdHandler.setAdPlaceInfo(
                        transitionHelper.countReadFragments(),
                        newsId,
                        postId,
                        LargeAdPlace.NOTIFICATION
                    )
                    MainFragmentDirections.actionMainFragmentToNotificationFragment(
                        NotificationArgs(
                            position,
                            sortInfo,
                            pageIndex
                        )
                    ).run { fragment.navController.navigate(this) }
                    // One past the current number of read fragments on the stack; with 2 read
                    // fragments, the new read screen gets depth 3.
                    val screenDepth = transitionHelper.countReadFragments() + 1
                    // Forward read transitions are disabled once the screen stack is too deep
                    val canTransitReadForward = if (transitionHelper.countReadFragments() >= 8) {
                        AppLogger.log(transitionHelper, "isReadTransition > DISABLED (ScreenDepthOver)")
                        false
                    } else {
                        true
                    }
                    // Position -1 and an empty sortInfo go to the read screen here, because those
                    // fields were already used for the notification arguments above.
                    NotificationFragmentDirections.actionNotificationFragmentToReadFragment(
                        ReadArgs(
                            newsId, postId, referrer, -1, pageIndex, "",
                            screenDepth,
                            canTransitReadForward
                        )
                    ).let { fragment.navController.navigate(it) }
                }
                val logClient = fragment.logClient
                val event = LogEvent.TRANSIT_READ
                // Reached whether or not the main screen was current, so the event is logged even
                // when no navigation happened. The logging work is passed as a lambda to
                // postLogTask.
                logClient.postLogTask(event) { logClient.addEventLog(event, arrayListOf(referrer.id)) }
            }

            MODE_READ -> {
                // Captured before navigating and later given to the ad handler, so the placement
                // uses the depth of the screen being left; screenDepth is this value plus one.
                val currentScreenDepth = fragment.transitionHelper.countReadFragments()
                val transitionHelper = fragment.transitionHelper
                val screenDepth = transitionHelper.countReadFragments() + 1
                // Forward read transitions are disabled once the screen stack is too deep
                val canTransitReadForward = if (transitionHelper.countReadFragments() >= 8) {
                    AppLogger.log(transitionHelper, "isReadTransition > DISABLED (ScreenDepthOver)")
                    false
                } else {
                    true
                }
                val readArgs = ReadArgs(
                    newsId, postId, referrer,
                    position, pageIndex, sortInfo, screenDepth,
                    canTransitReadForward
                )
                val navController = fragment.navController
                val place: LargeAdPlace?
                if (transitionHelper.isMainDestination()) {
                    // Both widget referrers map to the widget ad place. Every other referrer
                    // arriving on main counts as SKIM.
                    place = when (referrer) {
                        ReadReferrer.SIMPLE_WIDGET -> LargeAdPlace.WIDGET
                        ReadReferrer.STREAM_WIDGET -> LargeAdPlace.WIDGET
                        else -> LargeAdPlace.SKIM
                    }
                    MainFragmentDirections.actionMainFragmentToReadFragment(readArgs)
                        .run { navController.navigate(this) }
                } else if (transitionHelper.isReadDestination()) {
                    place = LargeAdPlace.READ
                    // From a read screen, the read destination navigates to itself, stacking
                    // another read fragment; this stacking is what the depth count tracks.
                    ReadFragmentDirections.actionReadFragmentSelf(readArgs)
                        .run { navController.navigate(this) }
                } else if (transitionHelper.isPreviewDestination()) {
                    place = LargeAdPlace.PREVIEW
                    PreviewFragmentDirections.actionPreviewFragmentToReadFragment(readArgs)
                        .run { navController.navigate(this) }
                } else if (transitionHelper.currentDestination?.id == R.id.forYouFragment) {
                    place = LargeAdPlace.FOR_YOU
                    ForYouFragmentDirections.actionForYouFragmentToReadFragment(readArgs)
                        .run { navController.navigate(this) }
                } else if (transitionHelper.isNotificationDestination()) {
                    place = LargeAdPlace.NOTIFICATION_VIEW
                    NotificationFragmentDirections.actionNotificationFragmentToReadFragment(readArgs)
                        .run { navController.navigate(this) }
                } else {
                    // No known source screen: nothing is navigated and no ad placement is
                    // recorded, but the event below is still logged.
                    place = null
                }
                if (place != null) {
                    fragment.largeAdHandler.setAdPlaceInfo(
                        currentScreenDepth,
                        newsId,
                        postId,
                        place
                    )
                }
                val logClient = fragment.logClient
                val event = LogEvent.TRANSIT_READ
                logClient.postLogTask(event) { logClient.addEventLog(event, arrayListOf(referrer.id)) }
            }
        }
    }
}
