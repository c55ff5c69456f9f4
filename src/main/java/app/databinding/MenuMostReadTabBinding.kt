/*
 * Binds the most-read card of the menu: a header, up to five history rows with titles and click
 * handlers, an expand or close label, and an included GridPairBinding. bindMenuItem stores a
 * MenuMostReadTabState and marks bit 0x4, changes reported by the included binding mark 0x1, and
 * invalidateAll sets 0x10. executeBindings consumes these bits, fills the rows from the state's
 * list, attaches listeners on a full rebind and ends by letting the included binding run its own
 * pending work. Row taps open the matching history entry through menuGroupModel, while the expand
 * tap flips the state's expand flag on the view holder, rebinds and logs it.
 */
package app.databinding

import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.databinding.ViewDataBinding
import app.callback.ClickListenerImpl
import app.callback.Listener
import app.callback.LongClickListenerImpl
import app.compose.util.UiHelper
import app.ui.coachmark.CoachmarkComposables
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView
import com.draratro.nfx.app.sfrc.ui.menu.MenuItemType
import com.draratro.nfx.app.sfrc.ui.menu.MenuMostReadTabState
import com.draratro.nfx.app.sfrc.ui.menu.MostReadItem
import com.draratro.nfx.app.sfrc.ui.menu.MostReadViewHolder

/**
 * Twenty-four slots are mapped: most go to MenuItemBinding, slot 1 is the LinearLayout that hosts
 * the include, and slot 16 is the included GridPairBinding.
 */
class MenuMostReadTabBinding private constructor(view: View, objs: Array<Any?>) : MenuItemBinding(null, view, objs[5] as View, objs[2] as NewsSuiteTextView, objs[0] as CardView, objs[14] as LinearLayout, objs[15] as NewsSuiteTextView, objs[3] as RelativeLayout, objs[19] as ImageView, objs[4] as TextView, objs[6] as RelativeLayout, objs[20] as ImageView, objs[7] as TextView, objs[8] as RelativeLayout, objs[21] as ImageView, objs[9] as TextView, objs[10] as RelativeLayout, objs[22] as ImageView, objs[11] as TextView, objs[12] as RelativeLayout, objs[23] as ImageView, objs[13] as TextView, objs[16] as GridPairBinding), Listener {
    /**
     * Bits: 0x1 included binding changed, 0x4 new state from bindMenuItem, 0x10 full rebind;
     * higher bits are only written to the local copy in executeBindings. -1 means all pending
     * until init's invalidateAll.
     */
    var mDirtyFlags: Long = -1L
    val mItem1Listener: ClickListenerImpl
    val mItem1LongListener: LongClickListenerImpl
    val mItem2Listener: ClickListenerImpl
    val mItem2LongListener: LongClickListenerImpl
    val mItem3Listener: ClickListenerImpl
    val mItem3LongListener: LongClickListenerImpl
    val mItem4Listener: ClickListenerImpl
    val mItem4LongListener: LongClickListenerImpl
    val mItem5Listener: ClickListenerImpl
    val mItem5LongListener: LongClickListenerImpl
    val mExpandListener: ClickListenerImpl

