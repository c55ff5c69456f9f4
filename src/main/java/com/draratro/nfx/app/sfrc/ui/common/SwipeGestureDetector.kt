/*
 * Classifies fast single-finger drags as swipes and reports them to a ScreenEventListener. A
 * rightward fling calls onReset and plays a click, a downward fling calls onRefresh, and an upward
 * fling calls onClose. handleTouchEvent needs ACTION_DOWN first, because that event resets
 * swiping, records the start point and supplies the VelocityTracker. MOVE events are only judged
 * while the tracker exists and swiping is false. Once a fling is classified, swiping blocks
 * further callbacks until the next DOWN. UP or CANCEL recycles the tracker.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.media.AudioManager
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.ViewConfiguration
import com.draratro.nfx.app.sfrc.util.DeviceType2
import kotlin.math.atan2

class SwipeGestureDetector(private val context: Context) {
    var listener: ScreenEventListener? = null
    private val audioManager: AudioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
    private val minFlingVelocity : Int
    private var velocityTracker: VelocityTracker? = null
    var swiping: Boolean = false
    var downX = 0.0f
    var downY = 0.0f
    var currentX = 0.0f
    var currentY = 0.0f
    private val maxSwipeY: Float
    private val minSwipeY: Float
    private val minSwipeX: Float
    private val maxSwipeX: Float

    init {
        val viewConfiguration = ViewConfiguration.get(context)
        // The threshold is twenty times the platform minimum fling velocity. It is in px/s, the
        // same unit computeCurrentVelocity(1000) produces, so only quick flicks count.
        minFlingVelocity = viewConfiguration.scaledMinimumFlingVelocity * 20

        val screenWidth = DeviceType2.getEvenScreenWidth()

        // Height in px, rounded to nearest and then made even. For example, 683dp at density 1.5
        // gives 1024.5, which becomes 1025 and then 1026.
        val actualScreenHeight = (DeviceType2.configuration.screenHeightDp * DeviceType2.getDisplayMetrics().density + 0.5f).toInt()
        val screenHeight = if (actualScreenHeight % 2 != 0) actualScreenHeight + 1 else actualScreenHeight

        // The vertical margins are 0dp, so any start point qualifies for vertical swipes. The
        // horizontal margins are 25dp in from each edge.
        minSwipeY = DeviceType2.dpToPx(0.0f)
        maxSwipeY = screenHeight.toFloat() - DeviceType2.dpToPx(0.0f)

        minSwipeX = DeviceType2.dpToPx(25.0f)
        maxSwipeX = screenWidth.toFloat() -  DeviceType2.dpToPx(25.0f)
    }

    fun handleTouchEvent(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                currentX = event.x
                currentY = event.y
                // If no DOWN has created a tracker, moves are ignored.
                velocityTracker?.let { tracker ->
                    val pointerId = event.getPointerId(event.actionIndex)

                    tracker.addMovement(event)
                    // The unit 1000 makes the velocities pixels per second.
                    tracker.computeCurrentVelocity(1000)
                    if (!swiping) {

                        val velocityX = tracker.getXVelocity(pointerId)
                        val velocityY = tracker.getYVelocity(pointerId)

                        val absVelocityX = Math.abs(velocityX)
                        val absVelocityY = Math.abs(velocityY)

                        val flingVelocity = minFlingVelocity

                        // Horizontal handling needs X speed strictly greater than Y speed. Equal
                        // speeds fall through and match neither branch.
                        if (absVelocityX > absVelocityY) {
                            if (Math.abs(velocityX) <= flingVelocity) {
                                // ignore
                            } else {
                                val distanceX = Math.abs(downX - currentX)
                                val distanceY = Math.abs(downY - currentY)
                                // The angle is taken from the total displacement since DOWN: 0° is
                                // flat and 90° is vertical. For example, dx 100 and dy 20 give
                                // about 11.3° and are accepted, while dy 30 gives 16.7° and is
                                // rejected.
                                val degrees = Math.toDegrees(atan2(distanceY.toDouble(), distanceX.toDouble()))
                                // 右にｽﾜｲﾌﾟ
                                if (velocityX > 0 && downX > minSwipeX && degrees < 15.0) {
                                    listener?.onReset()
                                    audioManager.playSoundEffect(AudioManager.FX_KEY_CLICK);
                                }
                                // A fast horizontal fling is consumed even when no callback fired,
                                // such as a leftward fling or one steeper than 15°.
                                swiping = true
                                return
                            }
                        }

                        if (absVelocityY > absVelocityX && Math.abs(velocityY) > flingVelocity ) {
                            if (Math.abs(velocityY) <= flingVelocity) {
                                // ignore
                            } else {
                                // Positive Y velocity means moving down in view coordinates.
                                if (velocityY > 0) {
                                    // 下にｽﾜｲﾌﾟ
                                    if (downY > minSwipeY) {
                                        listener?.onRefresh()
                                    }
                                } else {
                                    if (downY < maxSwipeY) {
                                        listener?.onClose()
                                    }

                                }
                                swiping = true
                                return
                            }
                        }
                    }
                }
            }
            MotionEvent.ACTION_DOWN -> {
                // Clears the old tracker's samples and reuses it, or obtains a new tracker if
                // there is none.
                swiping = false
                downX = event.x
                downY = event.y
                velocityTracker?.clear()
                velocityTracker = velocityTracker ?: VelocityTracker.obtain()
                velocityTracker?.addMovement(event)
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // The final position is stored in downX/downY, and the tracker is released, so the
                // next gesture must start with DOWN.
                swiping = false
                downX = event.x
                downY = event.y
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
    }
}
