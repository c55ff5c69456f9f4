/*
 * A NestedScrollView that passes its touch events to a SwipeGestureDetector and, on scrolling,
 * shows or hides the toolbar of the owning ReadFragment. Scrolling up more than 5px slides the
 * toolbar in. Scrolling down more than 5px slides it out and, when large-ad tracking is on,
 * records when the original-site link is fully visible. The fragment is reached through the
 * FragmentScrollListener, so scrolling has no effect until setScrollViewListener is called.
 */
package com.draratro.nfx.app.sfrc.ui.common

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.widget.NestedScrollView
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.read.ReadFragment
import listeners.FragmentScrollListener

class SwipeDetectScrollView(
    context: Context,
    attrs: AttributeSet?,
) : NestedScrollView(
    context,
    attrs,
    0,
) {
    private val eventDetector: SwipeGestureDetector = SwipeGestureDetector(context)
    private var scrollViewListener: FragmentScrollListener? = null
    private var lastScrollY = 0

    fun setListener(listener: ScreenEventListener) {
        eventDetector.listener = listener
    }

    fun setScrollViewListener(scrollViewListener: FragmentScrollListener) {
        this.scrollViewListener = scrollViewListener
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        eventDetector.handleTouchEvent(event)
        return super.onInterceptTouchEvent(event)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        eventDetector.handleTouchEvent(event)
        return super.onTouchEvent(event)
    }

    override fun onScrollChanged(
        x: Int,
        y: Int,
        oldX: Int,
        oldY: Int,
    ) {
        super.onScrollChanged(x, y, oldX, oldY)
        val scrollVH = scrollViewListener
        // Skips repeated calls for the same position and any negative position. The listener's
        // fragment must be a ReadFragment, or the cast throws. lastScrollY is updated even for
        // moves too small to toggle the toolbar.
        if (scrollVH != null && lastScrollY != y && y >= 0 && oldY >= 0) {
            val fragment = scrollVH.fragment as ReadFragment
            lastScrollY = y
            val dy = y - oldY
            // dy is negative when scrolling up. For example, oldY 100 to y 92 gives -8, which
            // passes the -5 threshold and shows a hidden toolbar, while 100 to 97 changes nothing.
            if (dy < 0) {
                fragment.toolbarBinder.apply {
                    val toolbar = toolbarView as ViewGroup?
                    val anim: Animation
                    if (toolbar != null && toolbar.visibility == GONE && dy < -5) {
                        anim = AnimationUtils.loadAnimation(this.context as Context, R.anim.scroll_view_slide_in)
                        toolbar.animation = anim
                        toolbar.visibility = VISIBLE
                    }
                }
            } else {
                if (scrollVH.trackLargeAd) {
                    with(fragment) {
                        // the original-site link lies fully inside the scroll view's bounds
                        val scrollRect = ReadFragment.getViewRect(binding.scrollView)
                        if (scrollRect.contains(ReadFragment.getViewRect(binding.openOriginalSiteText))) {
                            // This flag is only ever set to true here and is not reset when the
                            // link scrolls out of view.
                            largeAdHandler.originalSiteTextShown = true
                        }
                    }
                }
                fragment.toolbarBinder.apply {
                    val toolbar = toolbarView as ViewGroup?
                    val anim: Animation
                    // Hides the toolbar only if it is visible and the scroll moved more than 5px
                    // down; a null toolbar is skipped.
                    if (toolbar != null && toolbar.visibility == VISIBLE && dy > 5) {
                        anim = AnimationUtils.loadAnimation(this.context as Context, R.anim.scroll_view_slide_out)
                        toolbar.animation = anim
                        toolbar.visibility = GONE
                    }
                }
            }
        }
    }
}
