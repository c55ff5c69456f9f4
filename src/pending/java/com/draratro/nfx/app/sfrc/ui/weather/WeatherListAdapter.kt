package com.draratro.nfx.app.sfrc.ui.weather

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import app.databinding.WeatherDailyBinding
import app.databinding.WeatherHourlyBinding
import app.databinding.WeatherItemBinding

import com.draratro.nfx.app.sfrc.ui.menu.MenuDiffCallback

class WeatherListAdapter :
    ListAdapter<JwaWeatherLocationItem, RecyclerView.ViewHolder>(MenuDiffCallback(1)) {

    private var pendingItems: Any? = null
    /**
     * Holds every row, hidden ones included. Only the visible subset is submitted, so adapter
     * positions and getItem refer to the filtered list.
     */
    private var items: List<JwaWeatherLocationItem> = emptyList()

    // Opens or closes a region and refreshes the visible rows
    private val clickListener: (JwaWeatherLocationItem) -> Unit = { item ->
        if (item is JwaWeatherLocationRegion) {
            // Only regions react to clicks. Prefecture and city rows reach this listener with no
            // effect.
            item.expanded = !item.expanded
            // Refiltering the full list applies the toggled expanded state to isVisible.
            setItems(ArrayList(items))
        }
    }

    // Keeps the full list and shows only the visible entries
    fun setItems(list: ArrayList<JwaWeatherLocationItem>) {
        items = list

        val filtered = ArrayList<JwaWeatherLocationItem>()
        for (item in list) {
            if (item.isVisible) {
                filtered.add(item)
            }
        }
        submitList(filtered)

    }

    /**
     * These numbers must match onCreateViewHolder. Any other item maps to 0, which
     * onCreateViewHolder rejects with IllegalStateException.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is JwaWeatherLocationRegion -> 1
            is JwaWeatherLocationPrefecture -> 2
            is JwaWeatherLocationCity -> 3
            else -> 0 // Default view type
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        // Each holder class is paired with one item type in onCreateViewHolder. The casts below
        // hold only while both mappings stay in step, and a mismatch throws ClassCastException.
        if (holder is WeatherHourlyViewHolder) {
            val region = item as JwaWeatherLocationRegion
            val binding = holder.binding
            binding.item = region
            binding.root.setOnClickListener { clickListener(region) }
            binding.executePendingBindings()
        } else if (holder is WeatherDailyViewHolder) {
            val prefecture = item as JwaWeatherLocationPrefecture
            val binding = holder.binding
            binding.item = prefecture
            binding.root.setOnClickListener { clickListener(prefecture) }
            binding.executePendingBindings()
        } else if (holder is WeatherItemViewHolder) {
            val city = item as JwaWeatherLocationCity
            val binding = holder.binding
            binding.item = city
            binding.root.setOnClickListener { clickListener(city) }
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
