package com.draratro.nfx.app.sfrc.ui.notification

import com.draratro.nfx.app.sfrc.ad.createAdRequests
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType

class InitAdRequestsHandler(private val model: NotificationViewModel) {

    operator fun invoke(needToReloadAd: Boolean?) {
        // Replaces the whole map at once, so observers see all four placements reset together;
        // each request set is created with the same "notification_view" label.
        model.adStateMap.value =
            mapOf(
                AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS to
                createAdRequests(model.adManager, AdPlaceType.NOTIFICATION_VIEW_NOTIFICATIONS,
                    "notification_view"),
                AdPlaceType.NOTIFICATION_VIEW_MANY_READ to
                createAdRequests(model.adManager, AdPlaceType.NOTIFICATION_VIEW_MANY_READ,
                    "notification_view"),
                AdPlaceType.NOTIFICATION_VIEW_LATEST to
                createAdRequests(model.adManager, AdPlaceType.NOTIFICATION_VIEW_LATEST,
                    "notification_view"),
                AdPlaceType.NOTIFICATION_VIEW_INTERSPACE to
                createAdRequests(model.adManager, AdPlaceType.NOTIFICATION_VIEW_INTERSPACE,
                    "notification_view")
            )
    }
}
