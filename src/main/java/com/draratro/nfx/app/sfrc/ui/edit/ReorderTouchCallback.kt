/*
 * Lets the user drag rows to reorder either the category editor (kind 0) or the my-magazine editor
 * (any other kind), and kind decides which fragment type is cast to. When a drag starts,
 * onSelectedChanged highlights the row and clears the tracked positions. On each step, onMoved
 * launches the stored move, notifies the adapter, rebuilds its list, records the first source and
 * latest target, and saves the EDIT_TAB campaign condition. On drop, clearView removes the
 * highlight and posts a CHANGE_TAB_ORDER log if the row ended somewhere new, then resets tracking.
 * Swiping is never enabled.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.util.CropAndLogTask

import kotlinx.coroutines.launch

class ReorderTouchCallback(
    private val fragment: Fragment,
    private val kind: Int
) : ItemTouchHelper.Callback() {

    /**
     * From-position of the first move in the current drag, or NO_POSITION if there has been none.
     */
    private var dragStartPosition = RecyclerView.NO_POSITION
    /**
     * To-position of the most recent move in the current drag.
     */
    private var dragEndPosition = RecyclerView.NO_POSITION

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // The fragment must match kind (CategoryEditFragment for 0, MyMagazineEditFragment
        // otherwise), or the cast throws.
        return when (kind) {
            0 -> {
                val adapter = (fragment as CategoryEditFragment).adapter
                val item = adapter.items[viewHolder.bindingAdapterPosition]
                // 196608: drag up and down, no swipe
                if (item.movable) 196608 else 0
            }
            else -> {
                val adapter = (fragment as MyMagazineEditFragment).adapter
                if (adapter.items[viewHolder.bindingAdapterPosition].movable)
                    196608
                else
                    0
            }
        }
    }

    /**
     * Returning false when the target is fixed keeps dragged rows from passing over it, so the
     * ranking row stays first.
     */
    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return when (kind) {
            0 -> {
                val adapter = (fragment as CategoryEditFragment).adapter
                adapter.items[target.bindingAdapterPosition].movable
            }
            else -> {
                val adapter = (fragment as MyMagazineEditFragment).adapter
                adapter.items[target.bindingAdapterPosition].movable
            }
        }
    }

    override fun onMoved(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, fromPos: Int, target: RecyclerView.ViewHolder, toPos: Int, x: Int, y: Int) {
        when (kind) {
            0 -> {
                val frag = fragment as CategoryEditFragment
                // The move runs in the fragment's lifecycle scope; the notifications and rebuild
                // below do not wait for it to complete.
                frag.lifecycleScope.launch {
                    moveCategoryItem(frag, fromPos, toPos)
                }
                frag.adapter.notifyItemMoved(fromPos, toPos)
                // Refreshes both ends inclusive: moving 2 to 5 starts at 2 with count 4, covering
                // rows 2 to 5.
                frag.adapter.notifyItemRangeChanged(minOf(fromPos, toPos), maxOf(fromPos, toPos) - minOf(fromPos, toPos) + 1)
                frag.adapter.items = frag.buildItemList()

                // Only the first step sets the start, so a drag going 2→3→4→5 is tracked as 2 to
                // 5.
                if (dragStartPosition == RecyclerView.NO_POSITION) dragStartPosition = fromPos
                dragEndPosition = toPos

                // The conditions are saved on every move step, but only while an activity is
                // attached.
                frag.activity?.run {
                    frag.campaignManager.saveUserCondition(CampaignCondition.EDIT_TAB, this)
                    frag.dailyCampaignManager.saveUserCondition(CampaignCondition.EDIT_TAB, this, frag.binding.coordinator)
                }
            }
            else -> {
                val frag = fragment as MyMagazineEditFragment
                // The top item is read before launching and passed to the reorder call.
                val firstItem = frag.adapter.items[0]
                frag.lifecycleScope.launch {
                    frag.changeMyMagazineOrder(firstItem, fromPos, toPos)
                }
                frag.adapter.notifyItemMoved(fromPos, toPos)
                frag.adapter.notifyItemRangeChanged(fromPos, toPos)
                frag.adapter.items = frag.buildItemList()

                if (dragStartPosition == RecyclerView.NO_POSITION) dragStartPosition = fromPos
                dragEndPosition = toPos

                frag.activity?.run {
                    frag.campaignManager.saveUserCondition(CampaignCondition.EDIT_TAB, this)
                    frag.dailyCampaignManager.saveUserCondition(CampaignCondition.EDIT_TAB, this, frag.binding.coordinator)
                }
            }
        }
    }

    override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
        when (kind) {
            0 -> {
                // 2: drag state
                if (viewHolder != null && actionState == 2) {
                    (viewHolder as EditViewHolder).setHighlighted(true)
                    // Clearing here makes each drag tracked from scratch; the matching unhighlight
                    // happens in clearView.
                    dragStartPosition = RecyclerView.NO_POSITION
                    dragEndPosition = RecyclerView.NO_POSITION
                }
            }
            else -> {
                if (viewHolder != null && actionState == 2) {
                    (viewHolder as EditViewHolder2).setHighlighted(true)
                    dragStartPosition = RecyclerView.NO_POSITION
                    dragEndPosition = RecyclerView.NO_POSITION
                }
            }
        }
    }

    override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
        when (kind) {
            0 -> {
                // Lets ItemTouchHelper reset the dropped view before its highlight is removed.
                super.clearView(recyclerView, viewHolder)
                (viewHolder as EditViewHolder).setHighlighted(false)

                // Logs only if at least one move happened and the drop differs from the start, so
                // 2→5→2 posts nothing.
                if (dragStartPosition >= 0 && dragEndPosition >= 0 && dragStartPosition != dragEndPosition) {
                    (fragment as CategoryEditFragment).also { frag ->
                        val logClient = frag.logClient
                        val event = LogEvent.CHANGE_TAB_ORDER
                        logClient.postLog(
                            event,
                            CropAndLogTask(
                                LogParam.SwitcherTab.CATEGORY_NEWS,
                                dragStartPosition,
                                dragEndPosition,
                                logClient,
                                event,
                                1
                            )
                        )
                        // Rebuilds again after the drop so the adapter reflects whatever order the
                        // repository now holds.
                        frag.adapter.items = frag.buildItemList()
                    }
                }
                // Reset even when nothing was logged, so a later drag never reuses stale
                // positions.
                dragEndPosition = RecyclerView.NO_POSITION
                dragStartPosition = RecyclerView.NO_POSITION
            }
            else -> {
                super.clearView(recyclerView, viewHolder)
                (viewHolder as EditViewHolder2).setHighlighted(false)

                if (dragStartPosition >= 0 && dragEndPosition >= 0 && dragStartPosition != dragEndPosition) {
                    (fragment as MyMagazineEditFragment).also { frag ->
                        val logClient = frag.logClient
                        val event = LogEvent.CHANGE_TAB_ORDER
                        logClient.postLog(
                            event,
                            CropAndLogTask(
                                LogParam.SwitcherTab.MY_MAGAZINE,
                                dragStartPosition,
                                dragEndPosition,
                                logClient,
                                event,
                                1
                            )
                        )
                        frag.adapter.items = frag.buildItemList()
                    }
                }
                dragEndPosition = RecyclerView.NO_POSITION
                dragStartPosition = RecyclerView.NO_POSITION
            }
        }
    }

    /**
     * Movement flags never include swipe directions, so this is never expected to act.
     */
    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
        when (kind) {
            0 -> { }
            else -> { }
        }
    }
}
