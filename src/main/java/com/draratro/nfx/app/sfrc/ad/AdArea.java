/*
 * Maps each ad slot to a position index, the CSX ad spaces that can fill it, optional ad-network
 * spaces, and a preference key under which the slot's last height is saved. The two top slots, at
 * positions 0 and 1, have one banner space and no network spaces. The ten middle slots, at
 * positions 2 to 11, each have one native space plus a FAN and a BRANODEX network space. All
 * values are fixed at construction and read through getters.
 */
package com.draratro.nfx.app.sfrc.ad;

public enum AdArea {
    /**
     * Position equals the ordinal for every constant, running from 0 for SKIM_TOP01 to 11 for
     * SKIM_MIDDLE10.
     */
    SKIM_TOP01(0, new CsxAdSpace[]{CsxAdSpace.SKIM_TOP_01_BANNER}, null, "preferences_skim_top_01_last_ad_height"),
    SKIM_TOP02(1, new CsxAdSpace[]{CsxAdSpace.SKIM_TOP_02_BANNER}, null, "preferences_skim_top_02_last_ad_height"),
    SKIM_MIDDLE01(2, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_01_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_01_NATIVE_FAN, AdNetworkAdSpace.SKIM_01_NATIVE_BRANODEX}, "preferences_skim_middle_01_last_ad_height"),
    SKIM_MIDDLE02(3, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_02_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_02_NATIVE_FAN, AdNetworkAdSpace.SKIM_02_NATIVE_BRANODEX}, "preferences_skim_middle_02_last_ad_height"),
    SKIM_MIDDLE03(4, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_03_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_03_NATIVE_FAN, AdNetworkAdSpace.SKIM_03_NATIVE_BRANODEX}, "preferences_skim_middle_03_last_ad_height"),
    SKIM_MIDDLE04(5, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_04_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_04_NATIVE_FAN, AdNetworkAdSpace.SKIM_04_NATIVE_BRANODEX}, "preferences_skim_middle_04_last_ad_height"),
    SKIM_MIDDLE05(6, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_05_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_05_NATIVE_FAN, AdNetworkAdSpace.SKIM_05_NATIVE_BRANODEX}, "preferences_skim_middle_05_last_ad_height"),
    SKIM_MIDDLE06(7, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_06_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_06_NATIVE_FAN, AdNetworkAdSpace.SKIM_06_NATIVE_BRANODEX}, "preferences_skim_middle_06_last_ad_height"),
    SKIM_MIDDLE07(8, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_07_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_07_NATIVE_FAN, AdNetworkAdSpace.SKIM_07_NATIVE_BRANODEX}, "preferences_skim_middle_07_last_ad_height"),
    SKIM_MIDDLE08(9, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_08_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_08_NATIVE_FAN, AdNetworkAdSpace.SKIM_08_NATIVE_BRANODEX}, "preferences_skim_middle_08_last_ad_height"),
    SKIM_MIDDLE09(10, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_09_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_09_NATIVE_FAN, AdNetworkAdSpace.SKIM_09_NATIVE_BRANODEX}, "preferences_skim_middle_09_last_ad_height"),
    SKIM_MIDDLE10(11, new CsxAdSpace[]{CsxAdSpace.SKIM_MIDDLE_10_NATIVE}, new AdNetworkAdSpace[]{AdNetworkAdSpace.SKIM_10_NATIVE_FAN, AdNetworkAdSpace.SKIM_10_NATIVE_BRANODEX}, "preferences_skim_middle_10_last_ad_height");
    
    /**
     * Callers must check this for null before they iterate, because the top slots pass null here.
     */
    private final AdNetworkAdSpace[] mAdNetworkNativeAdSpaces;
    private final CsxAdSpace[] mCsxAdSpaces;
    /**
     * Numeric slot order, matching declaration order.
     */
    private final int mAdPosition;
    /**
     * Each constant has its own key, so the saved heights of different slots never overwrite one
     * another.
     */
    private final String mSaveHeightKey;

    /**
     * Stores the given arrays by reference and makes no copies.
     */
    AdArea(int adPosition, CsxAdSpace[] csxAdSpaces, AdNetworkAdSpace[] adNetworkNativeAdSpaces, String saveHeightKey) {
        this.mCsxAdSpaces = csxAdSpaces;
        this.mAdNetworkNativeAdSpaces = adNetworkNativeAdSpaces;
        this.mSaveHeightKey = saveHeightKey;
        this.mAdPosition = adPosition;
    }

    /**
     * Returns the stored array itself, so a caller that changes it alters the slot for every later
     * lookup; each constant holds exactly one CSX space.
     */
    public CsxAdSpace[] getCsxAdSpaces() {
        return this.mCsxAdSpaces;
    }

    /**
     * Null for SKIM_TOP01 and SKIM_TOP02; otherwise a FAN space then a BRANODEX space.
     */
    public AdNetworkAdSpace[] getAdNetworkAdSpaces() {
        return this.mAdNetworkNativeAdSpaces;
    }

    /**
     * Gives the preference key under which this slot's last ad height is saved.
     */
    public String getSaveHeightKey() {
        return this.mSaveHeightKey;
    }

    /**
     * Gives the slot's position index, 0 to 11.
     */
    public int getAdPosition() {
        return this.mAdPosition;
    }
}
