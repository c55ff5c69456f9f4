package app.ui.compose

import androidx.compose.runtime.H0_2
import androidx.compose.runtime.c0_2
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.PreferenceStore

/** A row of the font size list tapped: selects its index, stores it as the text size, then runs action. */
class SelectFontSizeAction(
    private val index: Int,
    private val store: PreferenceStore,
    private val action: Function0<*>,
    private val selectedState: c0_2,
) : () -> Unit {
    override fun invoke() {
        (selectedState as H0_2).i(index)
        store.putIntPref(PrefKey.KEY_TEXT_SIZE, index)
        action.invoke()
    }
}
