/*
 * Diff rules for two kinds of list. Kind 0 casts both items to MenuItem2 and any other kind casts
 * them to WeatherItem, so a list must hold only the matching type or the cast throws. Menu items
 * match by type and weather items by label.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import androidx.recyclerview.widget.DiffUtil
import com.draratro.nfx.app.sfrc.ui.weather.WeatherItem

class MenuDiffCallback(val kind: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                // MenuItem2 declares no equals, so this compares references, and a new instance of
                // the same type counts as changed content.
                return oldItem as MenuItem2 == (newItem as MenuItem2)
            }
            else -> {
                return oldItem as WeatherItem == (newItem as WeatherItem)
            }
        }
    }

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean {
        return when (kind) {
            0 -> {
                return (oldItem as MenuItem2).type == (newItem as MenuItem2).type
            }
            else -> {
                return (oldItem as WeatherItem).label == (newItem as WeatherItem).label
            }
        }
    }
}
