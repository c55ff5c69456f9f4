package com.draratro.nfx.app.sfrc.ui.compose.weather

import com.draratro.nfx.app.sfrc.weather.HourlyForecastInfo

// Scrolls the hourly list to targetIndex; index 0 and indices outside today's forecast are ignored.
internal suspend fun scrollToTodayIndex(
    todayForecast: List<HourlyForecastInfo>,
    targetIndex: Int,
    listState: androidx.compose.foundation.lazy.s_2
) {
    if (todayForecast.isNotEmpty()) {
        // With 24 entries, only 1 to 23 scroll; 0 and 24 do nothing.
        if (targetIndex > 0 && targetIndex < todayForecast.size) {
            listState.scrollToItem(targetIndex)
        }
    }
}
