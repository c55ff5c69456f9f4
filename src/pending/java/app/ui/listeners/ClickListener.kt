/*
 * Handles clicks for several unrelated views through one listener, picking the action from an
 * integer type fixed at construction. Each branch casts target to the class its type expects, so a
 * mismatched pair fails with ClassCastException only when the view is clicked. Types 0 to 7 have
 * their own branches, and any other value treats the target as a toolbar whose expanded action
 * view is collapsed.
 */
package app.ui.listeners

import android.os.Message
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.google.ads.mediation.pangle.customevent.adapter.PangleNativeCustomEventLoader
import com.google.ads.mediation.pangle.renderer.PangleNativeAd
import com.google.android.gms.ads.internal.overlay.zzm
import com.socdm.d.adgeneration.interstitial.ADGInterstitial
import com.socdm.d.adgeneration.wipe.ADGWipe

import action.onActionListener
import bottomnav.BottomMenuView
import dialog.DialogButtonController
import menu.MenuItemData
import navigation.NavigationItemView
import navigation.NavigationMenuView
import toolbar.ExpandedItemPresenter

class ClickListener : View.OnClickListener {
    @JvmField
    val target: Any
    @JvmField
    val type: Int

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type
    }

    /**
     * Fixes the type at 3, the branch that finishes the activity held by the target.
     */
    constructor(target: zzm) {
        this.type = 3
        this.target = target
    }

    override fun onClick(view: View?) {
        when (type) {
            0 -> (this.target as PangleNativeCustomEventLoader).v.showPrivacyActivity()
            1 -> (this.target as PangleNativeAd).y.showPrivacyActivity()
            2 -> {
                // The clicked view must be a NavigationItemView; when the menu builder does not
                // handle the item's action, the item is marked checked instead.
                val itemData = (view as NavigationItemView).itemData
                val menuView: NavigationMenuView = this.target as BottomMenuView
                if (!menuView.menuBuilder.performItemAction(itemData, menuView.menuPresenter, 0)) {
                    itemData.setChecked(true)
                }
            }
            3 -> {
                (this.target as zzm).v = 2
                val activity = (this.target as zzm).a
                activity.finish()
            }

            4 -> (this.target as ADGInterstitial).dismiss()

            5 -> (this.target as ADGWipe).dismiss()

            6 -> {
                val msg: Message?
                val controller = this.target as DialogButtonController

                run {
                    // The clicked view is compared by identity with each button, and only a button
                    // with a stored message yields one; Message.obtain copies it, so the stored
                    // message can be sent again on a later click.
                    msg = if (view === controller.firstButton && null != controller.firstMessage) {
                        Message.obtain(controller.firstMessage)
                    } else if (view === controller.secondButton && null != controller.secondMessage) {
                        Message.obtain(controller.secondMessage)
                    } else if (view === controller.thirdButton && null != controller.thirdMessage) {
                        Message.obtain(controller.thirdMessage)
                    } else {
                        null
                    }
                }
                // For example, a click on the second button while secondMessage is null sends
                // nothing here, but the message below is still sent.
                if (null != msg) {
                    msg.sendToTarget()
                }

                // Message code 1, with the dialog as its object, is posted to the controller's
                // handler whichever button was pressed.
                controller.handler.obtainMessage(1, controller.dialog).sendToTarget()
            }
            7 -> (this.target as onActionListener).onAction()
            else -> {
                // Any type outside 0 to 7 ends up here; if the toolbar has no presenter or nothing
                // is expanded, the click does nothing.
                val presenter: ExpandedItemPresenter? = (this.target as Toolbar).L
                val expandedItem: MenuItemData? = if (presenter == null) null else presenter.expandedItem
                if (expandedItem != null) {
                    expandedItem.collapseActionView()
                }
            }
        }
    }
}
