/*
 * Groups four temperature readings reported for one time period.
 */
package com.draratro.nfx.app.sfrc.weather

data class Today24hTemp(
    val timePeriod: String,
    val minTemp: TempWithDiff,
    val maxTemp: TempWithDiff,
    val morningMinTemp: TempWithDiff,
    val daytimeMaxTemp: TempWithDiff
)
