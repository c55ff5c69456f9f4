package com.draratro.nfx.app.sfrc.ad.define;

/**
 * 広告サブ種別<br>
  * 広告の種類をその具体的な名前で指定。
  * Brief : 広告サブ種別
 */
public enum AdSubType {
    /** その他/未指定 */
    OTHERS_OR_UNKNOWN("0"),
    CSX("1"),
    FAN("2"),
    ADGEN_BANNER("3"),
    ADGEN_NATIVE("4"),
    ADMOB("5"),
    ADMOB_IMAGE("6"),
    ADMOB_VIDEO("7"),
    NEWS_SUITE("8"),
    GMOAM("9"),
    PANGLE("10"),
    INMOBI("11"),
    APPLOVIN("12"),
    APS("13"),
    DT("14"),
    ;
    /**
     * Each constant carries a distinct string id from "0" to "14"; OTHERS_OR_UNKNOWN holds "0".
     */
    private final String id;

    AdSubType(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
