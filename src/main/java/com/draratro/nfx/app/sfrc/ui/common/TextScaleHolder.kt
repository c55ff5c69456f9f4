/*
 * Holds the app preferences and four text-scale factors read from AppInfoManager at construction.
 */
package com.draratro.nfx.app.sfrc.ui.common

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager

class TextScaleHolder(
    context: NewsSuiteApplication,
    appInfoManager: AppInfoManager,
    preferences: NewsSuitePreferences
) {
    val preferences = preferences

    /**
     * Ordered small, normal, large, extra large, so indexes 0 to 3 map to those sizes; the values
     * are read once and not refreshed.
     */
    val textScales = floatArrayOf(
        appInfoManager.getFloat(AppInfoFloat.SMALL_TEXT_SCALE_V20),
        appInfoManager.getFloat(AppInfoFloat.NORMAL_TEXT_SCALE_V20),
        appInfoManager.getFloat(AppInfoFloat.LARGE_TEXT_SCALE_V20),
        appInfoManager.getFloat(AppInfoFloat.EXTRA_LARGE_TEXT_SCALE_V20)
    )

}
