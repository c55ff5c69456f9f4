/*
 * Shows the category editor. A fixed "ranking" row sits on top, followed by one row per tag id
 * from the category manager, each filled from its news entry. Rows are reordered by dragging
 * through a ReorderTouchCallback of kind 0. That callback reads adapter, binding, the managers and
 * buildItemList from this fragment, so all of them must be set before a drag starts. The list is
 * rebuilt from the repository after each move.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.ItemTouchHelper

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

import dagger.hilt.android.AndroidEntryPoint
import app.databinding.RecyclerEmptyBinding
import javax.inject.Inject
import app.dispatch2.TouchListener
import app.activitylog.tasks.ActivityLogManager

@AndroidEntryPoint
class CategoryEditFragment : Hilt_CategoryEditFragment() {
    @Inject lateinit var logClient: ActivityLogManager
    @Inject lateinit var itemRepository: ItemRepository
    @Inject lateinit var campaignManager: CampaignManager
    @Inject lateinit var dailyCampaignManager: DailyCampaignManager
    lateinit var adapter: CategoryEditAdapter
    lateinit var binding: RecyclerEmptyBinding

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Skips all setup when the fragment has no activity, leaving adapter uninitialized.
        activity ?: return
        binding.textView.setOnTouchListener(TouchListener(4))

        adapter = CategoryEditAdapter(this)
        binding.recyclerView.adapter = adapter
        // Kind 0 tells the callback to cast its fragment to CategoryEditFragment.
        ItemTouchHelper(ReorderTouchCallback(this, 0)).also { it.attachToRecyclerView(binding.recyclerView) }

        adapter.items = buildItemList()
        adapter.notifyDataSetChanged()

        // Header space is three title heights plus two top margins; with 40px titles and 8px
        // margins that is 120 + 16 = 136px.
        val headerHeight = ((resources.getDimensionPixelSize(R.dimen.recycler_header_title_height) * 3).toFloat() + resources.getDimensionPixelSize(R.dimen.recycler_header_title_margin_top) * 2).toInt()
        // The same height pads the list top and sizes the overlaid text view, so the first row
        // starts below the header.
        binding.recyclerView.setPadding(binding.recyclerView.paddingLeft, headerHeight, binding.recyclerView.paddingRight, binding.recyclerView.paddingBottom)
        binding.textView.height = headerHeight
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Runs before onViewCreated, which relies on binding being set here.
        binding = DataBindingUtil.inflate<RecyclerEmptyBinding>(inflater, R.layout.fragment_category_edit, container, false)
        return binding.root
    }

    /**
     * Called again by the drag callback after each move and drop, so the order shown always
     * follows the repository's tag order.
     */
    fun buildItemList(): ArrayList<CategoryEditItem> {
        activity ?: return ArrayList()

        val items = ArrayList<CategoryEditItem>()
        val categoryNews = itemRepository.categoryManager.getTagIds(false)

        // Visible but neither movable nor hideable, so this row cannot be dragged and nothing can
        // be dropped onto it.
        items.add(CategoryEditItem("ranking", getString(R.string.popular_trend), true, false, false))

        for (id in categoryNews) {
            // When no news exists for an id, the row keeps an empty title and all three flags stay
            // true.
            var title = ""
            var isHidden = true
            var isRead = true
            var isFavorite = true
            val news = itemRepository.getNewsById(id)
            if (news != null) {
                title = news.headline
                // Fields map by position: visible to visible, positionEditable to movable,
                // hideable to hideable, whatever the local names say.
                isHidden = news.visible
                isRead = news.positionEditable
                isFavorite = news.hideable
            }
            items.add(CategoryEditItem(id, title, isHidden, isRead, isFavorite))
        }

        return items
    }
}
