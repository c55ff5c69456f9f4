package k

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * A footer bar at the bottom of a screen that the screen shows and hides as the page scrolls.
 */
open class FooterBar(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    /** Shows the footer at once, after [delay] milliseconds. */
    fun showFooterWithoutAnimation(delay: Int) {
        postDelayed({ visibility = View.VISIBLE }, delay.toLong())
    }

    /** Hides the footer at once, after [delay] milliseconds. */
    fun hideFooterWithoutAnimation(delay: Int) {
        postDelayed({ visibility = View.GONE }, delay.toLong())
    }
}
