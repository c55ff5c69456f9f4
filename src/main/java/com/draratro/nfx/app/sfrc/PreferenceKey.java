package com.draratro.nfx.app.sfrc;

/** A stored preference: its key string on disk and the value read when nothing is stored. */
public interface PreferenceKey {
    String getKey();

    Object getInitObj();
}
