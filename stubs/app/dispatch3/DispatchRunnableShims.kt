// Stand-in for the R8 names that DispatchRunnable's library kinds read on served classes and merged library roles: members under their R8 names, handing on to the real API where it is public.
package app.dispatch3

import android.content.SharedPreferences
import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.q_2
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputLayout
import java.util.ArrayDeque

/** The Compose view's hover-exit step: x0 "posted", r0 the last event, K sends it. */
internal var q_2.x0: Boolean
    get() = false
    set(value) = Unit
internal val q_2.r0: MotionEvent? get() = null
internal fun q_2.K(event: MotionEvent) = Unit

/** d: the field's edit text (the layout itself while it has none). */
internal val TextInputLayout.d: View get() = editText ?: this

/** Room's refresh of a tracking LiveData; the refresh step is internal to Room. */
object RoomTrackingObserver {
    fun a(data: LiveData<*>) = Unit
}

/** A library's update task handed to a holder's executor (tag tells the merged uses apart). */
class UpdateTask(@JvmField val holder: Any?, @JvmField val tag: Int) : Runnable {
    override fun run() = Unit
}

/** A queue of strings kept in [preferences] under [prefKey], each entry followed by [separator]. */
class PreferencesQueue(
    @JvmField val preferences: SharedPreferences,
    @JvmField val prefKey: String,
    @JvmField val separator: String,
) {
    @JvmField val entries = ArrayDeque<String>()
}
