package com.draratro.nfx.app.sfrc.ad;

/** A native ad space of the older ad networks, with the id the activity log knows it by. */
public interface AdSpace {
    String getLogId();
}
