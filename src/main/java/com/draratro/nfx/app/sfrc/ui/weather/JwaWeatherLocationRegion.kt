package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.DomesticRegion

class JwaWeatherLocationRegion(
    val region: DomesticRegion,
    val regionId: Int
) : JwaWeatherLocationItem() {

    var isExpanded = false

    override fun getLabel() = regionId.toString()

    init {
        // Regions open their prefectures in place when selected
        val selectBehavior = JwaWeatherLocationItem.SelectBehavior.EXPANDABLE
    }

    override fun isVisible() = true

    /** Regions are always shown. */
    override fun setVisible(visible: Boolean) {}

    /**
     * Equality and hash use only label (regionId as text) and isExpanded. Regions with the same
     * index compare equal whatever their region object, and toggling isExpanded changes both
     * results.
     */
    override fun equals(other: Any?): Boolean {
        if (this.javaClass != other?.javaClass) return false
        other as JwaWeatherLocationRegion
        if (getLabel() != other.getLabel()) return false
        if (isExpanded != other.isExpanded) return false
        return true
    }

    override fun hashCode(): Int {
        var result = getLabel().hashCode()
        result = 31 * result + isExpanded.hashCode()
        return result
    }

    override fun toString(): String {
        return "JwaWeatherLocationRegion(region=$region, regionId=$regionId)"
    }
}
