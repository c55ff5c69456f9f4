/*
 * Shows one weather tab as a vertical list of content items with interleaved ad slots, for one of
 * two saved location slots picked by the tab position argument. onCreate builds and registers a
 * WeatherManager that reports location choices back to this fragment, then hands it to the view
 * model to load. onCreateView wires the view model's item and ad LiveData into the adapter. Pause,
 * resume, shown and hidden all funnel into two tasks that reset the ad area states, republish the
 * ad map and pause or resume impression tracking.
 */
package com.draratro.nfx.app.sfrc.ui.weather

import adapter.SkimAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.SimpleItemAnimator
import androidx.recyclerview.widget.k_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor
import com.draratro.nfx.app.sfrc.ui.common.SwipeDetectRecyclerView
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.main.ScreenVisibility
import com.draratro.nfx.app.sfrc.ui.read.ImpressionTracker
import com.draratro.nfx.app.sfrc.ui.settings.JwaWeatherLocationPreference
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import dagger.hilt.android.AndroidEntryPoint
import databinding.WeatherContentBinding
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlinx.coroutines.launch

@AndroidEntryPoint
class JwaWeatherContentFragment : Fragment(), ScreenVisibility, WeatherManager.JwaLocationSelectListener {

    @Inject
    lateinit var strapiApiExecutor: StrapiApiExecutor

    @Inject
    lateinit var screenManager: ScreenManager

    @Inject
    lateinit var adManager: AdManager

    private lateinit var binding: WeatherContentBinding
    private val viewModel: JwaWeatherContentViewModel by viewModels()

