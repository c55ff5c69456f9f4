/*
 * Holds one daily notification logic setting per locale and type, with score thresholds.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class DailyNotificationLogicParam(
    val locale: String,
    val notificationType: Int,
    val position: Int = INVALID_POSITION,
    val priority: Int = INVALID_PRIORITY,
    val logicType: String,
    val maxScoreThreshold: Int,
    val minScoreThreshold: Int
) {
    companion object {
        /**
         * Defaults for position and priority when a caller omits them.
         */
        const val INVALID_POSITION = -1
        const val INVALID_PRIORITY = -1
    }
}
