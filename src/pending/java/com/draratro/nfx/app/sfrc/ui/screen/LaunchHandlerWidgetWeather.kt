/*
 * Opens the weather widget's URL in a web tab with an empty keyword.
 */
package com.draratro.nfx.app.sfrc.ui.screen

import com.draratro.nfx.app.sfrc.common.WebReferrer

// 天気ウィジェットから起動
internal fun LaunchHandler.handleWidgetWeather(weatherUrl: String) {
    callback?.openWebTab(weatherUrl, "", WebReferrer.WEATHER)
}
