/*
 * Maps ResultCode OK to 1 and ERROR_NO_DATA to 2; every other result code keeps 0, so a switch can
 * tell those two apart from all remaining codes.
 */
package com.draratro.nfx.app.sfrc.repository.item;

import com.draratro.nfx.app.sfrc.common.ResultCode;

public abstract class ResultCodeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode;

    static {
        int[] map = new int[ResultCode.values().length];
        try {
            map[ResultCode.OK.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[ResultCode.ERROR_NO_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$common$ResultCode = map;
    }
}
