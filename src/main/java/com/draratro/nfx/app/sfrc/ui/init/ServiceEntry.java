package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.common.ServiceType;

/**
 * One row of the service list: a connected account (its feed, name and avatar) or, when
 * isAddEntry, the offer to add an account of the service.
 */
class ServiceEntry {

    final LoginServiceActivity activity;
    final String feedUrl;
    final ServiceType serviceType;
    final String name;
    final String avatarUrl;
    final boolean isAddEntry;

    ServiceEntry(LoginServiceActivity activity, String feedUrl, ServiceType serviceType, String name,
                 String avatarUrl, boolean isAddEntry) {
        this.activity = activity;
        this.feedUrl = feedUrl;
        this.serviceType = serviceType;
        this.name = name;
        this.avatarUrl = avatarUrl;
        this.isAddEntry = isAddEntry;
    }
}