    init {
        divider.setTag(null)
        titleView.setTag(null)
        cardView.setTag(null)
        (objs[1] as LinearLayout).setTag(null)
        contentLayout.setTag(null)
        labelView.setTag(null)
        rowOne.setTag(null)
        textOne.setTag(null)
        rowTwo.setTag(null)
        textTwo.setTag(null)
        rowThree.setTag(null)
        textThree.setTag(null)
        rowFour.setTag(null)
        textFour.setTag(null)
        rowFive.setTag(null)
        textFive.setTag(null)
        val grid = gridContainer
        if (grid != null) {
            grid.mContainingBinding = this
        }
        setRootTag(view)
        // Ids handed to the listeners: odd 1 to 9 for row clicks, even 2 to 10 for row long
        // clicks, 11 for the expand control.
        mItem1Listener = ClickListenerImpl(this, 1)
        mItem1LongListener = LongClickListenerImpl(this, 2)
        mItem2Listener = ClickListenerImpl(this, 3)
        mItem2LongListener = LongClickListenerImpl(this, 4)
        mItem3Listener = ClickListenerImpl(this, 5)
        mItem3LongListener = LongClickListenerImpl(this, 6)
        mItem4Listener = ClickListenerImpl(this, 7)
        mItem4LongListener = LongClickListenerImpl(this, 8)
        mItem5Listener = ClickListenerImpl(this, 9)
        mItem5LongListener = LongClickListenerImpl(this, 10)
        mExpandListener = ClickListenerImpl(this, 11)
        invalidateAll()
    }

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 24, sIncludes, sViewsWithIds))

    override fun invalidateAll() {
        synchronized(this) { mDirtyFlags = 16L }
        // The included binding is invalidated too, so a full rebind here also refreshes the grid.
        gridContainer.invalidateAll()
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags != 0L) return true }
        // Pending work in the included binding counts as pending here, since executeBindings runs
        // it.
        return if (gridContainer.hasPendingBindings()) {
            true
        } else false
    }

    public override fun onFieldChange(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        when (localFieldId) {
            // Local field 0 is the included grid; any other field id reports no change.
            0 -> return onChangeGridContainer(obj as GridPairBinding?, fieldId)
        }
        return false
    }

    private fun onChangeGridContainer(grid: GridPairBinding?, fieldId: Int): Boolean {
        // Field id 0 means every property of the included binding changed
        if (fieldId == 0) {
            // Bit 0x1 does not match the 0x14 mask, so it updates none of this layout's views; the
            // pass still ends by running the grid's pending bindings.
            synchronized(this) { mDirtyFlags = mDirtyFlags or 0x1L }
            // Returning true tells the library the change needs a rebind.
            return true
        }
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val state = menuItemModel
        // 0x14 is bits 0x4 and 0x10, a new state or a full rebind. Example: after bindMenuItem
        // alone dirtyFlags is 0x4, so the rows refresh but the listeners are not reattached.
        val stateFlags = dirtyFlags and 0x14L
        var titleOne: String? = null
        var titleTwo: String? = null
        var titleThree: String? = null
        var titleFour: String? = null
        var titleFive: String? = null
        var visibilityOne = 0
        var visibilityTwo = 0
        var visibilityThree = 0
        var visibilityFour = 0
        var visibilityFive = 0
        var headerVisibility = 0
        var labelText: String? = null
        if (stateFlags != 0L) {
            val items: List<*>?
            val expanded: Boolean
            val visible: Boolean
            // A null state gives no list, a collapsed label and a hidden header.
            if (state != null) {
                items = state.tabHistoryItemList
                expanded = state.expand
                visible = state.noticeable
            } else {
                visible = false
                expanded = false
                items = null
            }
            // The higher bits only record which branch each expression took
            if (stateFlags != 0L) {
                dirtyFlags = dirtyFlags or if (expanded) 4096L else 2048L
            }
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (visible) 262144L else 131072L
            }
            val itemOne: MostReadItem?
            val itemTwo: MostReadItem?
            val itemThree: MostReadItem?
            val itemFour: MostReadItem?
            val itemFive: MostReadItem?
            if (items != null) {
                // getFromList gives null for an index past the end, so a list of three leaves
                // items four and five null, and those rows hidden with null text.
                itemFour = ViewDataBinding.getFromList(3, items) as MostReadItem?
                itemTwo = ViewDataBinding.getFromList(1, items) as MostReadItem?
                itemThree = ViewDataBinding.getFromList(2, items) as MostReadItem?
                itemFive = ViewDataBinding.getFromList(4, items) as MostReadItem?
                itemOne = ViewDataBinding.getFromList(0, items) as MostReadItem?
            } else {
                itemFive = null
                itemThree = null
                itemOne = null
                itemFour = null
                itemTwo = null
            }
            // The label reads close while expanded and the show-more string while collapsed.
            labelText = if (expanded) labelView.resources.getString(R.string.common_close) else labelView.resources.getString(R.string.menu_most_read_show_more)
            // The divider and header title use View.GONE (8) when the state is not noticeable, so
            // they take no space.
            headerVisibility = if (visible) 0 else 8
            titleFour = itemFour?.title
            val noItemFour = itemFour == null
            val noItemTwo = itemTwo == null
            val noItemThree = itemThree == null
            val noItemFive = itemFive == null
            val noItemOne = itemOne == null
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (noItemFour) 16384L else 8192L
            }
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (noItemTwo) 65536L else 32768L
            }
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (noItemThree) 64L else 32L
            }
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (noItemFive) 1024L else 512L
            }
            if ((dirtyFlags and 0x14L) != 0L) {
                dirtyFlags = dirtyFlags or if (noItemOne) 256L else 128L
            }
            titleTwo = itemTwo?.title
            titleThree = itemThree?.title
            titleFive = itemFive?.title
            titleOne = itemOne?.title
            // Rows without an item stay in the layout but are hidden
            visibilityTwo = if (noItemTwo) 4 else 0
            visibilityOne = if (noItemOne) 4 else 0
            visibilityFive = if (noItemFive) 4 else 0
            visibilityFour = if (noItemFour) 4 else 0
            visibilityThree = if (noItemThree) 4 else 0
        }
        // All header, label and row updates share the 0x14 mask with the branch above, so the
        // defaults set before it are never applied.
        if ((dirtyFlags and 0x14L) != 0L) {
            divider.setVisibility(headerVisibility)
            titleView.setVisibility(headerVisibility)
            CoachmarkComposables.setTextIfChanged(labelView, labelText)
            rowOne.setVisibility(visibilityOne)
            CoachmarkComposables.setTextIfChanged(textOne, titleOne)
            rowTwo.setVisibility(visibilityTwo)
            CoachmarkComposables.setTextIfChanged(textTwo, titleTwo)
            rowThree.setVisibility(visibilityThree)
            CoachmarkComposables.setTextIfChanged(textThree, titleThree)
            rowFour.setVisibility(visibilityFour)
            CoachmarkComposables.setTextIfChanged(textFour, titleFour)
            rowFive.setVisibility(visibilityFive)
            CoachmarkComposables.setTextIfChanged(textFive, titleFive)
        }
        // 0x10 is only set by invalidateAll, so listeners are attached once
        if ((dirtyFlags and 0x10L) != 0L) {
            // contentLayout takes the expand click (id 11), and each row takes its click and
            // long-click listener by position.
            contentLayout.setOnClickListener(mExpandListener)
            rowOne.setOnClickListener(mItem1Listener)
            rowOne.setOnLongClickListener(mItem1LongListener)
            rowTwo.setOnClickListener(mItem2Listener)
            rowTwo.setOnLongClickListener(mItem2LongListener)
            rowThree.setOnClickListener(mItem3Listener)
            rowThree.setOnLongClickListener(mItem3LongListener)
            rowFour.setOnClickListener(mItem4Listener)
            rowFour.setOnLongClickListener(mItem4LongListener)
            rowFive.setOnClickListener(mItem5Listener)
            rowFive.setOnLongClickListener(mItem5LongListener)
        }
        // Runs last and on every pass, so grid changes are applied even when no bit of this layout
        // is set.
        gridContainer.executePendingBindings()
    }

    override fun onClick(sourceId: Int) {
        // Row ids map to history positions: id 1 opens 0, 3 opens 1, up to 9 opening 4. The even
        // ids 2 to 10, given to the long-click listeners, have no branch here.
        when (sourceId) {
            1 -> {
                // Without a menuGroupModel the tap is dropped.
                val mainModel = menuGroupModel ?: return
                mainModel.openMostReadHistory(0)
                return
            }
            3 -> {
                val mainModel2 = menuGroupModel ?: return
                mainModel2.openMostReadHistory(1)
                return
            }
            5 -> {
                val mainModel3 = menuGroupModel ?: return
                mainModel3.openMostReadHistory(2)
                return
            }
            7 -> {
                val mainModel4 = menuGroupModel ?: return
                mainModel4.openMostReadHistory(3)
                return
            }
            9 -> {
                val mainModel5 = menuGroupModel ?: return
                mainModel5.openMostReadHistory(4)
                return
            }
            11 -> {
                // The expand click works through the view holder of menuBannerModel, cast to
                // MostReadViewHolder.
                val actions = menuBannerModel ?: return
                val holder = actions.holder as MostReadViewHolder
                val currentState = holder.menuState.menuState
                // The state object is changed in place, so every holder of the same object sees
                // the new flag.
                currentState.expand = !currentState.expand
                holder.bind()
                val viewModel = holder.menuState
                val newState = viewModel.menuState
                // bindMenuItem marks bit 0x4 on the holder's binding, so its next pass redraws the
                // rows and switches the label between close and show more.
                holder.binding.bindMenuItem(newState)
                val type = MenuItemType.MOST_READ
                // The flag is read back after the rebind calls, so the log records the state now
                // shown.
                val expanded = viewModel.menuState.expand
                val logClient = holder.logClient
                val event = LogEvent.EXPAND_SHRINK_MENU_ITEM
                logClient.sendLog(event, Runnable { logClient.addEventLog(event, arrayListOf(type.logId, UiHelper.toFlagString(expanded))) })
                return
            }
            else -> {}
        }
    }

    override fun bindMenuItem(menuMostReadTabState: MenuMostReadTabState?) {
        menuItemModel = menuMostReadTabState
        // OR-ing keeps a pending 0x10 or 0x1, so a state set right after creation still gets
        // listeners attached in the same pass.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 0x4L }
        requestRebind()
    }

    companion object {
        @JvmField
        val sIncludes: ViewDataBinding.IncludedLayouts = ViewDataBinding.IncludedLayouts(24)

        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // The layout menu_most_read_tab_list is included inside slot 1 and bound into slot 16,
            // the GridPairBinding passed to the base class.
            sIncludes.setIncludes(1, arrayOf("menu_most_read_tab_list"), intArrayOf(16), intArrayOf(R.layout.menu_most_read_tab_list))
            // The header and expand icons take slots 17 and 18 and the row icons 19 to 23; only
            // the row icons are passed to the base class.
            sViewsWithIds.put(R.id.most_read_header_icon, 17)
            sViewsWithIds.put(R.id.most_read_expand_icon, 18)
            sViewsWithIds.put(R.id.most_read_icon_one, 19)
            sViewsWithIds.put(R.id.most_read_icon_two, 20)
            sViewsWithIds.put(R.id.most_read_icon_three, 21)
            sViewsWithIds.put(R.id.most_read_icon_four, 22)
            sViewsWithIds.put(R.id.most_read_icon_five, 23)
        }
    }
}
