/*
 * Reacts to a category result from another fragment by moving the ranking view model to the
 * matching section. It looks for the ranking section whose title is "ranking_" plus the returned
 * news id, selects that position and starts a scroll on the view model scope.
 */
package com.draratro.nfx.app.sfrc.ui.ranking

import android.os.Bundle
import androidx.fragment.app.FragmentResultListener
import androidx.lifecycle.viewModelScope
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection
import kotlinx.coroutines.launch

class CategoryScrollListener (private val fragment: RankingFragment) : FragmentResultListener {
    override fun onFragmentResult(requestKey: String, bundle: Bundle) {
        val newsId = bundle.getString("bundle_key_category_news_id")
        if (newsId != null) {
            fragment.viewModel.run {
                // The index counts every item, not only the sections
                (itemList.value ?: emptyList()).indexOfFirst { it is SkimSection && it.title == "ranking_$newsId" }
                    .takeIf { it >= 0 }
                    ?.let {
                        // Because the index counts every item, selectedTab holds a list position
                        // and not an ordinal among sections.
                        selectedTab.value = it
                        viewModelScope.launch {
                            // scrollToCategory is called inside launch, so it runs on the view
                            // model scope and not in this callback.
                            scrollToCategory()
                        }
                    }
            }
        }
        // The result is cleared every time, even when the id is missing or no section matches, so
        // the same result is not delivered again.
        fragment.screenManager.supportFragmentManager.clearFragmentResult("bundle_key_category_news_id")
    }
}
