/*
 * Groups READ screen ad spaces into areas, each holding its ad spaces in a fixed order; the getter
 * hands back the stored array itself.
 */
package com.draratro.nfx.app.sfrc.ad;

public enum ReadAdArea {
    /**
     * READ画面・レクタングル広告エリア
     */
    READ_RECTANGLE(new ReadAdSpace[]{ReadAdSpace.READ_RECTANGLE_ADG_01, ReadAdSpace.READ_RECTANGLE_FAN_01}),
    /**
     * READ画面・テキスト広告エリア
     */
    READ_TEXT(new ReadAdSpace[]{ReadAdSpace.READ_TEXT_ADG_01});

    private final ReadAdSpace[] mReadAdSpaces;

    ReadAdArea(ReadAdSpace[] mReadAdSpaces) {
        this.mReadAdSpaces = mReadAdSpaces;
    }

    ReadAdSpace[] getReadAdSpaces() {
        return mReadAdSpaces;
    }
}
