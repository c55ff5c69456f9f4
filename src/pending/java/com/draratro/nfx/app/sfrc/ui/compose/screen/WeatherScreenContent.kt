/*
 * Renders the weather screen body as a column of header, divider, tab row and a pager box, with an
 * optional ad area laid over the bottom of the pager. The tab row and the pager share pagerState:
 * tab clicks scroll the pager through the given scope, and each page change is passed to
 * adManager.onWeatherPageShown. The ad area is driven by weatherAdState.areaState. While that
 * state is INITIAL or LOADING, an ad request is reported at most once per state object. Once it is
 * STABLE or BOUND, an icon is shown that opens weatherDialogState.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.callback.ComposeLocalUtils

import app.ui.helpers.AppUiUtils

import android.app.Activity

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PagerState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.S2_2
import androidx.compose.material3.Tab
import androidx.compose.material3.TabRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.work.CallbackDispatcher

import admanager.AdManager
import app.ui.theme.NewsSuiteColors
import entrypoint.AdManagerEntryPoint

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ui.compose.common.NewsSuiteHeader
import com.draratro.nfx.app.sfrc.ui.compose.weather.WeatherPageContent
import com.draratro.nfx.app.sfrc.ui.dialog.WeatherAdContent
import com.draratro.nfx.app.sfrc.ui.main.MainViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.weather.WeatherAdState
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDialogState

import kotlin.reflect.w

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Body of the weather screen, laid out below the scaffold's top padding.
 */
class WeatherScreenContent(
    val modifier: Modifier,
    val mainViewModel: MainViewModel,
    val selectedIndex: MutableState<Int>,
    val pagerState: PagerState,
    val items: List<*>,
    val adManager: AdManager,
    val scope: CoroutineScope,
    val activity: Activity,
    val snackbarHostState: S2_2,
    val weatherAdState: WeatherAdState?,
    val workManager: CallbackDispatcher,
    val weatherDialogState: WeatherDialogState
) {
    /**
     * Called with the scaffold's padding. Only its top inset is applied, so the bottom inset has
     * no effect on this layout. The tab highlight reads selectedIndex, which this class only reads
     * and never writes.
     */
    @Composable
    operator fun invoke(paddingValues: PaddingValues) {
        Column(
            modifier = modifier
                .padding(top = paddingValues.calculateTopPadding())
                .fillMaxSize()
                .background(NewsSuiteColors.iconAndLine(), RectangleShape)
        ) {
            NewsSuiteHeader(
                modifier,
                AppUiUtils.getStringRes(2131952244),
                mainViewModel::setHomeTabSelectedTabIndexOld,
                if (NewsSuiteColors.isDarkMode()) NewsSuiteColors.headerDark else NewsSuiteColors.headerLight
            )

            HorizontalDivider(
                modifier = Modifier.fillMaxWidth(),
                color = NewsSuiteColors.iconAndLine(),
            )

            // Passing an empty indicator lambda removes the tab row's sliding indicator, so the
            // selected tab is shown only through each Tab's selected flag.
            TabRow(
                selectedTabIndex = selectedIndex.value,
                modifier = Modifier.fillMaxWidth(),
                indicator = {},
            ) {
                // One tab per item, labelled with item.toString(). A tab's index is also the pager
                // page it scrolls to, so items and pages must stay in the same order.
                items.forEachIndexed { index, item ->
                    Tab(
                        selected = selectedIndex.value == index,
                        onClick = { scope.launch { pagerState.animateScrollToPage(index) } },
                        text = { Text(text = item.toString()) },
                    )
                }
            }

            // Keyed on pagerState and items, so the collector restarts whenever either changes.
            // snapshotFlow emits the current page first and then each distinct page after that.
            // getOrNull passes null when the page is outside items, for example page 3 with three
            // items.
            LaunchedEffect(pagerState, items) {
                snapshotFlow { pagerState.currentPage }.collect { page ->
                    adManager.onWeatherPageShown(items.getOrNull(page), activity, scope, snackbarHostState)
                }
            }

            // weight(1f) gives this box all the height left after the header, divider and tabs, so
            // the pager fills it and the ad column can be pinned to its bottom.
            Box(modifier = Modifier.fillMaxWidth().weight(1.0F)) {
                HorizontalPager(
                    state = pagerState,
                    modifier = Modifier.align(Alignment.Center),
                ) { page ->
                    WeatherPageContent(items, page, workManager)
                }

                // Copied into a local so the null check smart-casts the value for the rest of the
                // block.
                val adState = weatherAdState
                if (adState != null) {
                    Column(modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)) {
                        val areaState = adState.areaState
                        // STABLE and BOUND go to the else branch and show the icon. Any other
                        // state shows no icon, and only INITIAL and LOADING report a request.
                        if (areaState != AdAreaState.STABLE && areaState != AdAreaState.BOUND) {
                            // Report the ad request only once while the area is still loading.
                            if ((areaState == AdAreaState.INITIAL || areaState == AdAreaState.LOADING) &&
                                !adState.isRequestLogged
                            ) {
                                // The !! throws if the application instance has not been set.
                                val application = NewsSuiteApplication.instance!!
                                val appAdManager = w.m(application, AdManagerEntryPoint::class.java).adManager()
                                val adInfo = adState.adInfo
                                appAdManager.notifyAdRequest(
                                    adInfo.placeId,
                                    adInfo.placeType,
                                    adInfo.adKey,
                                    adInfo.adOption
                                )
                                // Setting the flag stops later recompositions from reporting
                                // again. For example, a LOADING state with the flag false reports
                                // once, and the next LOADING pass skips the call.
                                adState.isRequestLogged = true
                            }
                        } else {
                            // Right-aligned 24dp icon. Tapping it calls weatherDialogState.show().
                            Image(
                                painter = androidx.compose.ui.res.painterResource(2131230961),
                                contentDescription = null,
                                modifier = Modifier
                                    .size(24.dp)
                                    .background(Color.Transparent, RectangleShape)
                                    .align(Alignment.End)
                                    .clickable(onClick = { weatherDialogState.show() }),
                            )
                        }

                        Box(
                            modifier = Modifier
                                .background(NewsSuiteColors.adAreaBackground(), RectangleShape)
                                .wrapContentSize()
                        ) {
                            // The ad content is composed in every non-null state, including while
                            // loading, inside a wrap-content box on the ad background.
                            WeatherAdContent(adState, weatherDialogState)
                        }
                    }
                }
            }
        }
    }
}
