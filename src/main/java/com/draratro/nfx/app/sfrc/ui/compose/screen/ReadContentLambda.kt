/*
 * Serves as a two-argument callback for two separate uses, chosen by which secondary constructor
 * builds it. The private primary constructor stores a mode flag with untyped target and extra
 * slots, so mode 0 always holds a ReadViewModel and a ScreenManager, and mode 1 always holds a
 * WeatherTab and a Q0_2. invoke casts the slots back according to the mode. Mode 0 logs a
 * same-category selection and then opens that post; mode 1 emits a tab title through calls on the
 * composer.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.LayoutLogTask
import androidx.compose.material3.q3_2
import androidx.compose.runtime.Q0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import com.google.common.base.l_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTab
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabType
import app.ui.helpers.AppUiUtils

// Mode 0: same category content click (content, rank); mode 1: weather tab title (composer, changed flags)
class ReadContentLambda private constructor(
    val mode: Int,
    val target: Any?,
    val position: Int,
    val extra: Any?
) : Function2<Any?, Any?, Unit> {

    /**
     * In mode 0, position is the slot given at construction. It is logged alongside the rank
     * supplied on each call.
     */
    constructor(readViewModel: ReadViewModel?, position: Int, mainViewModel: ScreenManager?) :
        this(0, readViewModel, position, mainViewModel)

    /**
     * In mode 1, the selected-index holder is kept in extra and compared with position every time
     * a title is emitted.
     */
    constructor(viewModel: WeatherTab, selectedIndex: Q0_2, position: Int) :
        this(1, viewModel, position, selectedIndex)

    override fun invoke(first: Any?, second: Any?) {
        when (mode) {
            0 -> {
                // Logging needs a non-null view model, but opening the post below does not. When
                // both are present, the log task is posted before navigation.
                val item = first as ReadSameCategoryContent
                val rank = second as Int
                (target as ReadViewModel?)?.let { vm ->
                    val postId = vm.readArgs.postId
                    val depth = vm.readArgs.depth
                    val sameCategoryPostId = item.sameCategoryPost.uid
                    l_2.n(vm.logClient, postId, "postId", sameCategoryPostId, "sameCategoryPostId")
                    vm.logClient.postLogTask(
                        LogEvent.SELECT_READ_SAME_CATEGORY_CONTENT,
                        LayoutLogTask(rank, depth, position, LogEvent.SELECT_READ_SAME_CATEGORY_CONTENT,
                            vm.logClient, postId, sameCategoryPostId)
                    )
                }
                (extra as ScreenManager?)?.openNewsPost(item.sameCategoryPost.uid, item.sameCategoryNewsId, ReadReferrer.READ_SAME_CATEGORY_POSTS)
            }
            else -> {
                val composer = first as j_2
                // This test masks the low two bits of the second argument. For example, 6 and 3
                // gives 2, so if x() is also true only P() runs and no title is emitted. 7 and 3
                // gives 3, so the code falls through to the title.
                if ((second as Number).toInt() and 3 == 2 && (composer as n_2).x()) {
                    (composer as n_2).P()
                } else {
                    val viewModel = target as WeatherTab
                    when (viewModel.type) {
                        WeatherTabType.CITY -> {
                            val pt = composer as n_2
                            pt.V(-1197245851)
                            // The tab counts as selected when the holder's current value equals
                            // this tab's position, for example value 1 with position 1. A null
                            // city name becomes an empty string.
                            val isSelected = ((extra as Q0_2).value as Number).toInt() == position
                            val text = viewModel.location?.cityName ?: ""
                            q3_2.b(
                                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, AppUiUtils.weatherToggleStyle(isSelected, pt), pt, 0, 0, 65534
                            )
                            // Every tab branch ends with p(false) after the q3_2.b call, matching
                            // the V call that opened that branch.
                            pt.p(false)
                        }
                        WeatherTabType.NOT_SET_DATA -> {
                            val pt = composer as n_2
                            pt.V(-1146990368)
                            // NOT_SET_DATA and SETTING show fixed string resources and always pass
                            // false for selection, so only CITY tabs change with the index.
                            val text = AppUiUtils.getStringRes(pt, R.string.weather_toggle_on)
                            q3_2.b(
                                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, AppUiUtils.weatherToggleStyle(false, pt), pt, 0, 0, 65534
                            )
                            pt.p(false)
                        }
                        WeatherTabType.SETTING -> {
                            val pt = composer as n_2
                            pt.V(-1146982307)
                            val text = AppUiUtils.getStringRes(pt, R.string.weather_toggle_off)
                            q3_2.b(
                                text, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                                null, AppUiUtils.weatherToggleStyle(false, pt), pt, 0, 0, 65534
                            )
                            pt.p(false)
                        }
                        else -> throw l_2.m(composer as n_2, -1147000970, false)
                    }
                }
            }
        }
    }
}
