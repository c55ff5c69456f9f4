// Stand-in for the ad SDK's video playback state (an ad SDK, not rebuilt): no player is attached, so a poller stops at once.
package app.media

import android.os.Handler

object PlaybackTracker {
    @JvmStatic fun player(owner: Any): Any? = null
    @JvmStatic fun handler(owner: Any): Handler? = null
    @JvmStatic fun checkInterval(owner: Any): Long = 200L
    @JvmStatic fun lastPosition(owner: Any): Long = Long.MIN_VALUE
    @JvmStatic fun setLastPosition(owner: Any, position: Long) = Unit
    @JvmStatic fun isBuffering(owner: Any): Boolean = false
    @JvmStatic fun setBuffering(owner: Any, buffering: Boolean) = Unit
    @JvmStatic fun stallDuration(owner: Any): Long = 0L
    @JvmStatic fun setStallDuration(owner: Any, duration: Long) = Unit
    @JvmStatic fun bufferingTime(owner: Any): Long = 0L
    @JvmStatic fun setBufferingTime(owner: Any, time: Long) = Unit
    @JvmStatic fun notifyInfo(owner: Any, what: Int, extra: Int) = Unit
    @JvmStatic fun notifyProgress(owner: Any, position: Long, duration: Long) = Unit
    @JvmStatic fun onBufferingEnd(owner: Any) = Unit
}
