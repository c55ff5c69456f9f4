package com.draratro.nfx.app.sfrc.data;

/** Receives what was loaded for a post: its summary text or its preview picture's URL. */
public interface ItemCallback2 {

    void onLoaded(FeedItem item, String result);
}
