package com.draratro.nfx.app.sfrc.ad.adclient;

import com.socdm.d.adgeneration.ADGListener;
import com.draratro.nfx.app.sfrc.ad.AdEventReporter;
import com.draratro.nfx.app.sfrc.ad.AdResponse;

public final class AdGenListener extends ADGListener {
    public final BannerAdLoader owner;

    public AdGenListener(BannerAdLoader loader) {
        this.owner = loader;
    }

    @Override
    public final void onClickAd() {
        super.onClickAd();
        // A click is reported only when the owner holds an AdResponse (mOwner) and a reporter
        // (mCallback); if either is null, the click is dropped.
        AdResponse adResponse = (AdResponse) this.owner.mOwner;
        if (adResponse != null) {
            AdEventReporter adEventReporter = (AdEventReporter) this.owner.mCallback;
            if (adEventReporter != null) {
                adEventReporter.reportAdSelected(adResponse);
            }
        }
    }

    @Override
    public final void onReceiveAd() {
    }
}
