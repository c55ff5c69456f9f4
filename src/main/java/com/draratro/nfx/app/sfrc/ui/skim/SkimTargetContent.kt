/*
 * Represents a target-content slot in the skim item list, with fixed flags and a mutable position.
 * The index and rowIndex properties are backed by private fields seeded from the constructor.
 * copy() rebuilds the item from the current values with impression forced to true. Equality and
 * hashing cover every constructor value.
 */
package com.draratro.nfx.app.sfrc.ui.skim

class SkimTargetContent(
    override val id: String,
    index: Int,
    rowIndex: Int,
    override val layoutWeight: Int,
    val impression: Boolean,
    val enableCluster: Boolean,
    val closed: Boolean,
    val place: String,
    val contentIndex: Int,
) : SkimItem() {

    private var indexValue: Int = index
    private var rowIndexValue: Int = rowIndex

    /**
     * Takes the current index and rowIndex rather than the constructor's, so a moved item keeps
     * its new position. Impression is always true in the result, even if it is false here.
     */
    fun copy(): SkimTargetContent {
        return SkimTargetContent(
            id, indexValue, rowIndexValue, layoutWeight, true, enableCluster, closed, place, contentIndex
        )
    }

    override var index: Int
        get() = indexValue
        set(value) {
            indexValue = value
        }

    override var rowIndex: Int
        get() = rowIndexValue
        set(value) {
            rowIndexValue = value
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SkimTargetContent) return false
        if (id != other.id) return false
        // Position fields are compared too, so changing index or rowIndex while the item is in a
        // hash set or used as a map key breaks lookup.
        if (indexValue != other.indexValue) return false
        if (rowIndexValue != other.rowIndexValue) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        if (enableCluster != other.enableCluster) return false
        if (closed != other.closed) return false
        if (place != other.place) return false
        if (contentIndex != other.contentIndex) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + indexValue
        result = 31 * result + rowIndexValue
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + enableCluster.hashCode()
        result = 31 * result + closed.hashCode()
        result = 31 * result + place.hashCode()
        result = 31 * result + contentIndex
        return result
    }

    override fun toString(): String {
        return "SkimTargetContent(id=$id, index=$indexValue, rowIndex=$rowIndexValue, layoutWeight=$layoutWeight, " +
            "impression=$impression, enableCluster=$enableCluster, closed=$closed, place=$place, " +
            "contentIndex=$contentIndex)"
    }
}
