/*
 * Acts as a one-argument callback for changes to SkimViewModel's LiveData, choosing its behaviour
 * from the index fixed at construction. Index 0 turns a post list into a new LiveData that loads
 * posts in the background; the other two indexes set up ad areas once both enableFunctions is
 * non-empty and skimAdInfo is present.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.Dispatchers

// SkimViewModel の LiveData 変更時の処理（0: 記事一覧, 1: enableFunctions, それ以外: skimAdInfo）
class SkimStateObserver(
    private val viewModel: SkimViewModel,
    private val index: Int
) : (Any?) -> Any? {
    /**
     * Returns the new LiveData for index 0 and Unit for every other case.
     */
    override fun invoke(value: Any?): Any? {
        return when (index) {
            0 -> {
                val it = value as List<*>
                // The liveData builder runs loadPosts on the IO dispatcher within the view model's
                // scope and emits its result once the returned LiveData is observed.
                liveData(viewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
                    emit(viewModel.loadPosts(it))
                }
            }
            1 -> {
                val list = value as List<*>
                AppLogger.debug(viewModel, "[ads]enableFunctions changed: " + viewModel.newsId)
                // This branch and the skimAdInfo branch apply the same test from opposite sides,
                // so the ad setup runs on whichever of the two values arrives second.
                if (list.isEmpty()) {
                    Unit
                } else if (viewModel.skimAdInfo.value == null) {
                    Unit
                } else {
                    // Fetches the ad requests, prepares the areas and marks each one LOADABLE
                    // before publishing adFunctionInfo, so observers of that value find the areas
                    // ready.
                    val type = AdPlaceType.SKIM
                    val newsId = viewModel.newsId
                    val functionInfoList = viewModel.adManager.getAdRequests(type, newsId, null)
                    viewModel.prepareAdAreas(functionInfoList)
                    for (adArea in viewModel.adAreas.values) {
                        adArea.setState(AdAreaState.LOADABLE)
                    }
                    viewModel.adFunctionInfo.value = functionInfoList
                    AppLogger.debug(viewModel, "[ads]setValue[functionInfo]: " + newsId + "}")
                    Unit
                }
            }
            else -> {
                val entity = value as AdInfoEntity?
                AppLogger.debug(viewModel, "[ads]skimAdInfo changed: " + viewModel.newsId)
                // A null enableFunctions value counts the same as an empty one, and neither sets
                // up ads.
                val functions = viewModel.enableFunctions.value as Collection<*>?
                if (functions != null && !functions.isEmpty()) {
                    if (entity == null) {
                        Unit
                    } else {
                        val type = AdPlaceType.SKIM
                        val newsId = viewModel.newsId
                        val functionInfoList = viewModel.adManager.getAdRequests(type, newsId, null)
                        viewModel.prepareAdAreas(functionInfoList)
                        for (adArea in viewModel.adAreas.values) {
                            adArea.setState(AdAreaState.LOADABLE)
                        }
                        viewModel.adFunctionInfo.value = functionInfoList
                        AppLogger.debug(viewModel, "[ads]setValue[adInfo]: " + newsId)
                        Unit
                    }
                } else {
                    Unit
                }
            }
        }
    }
}