    private lateinit var skimAdapter: SkimAdapter
    private var readManager: ImpressionTracker? = null
    /**
     * Empty string when the argument bundle exists but has no location key.
     */
    private lateinit var locationCode: String
    /**
     * Stays -1 when the argument is absent.
     */
    var tabPosition = -1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            locationCode = it.getString(ARG_WEATHER_LOCATION) ?: ""
            tabPosition = it.getInt(ARG_TAB_POSITION, -1)
        }

        // Create WeatherManager for this tab
        val settingLocation = if (tabPosition == 0) {
            JwaWeatherLocationPreference.WeatherLocationSlot.WEATHER_LOCATION_1
        } else {
            JwaWeatherLocationPreference.WeatherLocationSlot.WEATHER_LOCATION_2
        }
        // Passing this as the listener routes location selections from the manager to
        // onLocationSelected below.
        val weatherManager = WeatherManager.newInstance(
            settingLocation,
            LogParam.WeatherRegisterFrom.WEATHER_SCREEN,
            requireActivity(),
            this
        )
        WeatherManagerRegistry.register(weatherManager)

        // The manager is registered before the view model starts loading with it.
        viewModel.load(weatherManager)
        AppLogger.log(javaClass, "### onCreate locationCode: [${locationCode}]###")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AppLogger.log(javaClass, "### onCreateView locationCode: [${locationCode}]###")
        binding = DataBindingUtil.inflate(inflater, R.layout.weather_content, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // A new tracker is built on every view creation, and the adapter below shares that same
        // instance, so impressions recorded by rows and the pause, resume and stop calls in this
        // class act on one tracker.
        readManager = ImpressionTracker(ConcurrentHashMap(), ConcurrentHashMap(), k_2.p()!!)
        skimAdapter = SkimAdapter("jwa_weather_view", readManager!!, weatherContentListener = WeatherContentListener(this@JwaWeatherContentFragment))
        // The loading view stays visible until the first item list arrives in the observer below.
        binding.loadingView.visibility = View.VISIBLE

        val recyclerView: SwipeDetectRecyclerView = binding.recyclerView
        (recyclerView.itemAnimator as SimpleItemAnimator).supportsChangeAnimations = false
        (recyclerView.itemAnimator as SimpleItemAnimator).addDuration = 0L
        (recyclerView.itemAnimator as SimpleItemAnimator).moveDuration = 0L
        (recyclerView.itemAnimator as SimpleItemAnimator).changeDuration = 0L
        (recyclerView.itemAnimator as SimpleItemAnimator).removeDuration = 0L
        recyclerView.setListener(WeatherContentListener(this@JwaWeatherContentFragment))
        recyclerView.layoutManager =
            LinearLayoutManager(
                recyclerView.context,
                LinearLayoutManager.VERTICAL,
                false
            )
        recyclerView.adapter = skimAdapter

        // The first emission hides the loading view; each later list goes to the adapter as it is.
        viewModel.contentItems.observe(viewLifecycleOwner) { items ->
            binding.loadingView.visibility = View.GONE
            skimAdapter.submitList(items)
        }
        // Any new ad map, including the one each pause or resume task publishes, rebinds every row
        // rather than only the ad slots.
        viewModel.adsByPlace.observe(viewLifecycleOwner) {
            skimAdapter.notifyDataSetChanged()
        }

        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        AppLogger.log(javaClass, "### onDestroy ($this)###")
        // Tracking is stopped before its recorded data is cleared.
        readManager?.stop()
        readManager?.clear()
    }

    override fun onPause() {
        super.onPause()
        AppLogger.log(javaClass, "### onPause ($this)###")
        onPauseTask()
    }

    override fun onResume() {
        super.onResume()
        AppLogger.log(javaClass, "### onResume ($this)###")
        onResumeTask()
    }

    /**
     * Showing and resuming share one task, so both may run when the fragment becomes visible.
     */
    override fun onShown() {
        AppLogger.log(javaClass, "### onShown ($this)###")
        onResumeTask()
    }

    override fun onHidden() {
        AppLogger.log(javaClass, "### onHidden ($this)###")
        onPauseTask()
    }

    /**
     * 位置が選択されたときに呼ばれます
     */
    override fun onLocationSelected(
        settingLocation: JwaWeatherLocationPreference.WeatherLocationSlot,
        selectedLocation: JwaWeatherLocation,
    ) {
        // Runs on the fragment's lifecycle scope, so the post is cancelled if the fragment is
        // destroyed first.
        lifecycleScope.launch { strapiApiExecutor.postUserInfo() }
    }

    private fun onPauseTask() {
        AppLogger.log(javaClass, "### onPauseTask ($this)###")
        viewModel.isLoading.value = false
        // The ad requests are fetched again on every pause, and the view model's ad states are
        // refreshed from them before being reset.
        val places = adManager.getAdRequests(AdPlaceType.WEATHER_VIEW_INTERSPACE, "jwa_weather_view", null)
        viewModel.updateAdStates(places)
        // On pause every area goes back to INITIAL and is marked inactive.
        viewModel.adAreaStates.values.forEach {
            it.setState(AdAreaState.INITIAL)
            it.isActive = false
        }
        viewModel.adsByPlace.value = mapOf(AdPlaceType.WEATHER_VIEW_INTERSPACE to places)
        readManager?.pauseTracking()
        // New ads for the interspace and the collapsible footer are requested only while a view
        // exists.
        view?.apply {
            adManager.requestAd(AdPlaceType.WEATHER_VIEW_INTERSPACE)
            adManager.requestAd(AdPlaceType.WEATHER_VIEW_COLLAPSIBLE_FOOTER)
        }
    }

    private fun onResumeTask() {
        AppLogger.log(javaClass, "### onResumeTask ($this)###")
        viewModel.isLoading.value = true
        val places = adManager.getAdRequests(AdPlaceType.WEATHER_VIEW_INTERSPACE, "jwa_weather_view", null)
        viewModel.updateAdStates(places)
        // Unlike pause, areas become LOADABLE here, yet stay inactive.
        viewModel.adAreaStates.values.forEach {
            it.setState(AdAreaState.LOADABLE)
            it.isActive = false
        }
        viewModel.adsByPlace.value = mapOf(AdPlaceType.WEATHER_VIEW_INTERSPACE to places)
        readManager?.resumeTracking()
    }

    /**
     * Argument keys read in onCreate.
     */
    companion object {
        const val ARG_WEATHER_LOCATION = "weather_location"
        const val ARG_TAB_POSITION = "tab_position"
    }
}
