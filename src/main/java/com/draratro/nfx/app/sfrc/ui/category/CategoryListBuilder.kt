/*
 * Rebuilds the list held in tagsSource whenever it runs, in one of two ways chosen by mode. Mode 0
 * joins the Tag list with the TagReference list into News tabs, puts a ranking tab first and can
 * restore the page for a pending id on CategoryViewModel. Any other mode builds the weather
 * screen's sections with optional ad slots between them, numbered in display order. Both paths
 * stop quietly if any of the three sources has no value yet. Both finish by writing the new list
 * back into tagsSource.
 */
package com.draratro.nfx.app.sfrc.ui.category

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.ParentInfo
import com.draratro.nfx.app.sfrc.common.ServiceType
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterMode
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDaily
import com.draratro.nfx.app.sfrc.ui.weather.WeatherFooter
import com.draratro.nfx.app.sfrc.ui.weather.WeatherHourly
import com.draratro.nfx.app.sfrc.ui.weather.WeatherRadar
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTabListener
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTop
import com.draratro.nfx.app.sfrc.util.StringHelper
import com.draratro.nfx.app.sfrc.weather.JwaWeatherForecastItem
import dagger.hilt.android.EntryPointAccessors
import app.tls.AppEntryPoint
import converter.toNews
import app.feed.cache.News

/**
 * A Function1 so it can serve as a LiveData callback, for example through
 * LiveDataFunctionObserver; the value passed in is not read, and all three sources are read again
 * on each call.
 */
