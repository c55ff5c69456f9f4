package com.draratro.nfx.app.sfrc;

import com.draratro.nfx.app.sfrc.ad.entity.AdViewHolder;
import com.draratro.nfx.app.sfrc.common.AdSpace;

/**
 * Receives each ad view an ad client has built, with the space it was built for, before the
 * client applies its own styles.
 */
public interface AdSpaceHandler {

    void bindViewHolder(AdSpace adSpace, AdViewHolder viewHolder);
}
