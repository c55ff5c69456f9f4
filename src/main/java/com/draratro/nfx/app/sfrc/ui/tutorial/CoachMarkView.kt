/*
 * A popup window whose content is a layout inflated from a resource. It can be shown at a screen
 * position through a coroutine on the main dispatcher, and it dismisses itself when it receives a
 * click.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.app.Activity
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The context must be a non-null Activity, because it is force-unwrapped and cast. The containerId
 * is looked up in that activity's views to serve as the inflation parent.
 */
class CoachMarkView(context: Context?, resId: Int, containerId: Int) : PopupWindow(), View.OnClickListener {

    enum class DismissType {
        MANUAL, BODY_CLOSE, BUTTON_CLOSE, OUTSIDE_CLOSE, MODAL
    }

    val popupContentView: View

    init {
        val inflater = context!!.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val root = (context as Activity).findViewById<ViewGroup>(containerId)
        // The root only supplies layout parameters; the layout is not attached to it, so
        // popupContentView is the inflated layout rather than the container.
        popupContentView = inflater.inflate(resId, root, false)
        setContentView(popupContentView)

        // A non-null background drawable is given to the popup window.
        setBackgroundDrawable(BitmapDrawable())
    }

    /**
     * The show is posted to the main dispatcher, so this may be called from any thread. The popup
     * appears after this call returns, with popupContentView used as the anchor view.
     */
    fun showAtLocation(gravity: Int, x: Int, y: Int) {
        CoroutineScope(Dispatchers.Main).launch {
            showAtLocation(popupContentView, gravity, x, y)
        }
    }

    override fun onClick(v: View) {
        dismiss()
    }
}
