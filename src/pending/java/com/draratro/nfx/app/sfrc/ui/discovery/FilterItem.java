package com.draratro.nfx.app.sfrc.ui.discovery;

import com.draratro.nfx.app.sfrc.data.DiscoveryType;

/** One row of the discovery filter list: its kind, its label, and the list or key it opens. */
final class FilterItem {

    final DiscoveryData owner;
    final DiscoveryData.FilterCategory category;
    final String label;
    final DiscoveryType type;
    final String key;

    FilterItem(DiscoveryData owner, DiscoveryData.FilterCategory category, String label, DiscoveryType type, String key) {
        this.owner = owner;
        this.category = category;
        this.label = label;
        this.type = type;
        this.key = key;
    }
}
