/*
 * Binds one feed row of the magazine editor from a MyMagazineEditFeedItem: an edit icon, an icon
 * shown for movable items, a remove icon and a label. Taps on the edit and remove icons go to a
 * MyMagazineEditFragment. setItem and setFragment mark dirty bits and request a rebind, and
 * executeBindings applies the item's flags to the views. The two click listeners reach onClick
 * with ids 1 and 2. Id 1 opens the feed-group editor for editable group feeds, and id 2 logs the
 * tap and shows a delete confirmation dialog. Both handlers do nothing until a fragment is set.
 */
package app.databinding

import android.content.Intent
import android.os.Bundle
import android.util.SparseIntArray
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.ViewDataBinding
import app.callback.ClickListenerImpl
import app.callback.Listener
import app.ui.coachmark.CoachmarkComposables
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.ui.edit.DeleteConfirmListener
import com.draratro.nfx.app.sfrc.ui.edit.EditFeedGroupActivity
import com.draratro.nfx.app.sfrc.ui.edit.ItemEditActivity
import com.draratro.nfx.app.sfrc.ui.edit.MyMagazineEditFeedItem
import com.draratro.nfx.app.sfrc.ui.edit.MyMagazineEditFragment

/**
 * The five views go to the base class in the order it declares them; objs[5] is the divider,
 * placed there by sViewsWithIds.
 */
class FeedGroupItemBinding private constructor(view: View, objs: Array<Any?>) : NativeAdIconRowBaseBinding(null, view, objs[3] as ImageView, objs[5] as ImageView, objs[1] as ImageView, objs[4] as ImageView, objs[2] as TextView), Listener {
    /**
     * Bits: 1 item changed, 2 fragment changed, 4 full rebind. Starting at -1 marks everything
     * pending until init's invalidateAll replaces it with 4.
     */
    var mDirtyFlags: Long = -1L
    val mEditGroupListener: ClickListenerImpl
    val mRemoveFeedListener: ClickListenerImpl

    init {
        firstIcon.setTag(null)
        thirdIcon.setTag(null)
        fourthIcon.setTag(null)
        labelView.setTag(null)
        (objs[0] as TouchableGroupLayout).setTag(null)
        setRootTag(view)
        // The ids 1 and 2 given here are the values onClick switches on.
        mEditGroupListener = ClickListenerImpl(this, 1)
        mRemoveFeedListener = ClickListenerImpl(this, 2)
        invalidateAll()
    }

    constructor(view: View) : this(view, ViewDataBinding.mapBindings(view, 6, null, sViewsWithIds))

    public override fun executeBindings() {
        var dirtyFlags: Long = 0
        synchronized(this) {
            dirtyFlags = mDirtyFlags
            mDirtyFlags = 0L
        }
        val item = mItem
        // Masking with 5 picks up item changes and full rebinds; a fragment change alone (bit 2)
        // updates no view.
        val itemFlags = dirtyFlags and 5L
        // Starts as View.VISIBLE and stays so only for editable items.
        var editVisibility = 0
        val title: String?
        val iconVisibility: Int
        val removeVisibility: Int
        if (itemFlags != 0L) {
            val removable: Boolean
            val iconVisible: Boolean
            val editable: Boolean
            if (item != null) {
                removable = item.deletable
                iconVisible = item.movable
                editable = item.editable
                title = item.title
            } else {
                iconVisible = false
                editable = false
                title = null
                removable = false
            }
            // The higher bits only record which branch each expression took
            if (itemFlags != 0L) {
                dirtyFlags = dirtyFlags or if (removable) 64L else 32L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (iconVisible) 16L else 8L
            }
            if ((dirtyFlags and 5L) != 0L) {
                dirtyFlags = dirtyFlags or if (editable) 256L else 128L
            }
            // The remove and move icons use View.INVISIBLE (4) and keep their space.
            removeVisibility = if (removable) 0 else 4
            iconVisibility = if (iconVisible) 0 else 4
            // The edit icon uses View.GONE (8) instead, so its slot collapses. Example: a
            // deletable, unmovable, non-editable item gives edit 8, remove 0 and move 4.
            if (!editable) editVisibility = 8
        } else {
            // These defaults are never applied, because the updates below need the same bits as
            // the branch above.
            iconVisibility = 0
            title = null
            removeVisibility = 0
        }
        // Listeners are attached only on a full rebind, before the visibility updates of the same
        // pass.
        if ((dirtyFlags and 4L) != 0L) {
            firstIcon.setOnClickListener(mEditGroupListener)
            fourthIcon.setOnClickListener(mRemoveFeedListener)
        }
        if ((dirtyFlags and 5L) != 0L) {
            firstIcon.setVisibility(editVisibility)
            thirdIcon.setVisibility(iconVisibility)
            fourthIcon.setVisibility(removeVisibility)
            CoachmarkComposables.setTextIfChanged(labelView, title)
        }
    }

