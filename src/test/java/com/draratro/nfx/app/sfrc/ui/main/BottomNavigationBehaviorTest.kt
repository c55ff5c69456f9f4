package com.draratro.nfx.app.sfrc.ui.main

import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.test.core.app.ApplicationProvider
import android.view.ContextThemeWrapper
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The main screen's bottom navigation slides away with the list's scroll and comes back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class BottomNavigationBehaviorTest {

    @Test
    fun theBarFollowsVerticalScrollWithinItsOwnHeight() {
        val context = ContextThemeWrapper(
            ApplicationProvider.getApplicationContext(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light
        )
        val parent = CoordinatorLayout(context)
        val bar = BottomNavigationView(context)
        bar.layout(0, 0, 100, 56)
        val list = View(context)
        val behavior = BottomNavigationBehavior(context, null)
        fun scroll(dy: Int) = behavior.onNestedScroll(parent, bar, list, 0, dy, 0, 0, ViewCompat.TYPE_TOUCH, IntArray(2))

        // Only a vertical scroll moves the bar.
        assertTrue(behavior.onStartNestedScroll(parent, bar, list, list, ViewCompat.SCROLL_AXIS_VERTICAL, ViewCompat.TYPE_TOUCH))
        assertFalse(behavior.onStartNestedScroll(parent, bar, list, list, ViewCompat.SCROLL_AXIS_HORIZONTAL, ViewCompat.TYPE_TOUCH))

        scroll(40)
        assertEquals(40f, bar.translationY)
        // Further down it stops once it is fully off screen, and scrolling back up returns it.
        scroll(30)
        assertEquals(56f, bar.translationY)
        scroll(-100)
        assertEquals(0f, bar.translationY)
    }
}
