package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.City

/**
 * 都道府県内の市区町村を表すクラスです。
 *
 */
class JwaWeatherCityItem(
    val city: City,
    val regionId: Int,
    val prefectureId: Int,
    val cityId: Int
) : JwaWeatherLocationItem() {
    /**
     * Region 2, prefecture 5, city 13 gives "2-5-13". The key is unique only while the indices
     * refer to the same lists.
     */
    val key = "$regionId-$prefectureId-$cityId"

    init {
        val behavior = JwaWeatherLocationItem.SelectBehavior.EXPANDABLE
    }

    var shown = false
    var isSelected = false

    override fun getLabel() = key

    /**
     * The item is visible only while shown.
     */
    override fun isVisible() = shown

    override fun setVisible(visible: Boolean) {
        shown = visible
    }

    /**
     * Equality also compares shown and isSelected. Toggling either flag makes the item unequal to
     * its earlier state, even with the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) {
            return false
        }
        other as JwaWeatherCityItem
        return when {
            key != other.key -> false
            shown != other.shown -> false
            isSelected != other.isSelected -> false
            else -> true
        }
    }

    /**
     * Hashes the same three fields as equals, so equal items always get equal hashes.
     */
    override fun hashCode() =
        key.hashCode().times(31)
            .plus(shown.hashCode()).times(31)
            .plus(isSelected.hashCode())

    override fun toString() =
        "JwaWeatherLocationCity(city=$city, regionId=$regionId, prefectureId=$prefectureId, cityId=$cityId)"
}
