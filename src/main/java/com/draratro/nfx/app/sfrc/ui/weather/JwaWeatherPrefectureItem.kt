package com.draratro.nfx.app.sfrc.ui.weather

import com.draratro.nfx.app.sfrc.weather.Prefecture

/**
 * 都道府県を表すクラスです。
 *
 */
class JwaWeatherPrefectureItem(
    val prefecture: Prefecture,
    val regionId: Int,
    val prefectureId: Int
) : JwaWeatherLocationItem() {
    /**
     * Region 2, prefecture 5 gives "2-5". The key is unique only while the indices refer to the
     * same lists.
     */
    val key = "$regionId-$prefectureId"

    init {
        val behavior = JwaWeatherLocationItem.SelectBehavior.EXPANDABLE
    }

    var shown = false
    var isExpanded = false

    override fun getLabel() = key

    /**
     * The item is visible only while shown.
     */
    override fun isVisible() = shown

    override fun setVisible(visible: Boolean) {
        shown = visible
    }

    /**
     * Equality also compares shown and isExpanded. Toggling either flag makes the item unequal to
     * its earlier state, even with the same key.
     */
    override fun equals(other: Any?): Boolean {
        if (javaClass != other?.javaClass) {
            return false
        }
        other as JwaWeatherPrefectureItem
        return when {
            key != other.key -> false
            shown != other.shown -> false
            isExpanded != other.isExpanded -> false
            else -> true
        }
    }

    /**
     * Hashes the same three fields as equals, so equal items always get equal hashes.
     */
    override fun hashCode() =
        key.hashCode().times(31)
            .plus(shown.hashCode()).times(31)
            .plus(isExpanded.hashCode())

    override fun toString() = "JwaWeatherLocationPrefecture(prefecture=$prefecture, regionId=$regionId, prefectureId=$prefectureId)"
}
