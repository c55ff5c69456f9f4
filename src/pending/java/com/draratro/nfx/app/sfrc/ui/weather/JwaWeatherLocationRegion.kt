package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.DomesticRegion

class JwaWeatherLocationRegion(
    val region: DomesticRegion,
    val regionIndex: Int
) : JwaWeatherLocationItem() {

    var expanded = false

    override fun getLabel() = regionIndex.toString()

    init {
        // Regions open their prefectures in place when selected
        val selectBehavior = JwaWeatherLocationItem.SelectBehavior.EXPANDABLE
    }

    override fun isVisible() = true

    /**
     * Equality and hash use only label (regionIndex as text) and expanded. Regions with the same
     * index compare equal whatever their region object, and toggling expanded changes both
     * results.
     */
    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) return false
        other as JwaWeatherLocationRegion
        if (getLabel() != other.getLabel()) return false
        if (expanded != other.expanded) return false
        return true
    }

    override fun hashCode(): Int {
        var result = getLabel().hashCode()
        result = 31 * result + expanded.hashCode()
        return result
    }

    override fun toString(): String {
        return "JwaWeatherLocationRegion(region=$region, regionIndex=$regionIndex)"
    }
}
