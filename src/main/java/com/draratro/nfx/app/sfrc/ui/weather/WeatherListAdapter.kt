/*
 * Shows a region, prefecture and city picker as a RecyclerView list. submitItems keeps the full
 * row list and hands only the visible rows to ListAdapter, which diffs them with the menu diff
 * callback. Each row kind maps to its own view type, binding and holder, and each bound row gets a
 * TaggedClickListener that carries the row. selectedLocation reads the full list, not the shown
 * one, to build the chosen city's location.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.databinding.WeatherDailyBinding
import app.dispatch2.TaggedClickListener
import app.databinding.WeatherHourlyBinding
import app.databinding.WeatherItemBinding

import com.draratro.nfx.app.sfrc.ui.menu.MenuDiffCallback
import com.google.android.gms.internal.consent_sdk.c_2
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation

/**
 * The unchecked cast turns the menu diff callback into an item callback for location rows, and the
 * suppression covers it.
 */
@Suppress("UNCHECKED_CAST")
class WeatherListAdapter :
    ListAdapter<JwaWeatherLocationItem, RecyclerView.ViewHolder>(MenuDiffCallback(1) as DiffUtil.ItemCallback<JwaWeatherLocationItem>) {

    private var pendingItems: Any? = null
    /**
     * Holds every row, hidden ones included. Only the visible subset is submitted, so adapter
     * positions and getItem refer to the filtered list. The rows' clicks (TaggedClickListener)
     * change them in place and submit them again.
     */
    var items: List<JwaWeatherLocationItem> = emptyList()

    /** The chosen city with its prefecture's name, or null while none is chosen. */
    val selectedLocation: JwaWeatherLocation?
        get() {
            // Only the first selected city counts; with none, the getter returns null before it
            // looks for a prefecture.
            val city = items.firstOrNull { it is JwaWeatherCityItem && it.isSelected } as JwaWeatherCityItem?
                ?: return null
            // A prefecture matches only when both its regionId and prefectureId equal the city's;
            // with no match the location gets an empty prefecture name.
            val prefecture = items.firstOrNull {
                it is JwaWeatherPrefectureItem && it.regionId == city.regionId &&
                    it.prefectureId == city.prefectureId
            } as JwaWeatherPrefectureItem?
            return JwaWeatherLocation(city.city.code, prefecture?.prefecture?.name ?: "", city.city.name)
        }

    // Keeps the full list and shows only the visible entries
    fun submitItems(list: MutableList<JwaWeatherLocationItem>) {
        // The caller's list is stored as is, so items and the caller share one list object.
        items = list

        // A fresh list is built on each call, so ListAdapter, which ignores a resubmitted
        // identical list, diffs against the new visibility states.
        val filtered = ArrayList<JwaWeatherLocationItem>()
        for (item in list) {
            if (item.isVisible) {
                filtered.add(item)
            }
        }
        submitList(filtered)

    }

    /**
     * Types follow the submitted visible list; any other row kind gets 0, which onCreateViewHolder
     * rejects with an IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is JwaWeatherLocationRegion -> 1
            is JwaWeatherPrefectureItem -> 2
            is JwaWeatherCityItem -> 3
            else -> 0 // Default view type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Holder classes follow the view types, so the casts below hold: the hourly holder carries
        // regions, the daily holder carries prefectures and the item holder carries cities.
        if (holder is WeatherHourlyViewHolder) {
            val region = item as JwaWeatherLocationRegion
            val binding = holder.binding
            binding.item = region
            binding.root.setOnClickListener(TaggedClickListener(5, region, c_2(this, 0)))
            binding.executePendingBindings()
        } else if (holder is WeatherDailyViewHolder) {
            val prefecture = item as JwaWeatherPrefectureItem
            val binding = holder.binding
            binding.item = prefecture
            binding.root.setOnClickListener(TaggedClickListener(4, prefecture, c_2(this, 0)))
            binding.executePendingBindings()
        } else if (holder is WeatherItemViewHolder) {
            val city = item as JwaWeatherCityItem
            val binding = holder.binding
            binding.item = city
            binding.root.setOnClickListener(TaggedClickListener(3, city, c_2(this, 0)))
            binding.executePendingBindings()
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            1 -> {
                val binding = WeatherHourlyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                WeatherHourlyViewHolder(binding.root).also { it.binding = binding }
            }
            2 -> {
                val binding = WeatherDailyBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                WeatherDailyViewHolder(binding.root).also { it.binding = binding }
            }
            3 -> {
                val binding = WeatherItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
                WeatherItemViewHolder(binding.root).also { it.binding = binding }
            }
            else -> throw IllegalStateException()
        }
    }
}
