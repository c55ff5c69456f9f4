/*
 * Binds one row of the tab editor list, showing a CategoryEditItem's check box, icon and title and
 * sending check-box taps to a CategoryEditFragment. The item and fragment setters mark bits in
 * mDirtyFlags and request a rebind. executeBindings then takes and clears those bits under the
 * lock and updates only the views the bits call for. A tap comes back through onClick, which
 * records campaign conditions, flips the item's visibility, logs and stores the change, and asks
 * the fragment's adapter to redraw the row. Taps do nothing until a fragment is set.
 */
package app.databinding

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.callback.ClickListenerImpl
import app.callback.Listener
import app.compose.util.UiHelper
import app.ui.coachmark.CoachmarkComposables
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout
import com.draratro.nfx.app.sfrc.ui.edit.CategoryEditItem
import com.draratro.nfx.app.sfrc.ui.edit.CategoryEditFragment

class EditItemBinding private constructor(view: View, objs: Array<Any?>) : ViewDataBinding(view, 0, null), Listener {
    var mItem: CategoryEditItem? = null
    var mFragment: CategoryEditFragment? = null
    val mCheckBox: CheckBox
    val mImageView: ImageView
    val mTitleView: TextView
    /**
     * Pending work: 1 means the item changed, 2 the fragment changed and 4 a full rebind; higher
     * bits are only written to the local copy in executeBindings. Starting at -1 marks everything
     * pending until init calls invalidateAll.
     */
    var mDirtyFlags: Long
    val mCheckListener: ClickListenerImpl

    init {
        // mapBindings filled four slots: 0 is the root layout, 1 the icon, 2 the title and 3 the
        // check box.
        mCheckBox = objs[3] as CheckBox
        mImageView = objs[1] as ImageView
        mTitleView = objs[2] as TextView
        mDirtyFlags = -1
        mCheckBox.setTag(null)
        mImageView.setTag(null)
        (objs[0] as TouchableGroupLayout).setTag(null)
        mTitleView.setTag(null)
        setRootTag(view)
        // One listener serves the only clickable view, so onClick ignores the id it receives.
        mCheckListener = ClickListenerImpl(this, 1)
        invalidateAll()
    }

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 4, null, null))

    /** The row's tab; setting it rebinds the row. */
    var item: CategoryEditItem?
        get() = mItem
        set(value) {
            mItem = value
            // OR-ing keeps bits from earlier calls that have not been bound yet.
            synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
            requestRebind()
        }

    /** The editor that handles the row's check box. */
    var fragment: CategoryEditFragment?
        get() = mFragment
        set(value) {
            mFragment = value
            // Bit 2 alone updates no view, because executeBindings masks with 5; the fragment is
            // only read when the check box is clicked.
            synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
            requestRebind()
        }

    override fun invalidateAll() {
        // Assigns rather than ORs: bit 4 refreshes every view and reattaches the listener, which
        // covers what bits 1 and 2 would do.
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags == 0L) return false }
        return true
    }

    public override fun onFieldChange(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        return false
    }

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            // Reading and clearing under one lock means a setter called during this pass leaves a
            // fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = mItem
        // 5 is bits 1 and 4, the item changed or a full rebind. Example: after only fragment = f,
        // dirtyFlags is 2, 2 and 5 is 0, so no view is touched.
        val itemFlags = dirtyFlags and 5L
        var checked = false
        val title: String?
        val checkBoxVisibility: Int
        val alpha: Float
        val iconVisibility: Int
        if (itemFlags != 0L) {
            val editable: Boolean
            val iconVisible: Boolean
            val isChecked: Boolean
            if (item != null) {
                editable = item.hideable
                title = item.title
                iconVisible = item.movable
                isChecked = item.visible
            } else {
                isChecked = false
                iconVisible = false
                title = null
                editable = false
            }
            // The higher bits only record which branch each expression took
            if (itemFlags != 0L) {
                dirtyFlags = dirtyFlags or if (editable) 256L else 128L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (iconVisible) 64L else 32L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (isChecked) 16L else 8L
            }
            // 0 is View.VISIBLE and 4 is View.INVISIBLE, so hidden controls keep their space in
            // the row.
            checkBoxVisibility = if (editable) 0 else 4
            iconVisibility = if (iconVisible) 0 else 4
            // Unchecked tabs are shown dimmed
            alpha = if (isChecked) 1.0f else 0.5f
            checked = isChecked
        } else {
            // These defaults are never applied, because the view updates below need the same bits
            // that lead into the branch above.
            alpha = 0f
            iconVisibility = 0
            title = null
            checkBoxVisibility = 0
        }
        if ((dirtyFlags and 5L) != 0L) {
            // Skips the call when the box already shows the item's state, for example right after
            // the user's own tap toggled it.
            if (mCheckBox.isChecked() != checked) {
                mCheckBox.setChecked(checked)
            }
            mCheckBox.setVisibility(checkBoxVisibility)
            mImageView.setVisibility(iconVisibility)
            CoachmarkComposables.setTextIfChanged(mTitleView, title)
            if (ViewDataBinding.SDK_INT >= 11) {
                mTitleView.setAlpha(alpha)
            }
        }
        // Only a full rebind attaches the listener; the same listener object serves for the life
        // of the binding.
        if ((dirtyFlags and 4L) != 0L) {
            mCheckBox.setOnClickListener(mCheckListener)
        }
    }

    override fun onClick(sourceId: Int) {
        val item = mItem
        // Without a fragment there is nowhere to log, store or redraw, so the tap is dropped.
        val fragment = mFragment ?: return
        val editItem = item!!
        val activity = fragment.activity
        // Campaign conditions are recorded on every tap while the fragment is attached, even for
        // rows that are not hideable.
        if (activity != null) {
            val condition = CampaignCondition.EDIT_TAB
            fragment.campaignManager.saveUserCondition(condition, activity)
            val dailyCampaignManager = fragment.dailyCampaignManager
            val snackBarSpace = fragment.binding.coordinator
            dailyCampaignManager.saveUserCondition(condition, activity, snackBarSpace)
        }
        // Only hideable rows change; the flag is flipped on the item itself, which executeBindings
        // reads for the check box and the title alpha.
        if (editItem.hideable) {
            editItem.visible = !editItem.visible
            val id = editItem.id
            // The ranking tab is toggled in the list only; it is neither logged nor stored
            if (id != "ranking") {
                val logClient = fragment.logClient
                val tab = LogParam.SwitcherTab.CATEGORY_NEWS
                val checked = editItem.visible
                val event = LogEvent.UPDATE_TAB_VISIBILITY
                // The log entry carries the news tab id, the item's id and its new visible flag,
                // and is built inside the Runnable handed to sendLog.
                logClient.sendLog(event, Runnable { logClient.addEventLog(event, arrayListOf(tab.id, editItem.id, UiHelper.toFlagString(checked))) })
                fragment.itemRepository.setNewsEnable(id, editItem.visible)
            }
            val adapter = fragment.adapter
            // The position is looked up with indexOf on each tap rather than kept in the binding.
            adapter.notifyItemChanged((adapter.items as List<*>).indexOf(editItem))
        }
    }

    companion object {
        @JvmField
        val NO_INCLUDES: Int = 0
    }
}
