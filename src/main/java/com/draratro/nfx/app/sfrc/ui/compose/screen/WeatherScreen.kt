/*
 * Composes the weather screen. WeatherContent collects the view model's tabs and passes them to
 * WeatherPagerScreen, which draws a tab row above a horizontal pager. WeatherPagerScreen copies
 * the pager's current page into its own state, which the tab row uses as its selected index.
 * WeatherLocationContent builds one view model and one WeatherManager per location and starts the
 * forecast load. It ties two lifecycle actions to resume and pause, then draws WeatherTop,
 * WeatherRadar, WeatherHourly and WeatherDaily items in a column.
 */
@file:JvmName("WeatherScreenKt")

package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material3.TabRow
import androidx.compose.runtime.Composer
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.platform.LocalContext
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.DispatchAction
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LifecycleResumeEffectScope
import androidx.lifecycle.compose.LocalLifecycleOwner
import app.abtest.WeatherItemCard
import app.compose.util.UiHelper
import app.popup.PopupLambdaDispatcher
import app.tls.AppEntryPoint
import app.ui.compose.DatabaseLambda
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.compose.common.findActivity
import com.draratro.nfx.app.sfrc.ui.compose.weather.WeatherHourlyList
import com.draratro.nfx.app.sfrc.ui.compose.weather.WeatherItemCompose
import com.draratro.nfx.app.sfrc.ui.compose.weather.WeatherPageContent
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDaily
import com.draratro.nfx.app.sfrc.ui.weather.WeatherHourly
import com.draratro.nfx.app.sfrc.ui.weather.WeatherRadar
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTop
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import dagger.hilt.android.EntryPointAccessors

/**
 * The weather screen's page of one location: its view model (PopupLambdaDispatcher kind 14), its
 * ads reset on resume (DispatchAction kind 13) and on pause (DatabaseLambda kind 14), its forecast loaded
 * through a WeatherManager of the location's slot (the page keeps no selection: NoOpLocationSelectListener),
 * then its items in a column.
 */
fun WeatherLocationContent(location: JwaWeatherLocation, settings: androidx.work.CallbackDispatcher?, composer: Composer?, changed: Int) {
    // Keyed on location, the view model is rebuilt only when the location changes; the cast
    // requires kind 14 to return a WeatherContentViewModel.
    val viewModel = remember(location) { PopupLambdaDispatcher(location, 14).invoke(null) as WeatherContentViewModel }
    // The as-cast needs the page to sit in a FragmentActivity; any other host throws
    // ClassCastException.
    val activity = LocalContext.current.findActivity() as FragmentActivity
    val weatherManager = remember(location) {
        // The stored second location's page revises that slot; every other page the first.
        val second = EntryPointAccessors.fromApplication(activity, AppEntryPoint::class.java).dataSource.getWeatherLocation2()
        // The locations are compared with equals, so an equal but distinct instance of the stored
        // second location still gets WEATHER_LOCATION_2, and a null stored value gives
        // WEATHER_LOCATION_1.
        val slot = if (second == location) WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_2 else WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_1
        WeatherManager.newInstance(slot, LogParam.WeatherRegisterFrom.WEATHER_SCREEN, activity, NoOpLocationSelectListener())
    }
    // The load restarts when the location changes and is cancelled when the page leaves
    // composition.
    LaunchedEffect(location) { viewModel.load(weatherManager) }
    val lifecycle = LocalLifecycleOwner.current?.lifecycle
    DisposableEffect(location) {
        // Holds the handler made on the latest resume, so the next pause or the disposal can call
        // onPause on it.
        var pauseHandler: WeatherLocationPauseHandler? = null
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // Every ON_RESUME runs kind 13 again and creates a new pause handler in place of
                // the old one.
                DispatchAction(13, location, viewModel).invoke()
                pauseHandler = lifecycle?.let {
                    DatabaseLambda(14, location, viewModel).invoke(LifecycleResumeEffectScope(it)) as WeatherLocationPauseHandler
                }
            } else if (event == Lifecycle.Event.ON_PAUSE) {
                pauseHandler?.onPause()
                // Clearing the handler stops a later disposal from calling onPause on it a second
                // time.
                pauseHandler = null
            }
        }
        // Adding an observer to a lifecycle that is already resumed delivers ON_RESUME at once.
        // With no lifecycle, kind 13 runs a single time and no pause handler is made.
        if (lifecycle != null) lifecycle.addObserver(observer) else DispatchAction(13, location, viewModel).invoke()
        onDispose {
            // The observer is removed first so no late event arrives. A handler left from a resume
            // without a matching pause gets its onPause here.
            lifecycle?.removeObserver(observer)
            pauseHandler?.onPause()
        }
    }
    // Until contents holds a value, the page draws nothing and returns.
    val items = viewModel.contents.observeAsState().value ?: return
    Column {
        // WeatherRadar is drawn only when settings is non-null; an item of any other type matches
        // no branch and is skipped.
        for (item in items) {
            when (item) {
                is WeatherTop -> WeatherItemCompose(item, settings)
                is WeatherRadar -> if (settings != null) WeatherItemCard(item, settings)
                is WeatherHourly -> WeatherHourlyList(item)
                is WeatherDaily -> UiHelper.showWeatherForecast(item, currentComposer, 0)
            }
        }
    }
}

/**
 * The weather screen's pager (ScreenContentLambda's case 6 restarts it): the tab row of [items]
 * (PagerContentLambda case 1; a tab's tap switches the tab: a city's scrolls the pager) over a
 * pager drawing each tab's page (WeatherSectionContent kind 2).
 */
fun WeatherPagerScreen(modifier: Any?, items: List<*>, viewModel: Any?, ad: Any?, dispatcher: androidx.work.CallbackDispatcher?, composer: Any?, changed: Int) {
    val pagerState = rememberPagerState { items.size }
    // Starts at 0 and follows pagerState.currentPage through the snapshotFlow below, so the
    // selected tab changes when the pager moves to another page.
    val currentPage = remember { mutableStateOf(0) }
    LaunchedEffect(pagerState) { snapshotFlow { pagerState.currentPage }.collect { currentPage.value = it } }
    // This scope lets the tab lambda start pager scrolls from a click handler, which runs outside
    // composition.
    val scope = rememberCoroutineScope()
    val activity = LocalContext.current.findActivity()
    Column {
        TabRow(currentPage.value) { PagerContentLambda(items, currentPage, scope, pagerState, activity, 1).invoke(currentComposer, 0) }
        HorizontalPager(pagerState) { WeatherPageContent(items, it, dispatcher) }
    }
}

/** The weather fragment's content (WeatherComposeLambda kind 0): the pager of the view model's tabs. */
fun WeatherContent(modifier: Any?, viewModel: com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel, dispatcher: androidx.work.CallbackDispatcher?, ad: Any?, composer: Composer?, changed: Int) =
    WeatherPagerScreen(modifier, viewModel.tabs.collectAsState().value, viewModel, ad, dispatcher, composer, 0)
