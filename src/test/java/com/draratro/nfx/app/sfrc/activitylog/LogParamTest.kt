/*
 * Uses a plain Application, so the app's own startup does not run. The tests check how LogParam
 * maps server result codes to subscribe results, and how it maps the configured night mode to a
 * theme type.
 */
package com.draratro.nfx.app.sfrc.activitylog

import androidx.test.core.app.ApplicationProvider
import com.draratro.nfx.app.sfrc.common.ResultCode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The values subscribe and settings logs record, from a server result and the device's night mode. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LogParamTest {

    @Test
    fun subscribeResultFollowsTheServerCodeAndUnknownCodesAreInvalidRss() {
        assertEquals("success", LogParam.SubscribeResult.fromResultCode(ResultCode.OK).id)
        assertEquals(LogParam.SubscribeResult.FAILURE_NETWORK_ERROR, LogParam.SubscribeResult.fromResultCode(ResultCode.ERROR_NETWORK))
        // ERROR_SERVER is not a network error, so it falls to FAILURE_INVALID_URL_AS_RSS.
        assertEquals(LogParam.SubscribeResult.FAILURE_INVALID_URL_AS_RSS, LogParam.SubscribeResult.fromResultCode(ResultCode.ERROR_SERVER))
    }

    /**
     * The "night" and "notnight" qualifiers set the UI mode that fromContext reads from the
     * context's configuration.
     */
    @Test
    @Config(qualifiers = "night")
    fun systemThemeIsDarkInNightMode() {
        assertEquals(LogParam.SystemThemeType.DARK, LogParam.SystemThemeType.fromContext(ApplicationProvider.getApplicationContext()))
    }

    @Test
    @Config(qualifiers = "notnight")
    fun systemThemeIsLightOutsideNightMode() {
        assertEquals(LogParam.SystemThemeType.LIGHT, LogParam.SystemThemeType.fromContext(ApplicationProvider.getApplicationContext()))
    }
}
