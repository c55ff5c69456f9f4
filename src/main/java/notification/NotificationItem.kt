package notification

import com.draratro.nfx.app.sfrc.common.NotificationCustomSlot

/**
 * One custom (new post) notification the user set: the feed it follows, the time it fires and the
 * slot it holds. Stored as one JSON object of the KEY_NEW_POST_NOTIFICATION_ITEM_LIST array, whose
 * position gives the slot.
 */
class NotificationItem {
    var notificationId: Int = -1
    var enabled: Boolean = false
    var feedId: String = ""
    var hour: Int = 0
    var minute: Int = 0
    var updateTime: String = ""
    var slot: NotificationCustomSlot = NotificationCustomSlot.SLOT_INVALID

    /** The same flag as [enabled], under the name the snapshot log reads. */
    var isEnabled: Boolean
        get() = enabled
        @JvmName("setIsEnabled") set(value) { enabled = value }

    /** The feed under its news id name. */
    var newsId: String
        get() = feedId
        set(value) { feedId = value }

    var notificationSlot: NotificationCustomSlot
        get() = slot
        set(value) { slot = value }

    fun assignFeedId(id: String) {
        feedId = id
    }

    fun updateNewsId(id: String) {
        feedId = id
    }
}
