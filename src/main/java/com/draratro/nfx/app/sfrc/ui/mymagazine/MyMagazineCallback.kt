/*
 * Routes LiveData results to MyMagazineFragment or MyMagazineViewModel through one function
 * object, whose integer id picks the branch. Id 0 rebuilds the pager from a news list and
 * reattaches the tab mediator. Id 1 shows or hides the new marks on tabs. Id 2 moves the pager to
 * a position and clears the view model's selection. Any other id wraps a list in a LiveData that
 * runs on the IO dispatcher. The target must be the type its branch casts to, or a
 * ClassCastException follows. The only state kept between calls is the current TabLayoutMediator.
 */
package com.draratro.nfx.app.sfrc.ui.mymagazine

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.liveData
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.AdapterListUpdateCallback
import androidx.recyclerview.widget.DiffUtil
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.ui.category.CategoryDiffCallback
import com.draratro.nfx.app.sfrc.ui.category.CategoryTabClickListener
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.feed.cache.News
import com.google.android.material.tabs.TabLayoutMediator
import com.draratro.nfx.app.sfrc.ui.category.ContentTabConfiguration
import kotlinx.coroutines.Dispatchers

/**
 * Callbacks of [MyMagazineFragment] and [MyMagazineViewModel], chosen by id.
 */
class MyMagazineCallback(private val target: Any, id: Int) :
    (Any?) -> Any? {

    private val mId = id

    /**
     * Kept across id-0 calls so that the previous mediator is detached before a new one binds the
     * same tab layout and pager.
     */
    private var mMediator: TabLayoutMediator? = null

    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?): Any? {
        when (mId) {
            0 -> {
                val res = arg as List<News>
                AppLogger.debug(MyMagazineFragment::class.java, "### viewModel.myMagazineNews observed ###")

                (target as MyMagazineFragment).apply {
                    val pagerAdapter = binding.pager.adapter as MyMagazinePagerAdapter
                    // The diff is computed while the adapter still holds the old items, because
                    // the clear and addAll below replace them.
                    val diffResult = DiffUtil.calculateDiff(
                        CategoryDiffCallback(
                            pagerAdapter,
                            res,
                            1
                        )
                    )
                    pagerAdapter.items.let {
                        it.clear()
                        it.addAll(res)
                    }
                    diffResult.dispatchUpdatesTo(AdapterListUpdateCallback(pagerAdapter))

                    // The view model's selectedIndex is reapplied after every list update, without
                    // animation.
                    val index = viewModel.selectedIndex
                    binding.pager.setCurrentItem(index, false)

                    mMediator?.detach()
                    // Attaching the mediator creates the tab views, so the listener loop below
                    // must run after this line.
                    mMediator = TabLayoutMediator(binding.tabLayout, binding.pager, ContentTabConfiguration(this, pagerAdapter.items)).also { it.attach() }

                    // The first child of a TabLayout is the strip holding one view per tab, so
                    // index i in the loop matches tab position i.
                    val rootView = binding.tabLayout.getChildAt(0) as ViewGroup

                    for (i in 0 until rootView.childCount) {
                        rootView.getChildAt(i)
                            .setOnLongClickListener(ItemEditLongClickListener(this))
                        rootView.getChildAt(i)
                            .setOnClickListener(CategoryTabClickListener(i, this, res, 1))
                    }

                    uiSequenceProfiler.onPreparedTab()
                }

            }

            1 -> {
                (arg as List<TagUpdateInfo>).forEach { item ->
                    val tagId = item.tagId
                    val fragment = target as MyMagazineFragment
                    // A tag whose id matches no pager item is skipped, and so is a matched
                    // position that has no entry in tabViews.
                    fragment.indexOfNewsId(tagId)?.let {
                        fragment.tabViews[it]?.newMark?.apply {
                            if (item.isNew) {
                                visibility = View.VISIBLE
                                background = fragment.resources.getDrawable(
                                    R.drawable.mymagazine_tab_new_mark,
                                    null
                                )
                            } else {
                                // INVISIBLE hides the mark but keeps its layout space, so the tab
                                // title does not shift.
                                visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }

            // A null position is ignored. Otherwise the pager jumps without animation and both
            // selection values in the view model are reset to null.
            2 -> {
                (arg as Int?)?.let {
                    (target as MyMagazineFragment).apply {
                        this.binding.pager.setCurrentItem(it, false)
                        val model = viewModel
                        model.currentNewsId = null
                        model.selectedPostId.value = null
                    }
                }

            }

            else -> {
                // Only this branch returns a value other than Unit. The LiveData emits the list
                // once, from a coroutine in the view model's scope on Dispatchers.IO.
                val list = arg as List<*>
                val viewModel = target as MyMagazineViewModel
                return liveData(viewModel.viewModelScope.coroutineContext.plus(Dispatchers.IO)) {
                    emit(list)
                }
            }
        }
        // The observer branches produce no value, so Unit is returned for them.
        return Unit
    }
}
