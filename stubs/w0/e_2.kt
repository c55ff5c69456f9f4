// Stand-in for the R8 name w0.e_2: SoftwareKeyboardControllerCompat of androidx.core, for the view given.
package w0

import android.view.View
import androidx.core.view.SoftwareKeyboardControllerCompat

class e_2(view: View) {
    val controller = SoftwareKeyboardControllerCompat(view)
}
