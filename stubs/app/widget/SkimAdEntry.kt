// Stand-in for a library view's highlight reset (R8 merged it into the app's dispatch): clears the highlight and refreshes the drawable state.
package app.widget

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View

open class SkimAdEntry(context: Context) : View(context) {
    @JvmField var highlightDrawable: Drawable? = null

    public override fun drawableStateChanged() = super.drawableStateChanged()
}
