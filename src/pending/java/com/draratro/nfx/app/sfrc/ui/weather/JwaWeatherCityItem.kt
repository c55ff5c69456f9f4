package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.City

/**
 * 都道府県内の市区町村を表すクラスです。
 *
 */
class JwaWeatherCityItem(
    val city: City,
    val regionIndex: Int,
    val prefectureIndex: Int,
    val cityIndex: Int
) : JwaWeatherLocationItem() {
    /**
     * Region 2, prefecture 5, city 13 gives "2-5-13". The key is unique only while the indices
     * refer to the same lists.
     */
    val key = "$regionIndex-$prefectureIndex-$cityIndex"

    init {
        val behavior = JwaWeatherLocationItem.SelectBehavior.EXPANDABLE
    }

    var expanded = false
    var selected = false

    override fun getLabel() = key

    /**
     * The item is visible only while expanded.
     */
    override fun isVisible() = expanded

    /**
     * Equality also compares expanded and selected. Toggling either flag makes the item unequal to
     * its earlier state, even with the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) {
            return false
        }
        other as JwaWeatherCityItem
        return when {
            key != other.key -> false
            expanded != other.expanded -> false
            selected != other.selected -> false
            else -> true
        }
    }

    /**
     * Hashes the same three fields as equals, so equal items always get equal hashes.
     */
    override fun hashCode() =
        key.hashCode().times(31)
            .plus(expanded.hashCode()).times(31)
            .plus(selected.hashCode())

    override fun toString() =
        "JwaWeatherLocationCity(city=$city, regionIndex=$regionIndex, prefectureIndex=$prefectureIndex, cityIndex=$cityIndex)"
}
