/*
 * Lists the native ad slots for ad network ads; each constant carries a fixed log id string, which
 * getLogId returns for AdSpace.
 */
package com.draratro.nfx.app.sfrc.ad;

/**
 * native ad spaces for ad network ads
 */
public enum AdNetworkNativeAdSpace implements AdSpace {
    HEADLINE_MIDDLE_1_NATIVE("101"),
    HEADLINE_MIDDLE_2_NATIVE("102"),
    HEADLINE_MIDDLE_3_NATIVE("103"),
    HEADLINE_FOOTER_NATIVE("104");

    private final String mLogId;

    private AdNetworkNativeAdSpace(String logId) {
        mLogId = logId;
    }

	@Override
	public final String getLogId() {
		return mLogId;
	}

}
