/*
 * Records one change, by id and date, to a city code's city list.
 */
package com.draratro.nfx.app.sfrc.weather

import java.util.Date

data class ChangeHistory(
        val cityCode: String,
        val date: Date,
        val changeId: Int,
        val nextCityInfos: List<City>
)
