// Stand-in for the R8 name androidx.activity.w: an OnBackPressedCallback of [target] (kind tells the merged uses apart); once enabled, a back press turns it off and goes on to the next handler.
package androidx.activity

import androidx.fragment.app.Fragment

class w(private val target: Any, private val kind: Int, enabled: Boolean) : OnBackPressedCallback(enabled) {
    override fun handleOnBackPressed() {
        isEnabled = false
        val activity = target as? ComponentActivity ?: (target as? Fragment)?.activity
        activity?.onBackPressedDispatcher?.onBackPressed()
    }
}
