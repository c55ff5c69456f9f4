/*
 * Dispatches a view's touch events by kind to one of four handlers, casting target to each
 * handler's type. Only kind 0 on ACTION_DOWN, and kind 2 when the click detector returns true,
 * consume the event. Kind 1 and the default branch always return false, so the view keeps its own
 * touch handling.
 */
package app.ads.dispatch

import android.view.MotionEvent
import android.view.View

import com.amazon.aps.ads.activity.ApsInterstitialActivity
import com.draratro.nfx.app.sfrc.ui.common.TouchEventHandler
import com.draratro.nfx.app.sfrc.ui.common.TouchForwarder

import gesture.TapTracker

/**
 * Touch listener whose behaviour depends on [kind]; [target] is the object the touch is handed to.
 */
class TouchListenerAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : View.OnTouchListener {
    override fun onTouch(view: View, motionEvent: MotionEvent): Boolean {
        when (kind) {
            0 -> {
                // Only the down event triggers the call and is consumed; moves and ups return
                // false.
                if (motionEvent.action == MotionEvent.ACTION_DOWN) {
                    (target as ApsInterstitialActivity).b()
                    return true
                }
                return false
            }

            1 -> {
                val tapTracker = target as TapTracker
                if (motionEvent.action == MotionEvent.ACTION_UP) {
                    // Example: last tap at 10,000 and now 10,250 gives 250, within 0..300, so
                    // recentTap stays as it was for handleTap. A gap of 400, or a negative gap
                    // after a clock change, clears it first.
                    val time = System.currentTimeMillis() - tapTracker.lastTapTimeMillis
                    // Taps more than 300 ms apart do not count as a repeated tap
                    if (!(time in 0L..300L)) tapTracker.recentTap = false
                    tapTracker.handleTap()
                    // recentTap and the time are updated after handleTap, so handleTap sees the
                    // state left by the previous tap.
                    tapTracker.recentTap = true
                    tapTracker.lastTapTimeMillis = System.currentTimeMillis()
                }
                return false
            }

            2 -> {
                return (target as com.amazon.aps.ads.util.adview.c_2).detectAdClick(motionEvent)
            }

            else -> {
                // The event is handed to the forwarder's handler but not consumed.
                val touchHandler: TouchEventHandler = (target as TouchForwarder).touchHandler
                touchHandler.handle(motionEvent)
                return false
            }
        }
    }
}
