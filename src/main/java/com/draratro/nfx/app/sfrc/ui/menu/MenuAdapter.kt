/*
 * Adapts menu rows to a RecyclerView, building each row from the item whose id equals its position
 * and logging one impression per item type while the menu is shown. Because the view type is the
 * position, onCreateViewHolder chooses the layout by item type: search and most-read rows inflate
 * their own layouts, spacers get a fixed-height Space, and all other types get a hidden View.
 * Binding records logged types in the view model's tabItems, which MenuFragment clears when the
 * menu is hidden.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Space
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.ListAdapter
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import app.databinding.EditTextBaseBinding
import app.databinding.MenuItemBinding
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class MenuAdapter(
    val context: FragmentActivity,
    val viewModel: MenuViewModel) : ListAdapter<Any, MenuViewHolder>(MenuDiffCallback(0)) {

    /**
     * Obtained through a Hilt entry point on the application instance, so that instance must be
     * set before an adapter is built; the !! throws otherwise.
     */
    val logger: ActivityLogManager = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).scopeProvider

    /**
     * Used for the id lookups in both creation and binding; MenuFragment assigns it together with
     * the list it submits.
     */
    var items = arrayListOf<MenuItem2>()

    /**
     * With one view type per position, position 2 reaches onCreateViewHolder as viewType 2 and
     * builds the row for the item whose id is 2.
     */
    override fun getItemViewType(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
        // Spacer and unknown rows are never logged, and a position with no matching item is bound
        // without logging.
        items.filter { it.type != MenuItemType.SPACER && it.type != MenuItemType.UNKNOWN }.firstOrNull { it.id == position }?.let {
            // Each type logs once until tabItems is cleared, so scrolling a row back into view
            // does not log it again.
            if (!viewModel.tabItems.contains(it.type)) {
                val event = LogEvent.MENU_ITEM_AREA_IMPRESSION
                val type = it.type
                logger.postLogTask(event) { logger.addEventLog(event, arrayListOf(type.logId, "$position")) }
                viewModel.tabItems.add(it.type)
            }
        }
        holder.bind()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        // first throws if no item has this id, so every position in the list needs an item with a
        // matching id.
        return items.first { it.id == viewType }.let {
            when (it.type) {
                MenuItemType.SEARCH -> {
                    val inflater = LayoutInflater.from(parent.context)
                    val binding = DataBindingUtil.inflate<EditTextBaseBinding>(inflater, R.layout.menu_search, parent, false)
                    SearchViewHolder(context, binding)
                }
                MenuItemType.MOST_READ -> {
                    val inflater = LayoutInflater.from(context)
                    val binding = DataBindingUtil.inflate<MenuItemBinding>(inflater, R.layout.menu_most_read_tab, parent, false)
                    MostReadViewHolder(context, binding, viewModel)
                }
                MenuItemType.SPACER -> {
                    val height = parent.context.resources.getDimension(R.dimen.menu_bottom_spacer_height).toInt()
                    val view = Space(parent.context)
                    view.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
                    MenuItemViewHolder(1, view)
                }
                else -> {
                    // Rows without their own layout get an invisible placeholder view
                    val view = View(parent.context)
                    view.visibility = View.GONE
                    MenuItemViewHolder(0, view)
                }
            }
        }
    }

}
