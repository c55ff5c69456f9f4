/*
 * Dispatches ViewPager2 page events by a type fixed at construction, casting an untyped target to
 * the object that type expects. Type 0 logs and switches the item-edit tab, type 1 asks the
 * tutorial fragment to refresh its button label, and only the list form receives scroll and
 * scroll-state events.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment
import java.util.ConcurrentModificationException

/**
 * One callback class for several pagers, chosen by type: 0 item-edit tabs, 1 tutorial, and 3
 * fan-out to a list of callbacks. Events a type does not handle are ignored.
 */
internal class PageChangeDispatcher : OnPageChangeCallback {
    private val type: Int
    /**
     * Activity, fragment or callback list, depending on type; a wrong pairing surfaces as
     * ClassCastException when an event arrives.
     */
    private val target: Any

    constructor(target: Any, type: Int) {
        this.target = target
        this.type = type
    }

    // type 3 relays every event to the registered callbacks
    constructor() {
        // Initial capacity only; the list can grow past three callbacks.
        target = ArrayList<OnPageChangeCallback>(3)
        type = 3
    }

    override fun onPageSelected(position: Int) {
        when (type) {
            0 -> {
                val activity = target as ItemEditActivity
                // Positions other than 0 and 1 do nothing. Each tab logs the selection before the
                // activity shows that tab's panel.
                when (position) {
                    // Both tabs log the same event, told apart by the switcher tab id in the
                    // parameters.
                    0 -> {
                        val logClient = activity.logClient
                        val switcherTab = LogParam.SwitcherTab.CATEGORY_NEWS
                        val event = LogEvent.SELECT_EDIT_TAB_SWITCHER
                        logClient.logEvent(event) { logClient.addEventLog(event, listOf(switcherTab.id)) }
                        activity.showCategoryView()
                    }
                    1 -> {
                        val logClient = activity.logClient
                        val switcherTab = LogParam.SwitcherTab.MY_MAGAZINE
                        val event = LogEvent.SELECT_EDIT_TAB_SWITCHER
                        logClient.logEvent(event) { logClient.addEventLog(event, listOf(switcherTab.id)) }
                        activity.showMyMagazineView()
                    }
                }
            }
            // Tutorial pages react to selection only; the position is not passed on.
            1 -> {
                val fragment = target as TutorialFragment
                fragment.updateButtonLabel()
            }
            else -> {
                // Every type other than 0 and 1 reaches this branch, so target must be the
                // callback list.
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = target as ArrayList<OnPageChangeCallback>
                    // ArrayList's iterator throws ConcurrentModificationException if a callback
                    // changes the list during the loop; it is rethrown as IllegalStateException
                    // with the cause kept.
                    for (l in list) {
                        l.onPageSelected(position)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
        }
    }

    /**
     * Scroll progress matters only to the list form, which forwards the position, fractional
     * offset and pixel offset unchanged.
     */
    override fun onPageScrolled(
        position: Int,
        positionOffset: Float,
        positionOffsetPixels: Int,
    ) {
        when (type) {
            // Unlike onPageSelected, type 2 and other unknown types fall to the empty branch here.
            3 -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = target as ArrayList<OnPageChangeCallback>
                    for (l in list) {
                        l.onPageScrolled(position, positionOffset, positionOffsetPixels)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            else -> {}
        }
    }

    /**
     * Scroll-state changes follow the same rule: relayed for type 3, ignored otherwise.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (type) {
            3 -> {
                try {
                    @Suppress("UNCHECKED_CAST")
                    val list = target as ArrayList<OnPageChangeCallback>
                    for (l in list) {
                        l.onPageScrollStateChanged(state)
                    }
                } catch (e: ConcurrentModificationException) {
                    throw IllegalStateException("Adding and removing callbacks during dispatch to callbacks is not supported", e)
                }
            }
            else -> {}
        }
    }
}
