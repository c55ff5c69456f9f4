package com.draratro.nfx.app.sfrc.common;

/**
 * 性別種別<br>
  * Brief : 性別種別
 */
public enum Gender {
    /** 未選択 */
    UNSELECTED(0),
    /** 男性 */
    MAN(1),
    /** 女性 */
    WOMAN(2),
    /** 不明 */
    UNKNOWN(3),
    ;
    /**
     * Ids run from 0 to 3; UNSELECTED (0) is separate from UNKNOWN (3).
     */
    private final int id;

    Gender(int type) {
        this.id = type;
    }

    public final int getId() {
        return id;
    }
}
