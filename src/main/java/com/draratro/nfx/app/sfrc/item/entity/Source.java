package com.draratro.nfx.app.sfrc.item.entity;

import com.draratro.nfx.app.sfrc.common.ServiceType;

import java.util.ArrayList;
import java.util.List;

/** What a feed or news item comes from: its id and the service that delivers it. */
public class Source {
    public String id = "";
    public ServiceType serviceType = ServiceType.UNKNOWN;
    /** Categories the source belongs to. */
    public final List<String> categories = new ArrayList<>();
    /** Ids of the news items that reference the source. */
    public final List<String> referenceIds = new ArrayList<>();

    public String getId() {
        return id;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }
}
