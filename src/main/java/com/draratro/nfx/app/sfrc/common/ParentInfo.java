/*
 * Maps each parent section to its string id; INVALID carries an empty string rather than null.
 */
package com.draratro.nfx.app.sfrc.common;

/**
 * 親ID<br>
  * Brief : 親ID
 */
public enum ParentInfo {
    /** ブレンドニュース */
    BLEND_NEWS("BlendNews"),
    /** マイマガジン */
    MY_MAGAZINE("MyMagazine"),
    /** ランキング */
    RANKING_CATEGORY("Ranking"),
    /** 無効 */
    INVALID(""),
    TABOOLA_NEWS("TaboolaNews"),
    ;

    private final String id;

    ParentInfo(String parent) {
        id = parent;
    }

    public final String getId() {
        return id;
    }
}
