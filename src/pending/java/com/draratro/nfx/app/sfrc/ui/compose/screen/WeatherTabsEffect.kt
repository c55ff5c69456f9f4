package com.draratro.nfx.app.sfrc.ui.compose.screen

import android.app.Activity
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.snapshotFlow
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab
import kotlinx.coroutines.CoroutineScope
import app.activitylog.tasks.ActivityLogManager

// Forwards the pager's page changes to the tab collector
suspend fun collectWeatherTabs(
    pagerState: PagerState,
    logClient: ActivityLogManager?,
    weatherTabs: List<WeatherTab>,
    scope: CoroutineScope,
    hostState: SnackbarHostState,
    activity: Activity?
) = snapshotFlow { pagerState.settledPage }
    .collect(WeatherTabCollector(logClient, weatherTabs, scope, hostState, activity))
