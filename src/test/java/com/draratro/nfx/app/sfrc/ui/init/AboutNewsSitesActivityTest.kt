/*
 * Checks that choosing the dark theme in preferences before AboutNewsSitesActivity is built makes
 * the activity's theme resolve as not light.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.util.TypedValue
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme
import dagger.hilt.EntryPoints
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AboutNewsSitesActivityTest {

    /** With the dark theme chosen, the about-news-sites screen is dark, as its navigation bar is. */
    @Test
    fun theDarkThemeChosenMakesTheScreenDark() {
        // The theme is stored before buildActivity, so the activity can read it while it sets up.
        EntryPoints.get(Device.start(), AppEntryPoint::class.java).preferences().setTheme(NewsSuiteTheme.DARK)
        val activity = Robolectric.buildActivity(AboutNewsSitesActivity::class.java).setup().get()
        // With resolveRefs true, data holds the boolean isLightTheme, and 0 means false, so the
        // theme is dark.
        val light = TypedValue().also { activity.theme.resolveAttribute(R.attr.isLightTheme, it, true) }
        assertEquals(0, light.data)
    }
}
