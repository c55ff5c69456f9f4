/*
 * Wraps the area change histories. createEmptyData builds an instance with no entries.
 */
package com.draratro.nfx.app.sfrc.weather

data class JwaWeatherChangeHistoryResponse(val changeHistories: List<ChangeHistory>) {
    companion object {
        fun createEmptyData() = JwaWeatherChangeHistoryResponse(emptyList())
    }
}
