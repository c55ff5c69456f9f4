package com.draratro.nfx.app.sfrc.ad;

/** An ad space whose id may depend on configuration values. */
public interface AdSpaceIdProvider {
    String getSpaceId(Object... configs);
}
