/*
 * Pairs a follow-up load state with the LoadResult it produced, as a value whose equality, hash
 * and string form all depend on both fields, so two instances match only when both parts match.
 */
package com.draratro.nfx.app.sfrc.ui.skim

class FollowUpLoad constructor(
    internal val loadState: FollowUpState,
    internal val loadResult: LoadResult
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FollowUpLoad) return false

        if (loadState != other.loadState) return false
        if (loadResult != other.loadResult) return false
        return true
    }
    override fun hashCode(): Int {
        var result = loadState.hashCode()
        result = 31 * result + loadResult.hashCode()
        return result
    }
    override fun toString(): String {
        return "FollowUpLoadTo(loadState=$loadState, loadResult=$loadResult)"
    }
}
