package com.draratro.nfx.app.sfrc.common;

/**
 * デバイス種別<br>
  * Brief : デバイス種別
 */
public enum DeviceType {
    /** 不明 */
    UNKNOWN("0", "phone", 0, "phone", "phone"),
    /** スマートフォン */
    PHONE("1", "phone", 0, "phone", "phone"),
    /** タブレット */
    TABLET("2", "ns_tab", 800, "tablet", "tablet"),
    /** ファブレット */
    PHABLET("3", "ns_tab", 600, "phablet", "phablet"),
    /**
     * UNKNOWN has exactly the same values as PHONE, so every getter treats an unknown device as a
     * phone.
     */
    ;

    private final String logParamId;
    /**
     * TABLET and PHABLET share the info key "ns_tab"; use shortWidth or the params to tell them
     * apart.
     */
    private final String infoKey;
    /**
     * Short-side size: 0 for UNKNOWN and PHONE, 800 for TABLET, 600 for PHABLET.
     */
    private final int shortWidth;
    private final String csxParam;
    private final String prcParam;

    /**
     * デバイス種別
     *
     * @param logParamId ログ用ID
     * @param infoKey 情報キー
     * @param shortWidth 短辺のサイズ
     * @param csxParam CSX用パラメータ
     * @param prcParam PRC用パラメータ
     */
    DeviceType(final String logParamId, final String infoKey, final int shortWidth, final String csxParam, final String prcParam) {
        this.logParamId = logParamId;
        this.infoKey = infoKey;
        this.shortWidth = shortWidth;
        this.csxParam = csxParam;
        this.prcParam = prcParam;
    }

    /** ログ用ID を取得します。 */
    public final String getLogParamId() {
        return logParamId;
    }

    /** 情報キーを取得します。 */
    public final String getInfoKey() {
        return infoKey;
    }

    /** 短辺のサイズ を取得します。 */
    public final int getShortWidth() {
        return shortWidth;
    }

    public final String getCsxParam() {
        return csxParam;
    }

    public final String getPrcParam() {
        return prcParam;
    }
}