class CategoryListBuilder(
    private val tagsSource: MutableLiveData<Any?>,
    private val weatherSource: LiveData<Any?>,
    private val mapSource: LiveData<Any?>,
    private val owner: ViewModel,
    private val mode: Int
) : Function1<Any?, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        // mode 0 needs owner to be a CategoryViewModel; any other value needs a
        // WeatherContentViewModel, because each branch casts owner to that type.
        when (mode) {
            0 -> {
                // tagsSource only acts as a gate here, so nothing is built until it has been given
                // a first value.
                val list = tagsSource.value ?: return
                val tagsList = weatherSource.value ?: return
                val references = mapSource.value ?: return

                val sortedList = mutableListOf<News>()
                for (tag in tagsList as List<Tag>) {
                    // Only the first reference whose childId equals the tag's id is used. A tag
                    // with no reference is converted on its own through toNews.
                    val ref = (references as List<TagReference>).find { it.childId == tag.tagId }
                    if (ref == null) {
                        sortedList.add(toNews(tag))
                        continue
                    }
                    // Parent id, network, order and visibility come from the reference; the name
                    // and the editable, hideable and extra flags come from the tag. The tag name
                    // is URL-decoded.
                    sortedList.add(News(
                        ref.parentId,
                        ref.childId,
                        ServiceType.fromId(ref.networkId),
                        StringHelper.urlDecode(tag.name),
                        ref.childOrder,
                        tag.positionEditable,
                        tag.hideable,
                        ref.visible,
                        tag.webviewExtraInfo))
                }

                // The ranking tab is put in at position 0, so each joined tab sits one place
                // later. With three tags, the tabs end up at 1 to 3.
                sortedList.add(0, News(
                    ParentInfo.BLEND_NEWS.id,
                    "ranking",
                    ServiceType.RANKING,
                    NewsSuiteApplication.instance?.getString(R.string.ranking_tab_name, *arrayOf<Any>()) ?: "",
                    0,
                    false,
                    false,
                    true,
                    null
                ))

                val viewModel = owner as CategoryViewModel
                val currentId = viewModel.currentId
                // A pending id is matched against the final list, ranking tab included. The
                // refresh index is posted, not set, so observers get it on a later main-thread
                // pass.
                if (currentId != null) {
                    val index = sortedList.indexOfFirst { it.uid == currentId }
                    if (index >= 0) {
                        viewModel.refreshTrigger.postValue(index)
                        viewModel.currentPage = index
                    }
                    // The pending id is cleared even if no tab matched, so a stale id is used at
                    // most once.
                    viewModel.currentId = null
                }

                // Setting value rather than posting it means this path has to run on the main
                // thread.
                tagsSource.value = sortedList
            }
            else -> {
                val list = tagsSource.value ?: return
                val weatherForecast = weatherSource.value ?: return
                val forecastMap = mapSource.value ?: return

                val result = mutableListOf<WeatherTabListener>()
                val forecastItem = weatherForecast as JwaWeatherForecastItem
                val allForecast = forecastItem.forecast

                // With no forecast the weather screen gets an empty list.
                val finalList = if (allForecast == null) {
                    result.toList()
                } else {
                    // Needs NewsSuiteApplication.instance to be set, because of the non-null
                    // assertion.
                    val appComponent = EntryPointAccessors.fromApplication(
                        NewsSuiteApplication.instance!!,
                        AppEntryPoint::class.java
                    )
                    val accountManager = appComponent.accountManager

                    var index = 0
                    // The top section is added without an index. The sections after it count from
                    // 1.
                    result.add(WeatherTop(allForecast))

                    var position = index + 1
                    // Ad slots 0 to 3 are looked up by the interspace key plus ":" and the slot
                    // number; a missing entry just leaves that gap out.
                    val adKey = AdPlaceType.WEATHER_VIEW_INTERSPACE.adInfoKey + ":0"
                    val adState = (owner as WeatherContentViewModel).adStateMap[adKey]
                    if (adState != null) {
                        adState.apply {
                            this.index = index + 1
                            result.add(this)
                        }
                        // With ad slot 0 present the hourly section moves from 1 to 2.
                        position = index + 2
                    }

                    // The hourly, radar and daily sections each take the running index for both
                    // constructor arguments. With all four ads present they land at 2, 4 and 6,
                    // with the ads at 1, 3, 5 and 7.
                    val hourly = WeatherHourly(position, position, allForecast)
                    var nextIndex = position + 1
                    result.add(hourly)

                    val adKey1 = AdPlaceType.WEATHER_VIEW_INTERSPACE.adInfoKey + ":1"
                    val adState1 = (owner as WeatherContentViewModel).adStateMap[adKey1]
                    if (adState1 != null) {
                        adState1.apply {
                            this.index = nextIndex
                            result.add(this)
                            nextIndex++
                        }
                    }

                    val radar = WeatherRadar(nextIndex, nextIndex, allForecast)
                    var afterRadarIndex = nextIndex + 1
                    result.add(radar)

                    val adKey2 = AdPlaceType.WEATHER_VIEW_INTERSPACE.adInfoKey + ":2"
                    val adState2 = (owner as WeatherContentViewModel).adStateMap[adKey2]
                    if (adState2 != null) {
                        adState2.apply {
                            this.index = afterRadarIndex
                            result.add(this)
                            afterRadarIndex++
                        }
                    }

                    val daily = WeatherDaily(afterRadarIndex, afterRadarIndex, allForecast)
                    result.add(daily)

                    val adKey3 = AdPlaceType.WEATHER_VIEW_INTERSPACE.adInfoKey + ":3"
                    val adState3 = (owner as WeatherContentViewModel).adStateMap[adKey3]
                    if (adState3 != null) {
                        adState3.apply {
                            // Slot 3 sits one after the daily section. The index is then increased
                            // so the footer follows this ad.
                            this.index = afterRadarIndex + 1
                            result.add(this)
                            afterRadarIndex++
                        }
                    }

                    // Footer mode follows the collapsible banner setting
                    val footerMode = if (accountManager.getBoolean(AppInfoBoolean.WEATHER_COLLAPSIBLE_BANNER_ENABLE)) {
                        SkimFooterMode.COLLAPSIBLE_BANNER
                    } else {
                        SkimFooterMode.FULL
                    }

                    // The footer always comes after the last index. That gives 8 with all four ads
                    // and 4 with none.
                    result.add(WeatherFooter(afterRadarIndex + 1, afterRadarIndex + 1, footerMode))

                    var finalIndex = 0
                    // Each entry gets its position in result, top included, passed first to
                    // onTabSelected and then to onTabUnselected.
                    for (tab in result) {
                        tab.onTabSelected(finalIndex)
                        tab.onTabUnselected(finalIndex)
                        finalIndex++
                    }
                    result.toList()
                }

                // Same main-thread rule as the mode 0 path.
                tagsSource.value = finalList
            }
        }
    }
}
