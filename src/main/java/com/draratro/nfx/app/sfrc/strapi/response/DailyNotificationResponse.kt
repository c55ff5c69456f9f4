/*
 * Holds notification items and a cluster id, both defaulting to empty.
 */
package com.draratro.nfx.app.sfrc.strapi.response

data class DailyNotificationResponse(
    val items: List<DailyNotificationItem> = emptyList<DailyNotificationItem>(),
    val usedClusterId: String = ""
)
