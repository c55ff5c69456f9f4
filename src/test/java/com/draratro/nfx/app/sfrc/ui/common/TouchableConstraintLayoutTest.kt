package com.draratro.nfx.app.sfrc.ui.common

import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import androidx.test.core.app.ApplicationProvider
import com.draratro.nfx.app.sfrc.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The reload view over a web page that failed to load, as its layout inflates it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TouchableConstraintLayoutTest {

    /** A press dims its icon until released. */
    @Test
    fun aPressDimsTheIconUntilReleased() {
        val layout = LayoutInflater.from(ApplicationProvider.getApplicationContext()).inflate(R.layout.reload_view, null)
        val icon = layout.findViewById<View>(R.id.reload_icon)
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        assertEquals(0.7f, icon.alpha)
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1f, 1f, 0))
        assertEquals(1f, icon.alpha)
    }
}
