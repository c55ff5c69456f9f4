/*
 * Models a notification header row built from a news id, a load result and a notification contents
 * type. Its id depends only on the type name and the index, which is still 0 when the id is built.
 * equals and hashCode also take in the news id, the load result and the mutable positions.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewContentsType

class SkimNotificationHeaderContent(
    val newsId: String = "",
    val loadResult: LoadResult,
    val notificationType: NotificationViewContentsType
) : SkimItem() {

    override val layoutWeight: Int = 2

    override var index: Int = 0

    override var rowIndex: Int = 0

    val impression = false

    /**
     * Leaves out newsId, so headers for different news ids of the same type get the same id.
     */
    override val id: String get() = stableId

    fun getSpanCount(): Int = throw NullPointerException()

    /**
     * index is still 0 when this initializer runs, so a type named T gives
     * "NotificationHeader-T-0" however index is set later.
     */
    private val stableId = "NotificationHeader-${notificationType.name}-$index"



    override fun toString(): String =
        "SkimNotificationHeader(" +
                "index=$index, " +
                "rowIndex=$rowIndex, " +
                "layoutWeight=$layoutWeight, " +
                "impression=$impression, " +
                "newsId=$newsId, " +
                "loadResult=$loadResult, " +
                "notificationType=$notificationType)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkimNotificationHeaderContent) return false

        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        // newsId and loadResult take part even though the id ignores them, so two headers can
        // share an id yet be unequal.
        if (newsId != other.newsId) return false
        if (loadResult != other.loadResult) return false
        if (notificationType != other.notificationType) return false

        return true
    }

    override fun hashCode(): Int {
        var result = index.hashCode()
        // The mutable index and rowIndex are hashed, so a stored header's hash changes if either
        // is reassigned.
        result = 31 * result +rowIndex.hashCode()
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + newsId.hashCode()
        result = 31 * result + loadResult.hashCode()
        result = 31 * result + notificationType.hashCode()
        return result
    }
}
