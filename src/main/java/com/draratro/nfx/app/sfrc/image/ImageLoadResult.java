package com.draratro.nfx.app.sfrc.image;

/** How an image load ended. */
public enum ImageLoadResult {
    SUCCESS,
    FAILED
}
