package com.draratro.nfx.app.sfrc.ad;

/** The kind of ad an Ad Generation response carries. */
public enum AdgAdType {
    INITIAL, ADG_FAN, ADG_PARTS, ADG_VIEW
}
