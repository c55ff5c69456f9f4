/*
 * Contract for an ad source: loadAd takes a request and an event reporter, while show and
 * terminate take no arguments.
 */
package com.draratro.nfx.app.sfrc.ad.adclient;

import com.draratro.nfx.app.sfrc.ad.AdEventReporter;
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest;

public interface AdClient {
    void loadAd(AdLoadRequest request, AdEventReporter reporter);
    void show();
    void terminate();
}
