/*
 * Stores one row of the "feed" table, keyed by uid, and derives display values (icon, name, title,
 * official state, service type) from its contact and raw columns. At construction,
 * originalFeedJson is parsed into originalFeed, which Room does not persist. Equality and hashing
 * depend only on uid.
 */
package com.draratro.nfx.app.sfrc.database.item.entity

import androidx.room.Entity
import androidx.room.Ignore
import com.draratro.nfx.app.sfrc.common.OfficialState
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.scp.response.Contact

@Entity(tableName = "feed", primaryKeys = ["uid"])
data class Feed(
    var uid: String,
    var networkId: String,
    var code: String,
    var description: String,
    var url: String,
    var contact: Contact,
    var official: Int,
    var kwService: String,
    var kwAttribution: String,
    var originalFeedJson: String
) {

    /**
     * Computed once, from the constructor value, so later changes to originalFeedJson do not
     * refresh it. The parsed Feed has an empty originalFeedJson, so its own originalFeed is null
     * and nesting stops after one level.
     */
    @Ignore
    var originalFeed: Feed? = originalFeedJson.jsonToOriginalFeed()

    /**
     * Two Feeds with the same uid are equal even if every other field differs, and hashCode agrees
     * with this.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as Feed

        return uid == other.uid
    }

    override fun hashCode(): Int {
        return uid.hashCode()
    }

    override fun toString(): String = "Feed(id=$uid)"

    enum class KeywordService(val id: String) {
        BING("bing"), NS("ns")
    }

    /**
     * Uses the big avatar only when it is non-empty. For example, avatarUrlBig "" and avatarUrl
     * "a.png" give "a.png", and two null avatars give "".
     */
    val icon: String get() = contact.avatarUrlBig?.takeIf { it.isNotEmpty() } ?: contact.avatarUrl ?: ""

    val iconSmall: String get() = contact.avatarUrl ?: ""

    /**
     * Falls back to nick when name is null or empty, so the result is null when both are missing.
     */
    val name: String? get() = if (contact.name.isNullOrEmpty()) contact.nick else contact.name
    /**
     * Any stored value other than 0 or 1, such as 2, maps to UNKNOWN.
     */
    val officialState: OfficialState get() = when (official) {
        0 -> OfficialState.UNOFFICIAL
        1 -> OfficialState.OFFICIAL
        else -> OfficialState.UNKNOWN
    }

    val serviceType: ServiceType get() = ServiceType.fromId(networkId)

    /**
     * Strips only leading newlines and spaces, not tabs. For example, " \nabc" becomes "abc".
     */
    val title: String get() {
        val nick = contact.nick
        var title = if (nick.isNullOrEmpty()) url else nick
        while (title.startsWith("\n") || title.startsWith(" ")) {
            title = title.substring(1)
        }
        return title
    }
}
