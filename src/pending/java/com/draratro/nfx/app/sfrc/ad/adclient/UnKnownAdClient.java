/*
 * Acts as a single placeholder client that does nothing: it reports the UNKNOWN service type and
 * ad space, an empty window id and zero requests.
 */
package com.draratro.nfx.app.sfrc.ad.adclient;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.common.AdServiceType;
import com.draratro.nfx.app.sfrc.common.AdSpace;
import com.draratro.nfx.app.sfrc.common.NSAdSpace;

public enum UnKnownAdClient implements AdClient {
    UNKNOWN;

    @Override
    @NonNull
    public AdServiceType getAdServiceType() {
        return AdServiceType.UNKNOWN;
    }

    @Override
    public void initializeAd(@NonNull String adUnitId) {
    }

    @Override
    public void impression() {
    }

    @Override
    public int getRequestNum() {
        // Zero here, against one in the AdMob client, so no ad is requested.
        return 0;
    }

    @Override
    public void loadAd(AdLoadListener adLoadListener) {
    }

    @Override
    @NonNull
    public String getWindowId() {
        return "";
    }

    @Override
    @NonNull
    public AdSpace getAdSpace() {
        return NSAdSpace.UNKNOWN;
    }

    @Override
    public void clear() {
    }

    @Override
    public void terminate() {
    }

    public String createAdErrMsg(String prefix) {
        // Returns null for any prefix.
        return null;
    }
}
