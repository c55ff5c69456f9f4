/*
 * Describes one request to update a tab's post list: its news id, update type, access context and
 * limit. The sequence, updating event, cursor and fetch times are mutable, so the request can
 * carry progress and paging state along with it.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent

data class UpdatePostListRequest(
    val newsId: String,
    val updateRequestType: UpdateType,
    val accessContext: AccessContext,
    val limitNum: Int,
    val notificationJobInfo: NotificationJobInfo = NotificationJobInfo.INVALID,
    var updateSequence: UpdateSequence = UpdateSequence.BEFORE_CHECK,
    var updatingEvent: SkimUpdatingEvent = SkimUpdatingEvent.NOT_APPLICABLE,
    val sessionId: Int? = null,
    val pageIndex: Int? = null,
) {
    /**
     * These are declared in the body, not the constructor, so they are left out of equals,
     * hashCode and copy.
     */
    var cursor = ""
    var lastFetchTime = -1L
    var lastUpdateTime = -1L

    // Widget and notification requests keep their posts under a news id with a context-specific prefix
    val prefixedNewsId: String
        get() = when (accessContext) {
            AccessContext.WIDGET -> "widget_" + newsId
            // A notification id also carries the default slot index, so news id ab in slot 2
            // becomes daily_notification_ab_2.
            AccessContext.NOTIFICATION -> "daily_notification_" + newsId + "_" + notificationJobInfo.defaultSlot.index
            AccessContext.CUSTOM_NOTIFICATION -> "custom_notification_" + newsId
            else -> newsId
        }

    enum class UpdateType {
        NEW, OLD, REFRESH, NO_CACHE_REFRESH, NO_CACHE_OLD, INVALID
    }

    enum class UpdateSequence {
        BEFORE_CHECK, CHECK_SUCCESS, CHECK_ERROR, API_SUCCESS, API_ERROR
    }
}
