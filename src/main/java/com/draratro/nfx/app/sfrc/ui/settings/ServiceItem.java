/*
 * Holds one row of the service list as plain package-private fields that ServiceListAdapter reads
 * directly.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.common.ServiceType;

/** One connected account in the service list: its feed, names, avatar and selection. */
class ServiceItem {

    final ServiceIDPreference fragment;
    final String feedId;
    final String account;
    final String display;
    final String avatarUrl;
    final ServiceType serviceType;
    /**
     * The only mutable field; it starts false, and the adapter reads it on each getView to set the
     * row's activated state.
     */
    boolean selected;

    ServiceItem(ServiceIDPreference fragment, String feedId, String account, String display, String avatarUrl,
                ServiceType serviceType) {
        this.fragment = fragment;
        this.feedId = feedId;
        this.account = account;
        this.display = display;
        this.avatarUrl = avatarUrl;
        this.serviceType = serviceType;
    }
}
