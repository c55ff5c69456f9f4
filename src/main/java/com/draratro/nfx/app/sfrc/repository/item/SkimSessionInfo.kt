/*
 * Identifies a skim session by its session and cluster ids and carries two mutable counters that
 * equality, hashing and toString leave out.
 */
package com.draratro.nfx.app.sfrc.repository.item

class SkimSessionInfo(
    val sessionId: String,
    val clusterId: String
) {
    var loadedCount = 0
    /**
     * Starts at -1, which lies outside any valid list index.
     */
    var selectedIndex = -1

    /**
     * Only the ids are compared, so changing loadedCount or selectedIndex never changes equality
     * or the hash.
     */
    override fun equals(other: Any?) = when {
        this === other -> true
        other !is SkimSessionInfo -> false
        sessionId != other.sessionId -> false
        clusterId != other.clusterId -> false
        else -> true
    }

    override fun hashCode() = 31 * sessionId.hashCode() + clusterId.hashCode()

    override fun toString(): String =
        "SkimSessionInfo(sessionId=$sessionId, clusterId=$clusterId)"
}
