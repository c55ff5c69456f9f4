// Stand-in for material's text-field end-icon delegates (R8 merged their steps into the app's dispatch): the clear icon and the dropdown's popup indicator.
package textfield

import android.widget.AutoCompleteTextView

/** The clear-text icon; showIcon shows or hides it. */
open class ClearableEditController {
    var iconShown = false
        private set

    fun showIcon(show: Boolean) {
        iconShown = show
    }
}

/** The dropdown's popup indicator, following [textView]'s popup. */
open class DropdownPopup(@JvmField val textView: AutoCompleteTextView) {
    @JvmField var popupShowing = false
    var indicatorChecked = false
        private set

    fun setPopupIndicator(checked: Boolean) {
        indicatorChecked = checked
    }
}
