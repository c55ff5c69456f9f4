package app.callback

import android.view.View

/** Data binding's generated click listener: passes the click on to its binding under [sourceId]. */
class ClickListenerImpl(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {
    override fun onClick(view: View) = listener.onClick(sourceId)
}
