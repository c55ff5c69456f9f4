package com.draratro.nfx.app.sfrc.common;

/** The ad network an older ad space or loader serves from. */
public enum AdType {
    UNKNOWN,
    ADG,
    FAN,
    CSX,
    MOPUB,
    BRANODEX
}
