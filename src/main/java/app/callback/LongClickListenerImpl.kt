package app.callback

import android.view.View

/** Data binding's generated long-click listener: passes the long click on to its binding under [sourceId]; the click is not consumed. */
class LongClickListenerImpl(private val listener: Listener, private val sourceId: Int) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        listener.onClick(sourceId)
        return false
    }
}
