/*
 * Reacts to a tap on the weather area, treating mode 0 as a long tap and every other mode as a
 * normal tap. When the shared error flag is set, both kinds put the section into ERROR and pass it
 * to the listener. Otherwise a long tap asks the listener to retry, a normal tap asks it to scroll
 * to the top, and each logs its own action.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionJwaWeather
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Ref
import app.activitylog.tasks.ActivityLogManager

class WeatherAreaTapAction(
    val hasError: Ref.BooleanRef,
    val section: SkimSectionJwaWeather,
    val listener: SkimActionListener?,
    val logger: ActivityLogManager?,
    val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        when (mode) {
            0 -> {
                // Long tap
                if (hasError.element) {
                    section.setState(SectionState.ERROR)
                    if (listener != null) {
                        listener.onSectionSelected(section)
                    }
                } else {
                    if (listener != null) {
                        listener.onRetry()
                    }

                    logger?.logAction(ActionLog.LONG_TAP_SKIM_WEATHER_AREA)
                }
            }
            else -> {
                // Normal tap
                if (hasError.element) {
                    section.setState(SectionState.ERROR)
                    if (listener != null) {
                        listener.onSectionSelected(section)
                    }
                } else {
                    if (listener != null) {
                        listener.onScrollToTop()
                    }

                    logger?.logAction(ActionLog.TAP_SKIM_WEATHER_AREA)
                }
            }
        }
    }
}
