package com.draratro.nfx.app.sfrc.ad;

/** The request info string of an ad network request: unit, area and network. */
public class AdRequestBuilder {
    private final AdWindowIdLoader loader;

    public AdRequestBuilder(AdWindowIdLoader loader) {
        this.loader = loader;
    }

    public String buildRequestInfo(String adUnitId, Object adArea, Object adType) {
        return "unit=" + adUnitId + "&area=" + adArea + "&type=" + adType;
    }
}
