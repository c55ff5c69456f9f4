/*
 * Represents the footer row of the weather tab list for a given footer mode, with a fixed weight
 * of 2 and no impression. modeName is the enum constant's name, taken once at construction.
 * Selecting a tab writes its index to index, and unselecting writes it to rowIndex. Both take part
 * in equality and hashing along with the mode.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode

class WeatherFooter(
    var index: Int,
    var rowIndex: Int,

    val mode: SkimFooterMode) :
    WeatherTabListener()
{
    val layoutWeight: Int = 2
    val impression: Boolean = false

    val modeName: String

    init {
        modeName = mode.name
    }

    override fun onTabSelected(tabIndex: Int) {
        index = tabIndex
    }

    override fun onTabUnselected(tabIndex: Int) {
        rowIndex = tabIndex
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is WeatherFooter) return false
        if (index != other.index) return false
        if (rowIndex != other.rowIndex) return false
        if (layoutWeight != other.layoutWeight) return false
        if (impression != other.impression) return false
        return mode == other.mode
    }

    override fun hashCode(): Int {
        var result = index
        result = 31 * result + rowIndex
        result = 31 * result + layoutWeight
        result = 31 * result + impression.hashCode()
        result = 31 * result + mode.hashCode()
        // The empty extra message contributes nothing
        return 31 * result
    }

    /**
     * The text always ends with an empty extMessage entry.
     */
    override fun toString(): String {
        return "WeatherFooter(index=$index, rowIndex=$rowIndex, layoutWeight=$layoutWeight, impression=$impression, " +
            "mode=$mode, extMessage=)"
    }
}