    override fun onClick(sourceId: Int) {
        when (sourceId) {
            1 -> {
                val item = mItem
                val fragment = mFragment ?: return
                // The activity check comes first, so a detached fragment skips the rest of the
                // handler.
                if (fragment.activity != null && item!!.editable) {
                    val repository = fragment.itemRepository
                    val newsId = item.feedId
                    val feed = repository.getNewsById(newsId)
                    // Only feeds the repository returns and that are feed-group services open the
                    // editor; other editable items ignore the tap.
                    if (feed != null && feed.isFeedGroupService) {
                        fragment.logClient.logAction(ActionLog.TAP_EDIT_GROUP_BUTTON)
                        val activity = fragment.activity
                        // The intent carries the feed id under key_feed_group_news_id and is
                        // started through the host ItemEditActivity's launcher for code 1001.
                        val intent = Intent(activity, EditFeedGroupActivity::class.java)
                        intent.putExtra("key_feed_group_news_id", newsId)
                        val editActivity = fragment.activity
                        (editActivity as ItemEditActivity).getExternalLauncher(1001).launch(intent)
                    }
                }
                return
            }
            2 -> {
                val item = mItem
                val fragment = mFragment ?: return
                // The tap is logged before the deletable check, so it is counted even when no
                // dialog follows.
                fragment.logClient.logAction(ActionLog.TAP_REMOVE_FEED_BUTTON)
                if (item!!.deletable && fragment.activity != null) {
                    val repository = fragment.itemRepository
                    val newsId = item.feedId
                    val feed = repository.getNewsById(newsId)
                    // A feed the repository does not return still gets a dialog, with no name in
                    // the message, and the null feed is passed on to DeleteConfirmListener.
                    val name = if (feed != null) feed.headline else ""
                    val bundle = Bundle()
                    bundle.putString("message", fragment.requireActivity().getString(R.string.delete_feed_group_confirm, name))
                    bundle.putString("positive_button_text", fragment.requireContext().getString(R.string.common_delete))
                    bundle.putString("negative_button_text", fragment.requireContext().getString(R.string.common_cancel))
                    // The dialog can be dismissed without a choice; after showing it, this binding
                    // leaves the outcome to the listener built from the fragment, the feed and its
                    // id.
                    bundle.putBoolean("cancelable", true)
                    val dialog = MessageDialogFragment()
                    val activity = fragment.requireActivity()
                    DialogManager(activity).show(dialog, DialogID.ITEM_EDIT_REMOVE_FEED, true, bundle, DeleteConfirmListener(fragment, feed, newsId))
                }
                return
            }
            else -> {}
        }
    }

    override fun setItem(item: MyMagazineEditFeedItem?) {
        mItem = item
        // OR-ing keeps earlier unbound bits: setting the item and then the fragment before
        // executeBindings leaves 3 pending.
        synchronized(this) { mDirtyFlags = mDirtyFlags or 1L }
        requestRebind()
    }

    override fun setFragment(fragment: MyMagazineEditFragment?) {
        mFragment = fragment
        synchronized(this) { mDirtyFlags = mDirtyFlags or 2L }
        requestRebind()
    }

    public override fun onFieldChange(localFieldId: Int, fieldId: Int, obj: Any?): Boolean {
        return false
    }

    override fun invalidateAll() {
        // Replaces all bits with 4, which also covers the item bit because executeBindings masks
        // with 5.
        synchronized(this) { mDirtyFlags = 4L }
        requestRebind()
    }

    override fun hasPendingBindings(): Boolean {
        synchronized(this) { if (mDirtyFlags == 0L) return false }
        return true
    }

    companion object {
        @JvmField
        val sViewsWithIds: SparseIntArray = SparseIntArray()

        init {
            // Puts the divider into slot 5 of the array mapBindings fills, which the constructor
            // passes to the base class.
            sViewsWithIds.put(R.id.divider, 5)
        }
    }
}
