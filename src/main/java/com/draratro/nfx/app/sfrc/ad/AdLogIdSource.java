package com.draratro.nfx.app.sfrc.ad;

/** An ad space with the id the activity log knows it by. */
public interface AdLogIdSource {
    String getLogId();
}
