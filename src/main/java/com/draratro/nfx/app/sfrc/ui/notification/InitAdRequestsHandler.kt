/*
 * Builds ad request sets for the notification screen's four ad placements and publishes them
 * together as one map keyed by placement.
 */
package com.draratro.nfx.app.sfrc.ui.notification

import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType

class InitAdRequestsHandler(private val model: NotificationViewModel) {

    operator fun invoke(needToReloadAd: Boolean?) {
        // Each call replaces the whole map instead of merging, so a placement left out here would
        // vanish from adsByPlace; all four share the "notification_view" label.
        model.adsByPlace.value =
            mapOf(
                AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS to
                model.adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS, "notification_view", null),
                AdPlaceType.NOTIFICATION_VIEW_MANY_READ to
                model.adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_MANY_READ, "notification_view", null),
                AdPlaceType.NOTIFICATION_VIEW_LATEST to
                model.adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_LATEST, "notification_view", null),
                AdPlaceType.NOTIFICATION_VIEW_INTERSPACE to
                model.adManager.getAdRequests(AdPlaceType.NOTIFICATION_VIEW_INTERSPACE, "notification_view", null)
            )
    }
}
