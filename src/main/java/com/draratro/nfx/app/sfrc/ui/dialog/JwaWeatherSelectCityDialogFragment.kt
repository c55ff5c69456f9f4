/*
 * Shows a dialog for picking a weather city. It inflates a list layout with a progress indicator,
 * loads the location tree from JwaWeatherRepository in the fragment's lifecycle scope, flattens it
 * into one adapter list, and hides the progress once the list is submitted. The OK button's
 * listener receives the adapter, and Cancel goes to a separate listener.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.lifecycleScope
import app.databinding.ProgressListBinding
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherCityItem
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherLocationRegion
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherPrefectureItem
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherLocationItem
import com.draratro.nfx.app.sfrc.ui.weather.WeatherListAdapter
import com.draratro.nfx.app.sfrc.weather.JwaWeatherRepository
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class JwaWeatherSelectCityDialogFragment : HiltWeatherDialogFragment() {

    /**
     * Hilt injects this when the fragment attaches, before onCreateDialog runs, so the load
     * coroutine can use it.
     */
    @Inject
    lateinit var weatherRepository: JwaWeatherRepository

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val activity = requireActivity()

        val inflater = LayoutInflater.from(activity)
        val binding = DataBindingUtil.inflate<ProgressListBinding>(
            inflater,
            R.layout.dialog_weather_location_select,
            null,
            false
        )

        val progress = binding.progress
        val recycler = binding.recyclerView
        val adapter = WeatherListAdapter()
        recycler.adapter = adapter
        // The fetch runs asynchronously, so the dialog is returned at once with the progress still
        // showing; the coroutine is cancelled if the fragment's lifecycle ends first.
        lifecycleScope.launch {
            val response = weatherRepository.getWeatherLocationList()
            val items = mutableListOf<JwaWeatherLocationItem>()
            // Flattens depth first: each region is followed by its prefectures, and each
            // prefecture by its cities, with every item carrying its parents' indices. One region
            // with two prefectures of one and two cities yields six items: region 0, prefecture
            // (0,0), city (0,0,0), prefecture (0,1), city (0,1,0), city (0,1,1).
            response.domesticRegions.forEachIndexed { regionIdx, region ->
                items.add(
                    JwaWeatherLocationRegion(
                        region,
                        regionIdx
                    )
                )
                region.prefectures.forEachIndexed { prefectureIdx, prefecture ->
                    items.add(
                        JwaWeatherPrefectureItem(
                            prefecture,
                            regionIdx,
                            prefectureIdx
                        )
                    )
                    prefecture.cities.forEachIndexed { cityIdx, city ->
                        items.add(
                            JwaWeatherCityItem(
                                city,
                                regionIdx,
                                prefectureIdx,
                                cityIdx
                            )
                        )
                    }
                }
            }
            adapter.submitItems(items)
            // Hidden only after the items are submitted, so the indicator covers the whole load.
            progress.visibility = View.GONE
        }

        val builder =
            AlertDialog.Builder(requireActivity())
                .setTitle(R.string.setting_weather_select_city)
                .setView(binding.root)

        builder.setPositiveButton(
            resources.getString(R.string.common_ok),
            ButtonClickListener(3, adapter, this)
        )

        builder.setNegativeButton(
            resources.getString(R.string.common_cancel),
            DialogClickListener2(this, 2)
        )

        val dialog = builder.create()
        // Tapping outside dismisses the dialog without running either button's listener.
        dialog.setCanceledOnTouchOutside(true)
        return dialog
    }

}
