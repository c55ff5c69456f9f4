/*
 * Bundles the inputs of a ranking update: access context, ranking type, tag ids and updating
 * event. All four fields take part in equals, hashCode and toString, so requests with equal
 * contents match as keys.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.scp.AccessContext
import com.draratro.nfx.app.sfrc.ui.skim.SkimUpdatingEvent

class UpdateRankingRequest(
    val accessContext: AccessContext,
    val updateType: ItemRepository.UpdateRankingType,
    val tagIds: List<String>,
    val updatingEvent: SkimUpdatingEvent,
) {

    override fun equals(other: Any?) = when {
        this === other -> true
        other !is UpdateRankingRequest -> false
        accessContext != other.accessContext -> false
        updateType != other.updateType -> false
        // List equality checks elements in order, so the same tags in another order make a
        // different request.
        tagIds != other.tagIds -> false
        updatingEvent != other.updatingEvent -> false
        else -> true
    }

    /**
     * Folds in the fields in the same order that equals checks them, multiplying the running
     * result by 31 before adding each next hash.
     */
    override fun hashCode(): Int {
        var result = accessContext.hashCode()
        result = 31 * result + updateType.hashCode()
        result = 31 * result + tagIds.hashCode()
        result = 31 * result + updatingEvent.hashCode()
        return result
    }

    override fun toString(): String =
        "UpdateRankingRequest(accessContext=$accessContext, updateType=$updateType, tagIds=$tagIds, updatingEvent=$updatingEvent)"
}
