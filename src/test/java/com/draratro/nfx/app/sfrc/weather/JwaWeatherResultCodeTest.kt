package com.draratro.nfx.app.sfrc.weather

import org.junit.Assert.assertEquals
import org.junit.Test

/** The forecast server's HTTP status as the weather code reads it: revision, not found, or an error. */
class JwaWeatherResultCodeTest {

    @Test
    fun knownStatusesKeepTheirMeaningAndEveryOtherIsAnError() {
        assertEquals(JwaWeatherResultCode.SUCCESS, JwaWeatherResultCode.fromCode(200))
        assertEquals(JwaWeatherResultCode.REVISION, JwaWeatherResultCode.fromCode(410))
        assertEquals(JwaWeatherResultCode.NOT_FOUND, JwaWeatherResultCode.fromCode(404))
        assertEquals(JwaWeatherResultCode.ERROR, JwaWeatherResultCode.fromCode(503))
        assertEquals(JwaWeatherResultCode.ERROR, JwaWeatherResultCode.fromCode(302))
    }
}
