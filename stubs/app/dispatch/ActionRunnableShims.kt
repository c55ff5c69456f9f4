// Stand-in for the R8 names that ActionRunnable's library kinds read on served classes (material, appcompat, navigation, fragment, Compose): members under their R8 names, handing on to the real API where it is public.
package app.dispatch

import android.view.MotionEvent
import android.view.View
import androidx.compose.ui.platform.q_2
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.navigation.NavDestination
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout

/** BottomSheetBehavior's settling step: [sheet] the behavior, [value] the target state, [flag] "posted". */
class Continuation2(@JvmField var sheet: Any?, @JvmField var value: Int) {
    @JvmField var flag = false

    /** Goes on settling towards [state]. */
    fun resume(state: Int) {
        (sheet as? BottomSheetBehavior<*>)?.state = state
    }
}

/** A drag helper's settling step; true while it goes on. */
fun interface SettleStep {
    fun f(): Boolean
}

/** M: the behavior's drag helper (private in material, so none); L: its state; D: sets it. */
internal val BottomSheetBehavior<*>.M: SettleStep? get() = null
internal val BottomSheetBehavior<*>.L: Int get() = state
internal fun BottomSheetBehavior<*>.D(state: Int) { this.state = state }

/** c: the end layout (the text field itself here); g: its end icon. */
internal val TextInputLayout.c: TextInputLayout get() = this
internal val TextInputLayout.g: View
    get() = findViewById(com.google.android.material.R.id.text_input_end_icon) ?: View(context)

/** The Compose view's motion-event resend: r0 the last event, s0 its time, L sends a simulated one. */
internal fun q_2.removeCallbacks(action: Runnable) = (this as? View)?.removeCallbacks(action)
internal val q_2.r0: MotionEvent? get() = null
internal val q_2.s0: Long get() = 0L
internal fun q_2.L(event: MotionEvent, action: Int, eventTime: Long, forceHover: Boolean) = Unit

/** h: a destination's id. */
internal val NavDestination.h: Int get() = id

/** C: findFragmentById; c.f(): the fragments a manager holds. */
internal fun FragmentManager.C(id: Int): Fragment? = findFragmentById(id)
internal val FragmentManager.c: FragmentManager get() = this
internal fun FragmentManager.f(): List<Fragment> = fragments

/** N: the host's child fragment manager. */
internal fun NavHostFragment.N(): FragmentManager = childFragmentManager

/** f: the search field's pending show-keyboard request (private in appcompat, so none). */
internal var androidx.appcompat.widget.SearchView.SearchAutoComplete.f: Boolean
    get() = false
    set(value) = Unit
