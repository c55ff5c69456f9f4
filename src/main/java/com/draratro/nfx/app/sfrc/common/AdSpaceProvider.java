package com.draratro.nfx.app.sfrc.common;

/** An ad space with a fixed id. */
public interface AdSpaceProvider {
    String getSpaceId();
}
