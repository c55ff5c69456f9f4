/*
 * Builds a table indexed by PushDeviceRegisterResult ordinal in which SUCCESS holds 1 and every
 * other result holds the default 0, separating success from the rest.
 */
package com.draratro.nfx.app.sfrc.push;

import com.draratro.prc.sdk.push.PushDeviceRegisterResult;

public abstract class PushRegisterResultMap {
    public static final int[] $SwitchMap$com$sony$prc$sdk$push$PushDeviceRegisterResult;

    static {
        int[] map = new int[PushDeviceRegisterResult.values().length];
        try {
            map[PushDeviceRegisterResult.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$prc$sdk$push$PushDeviceRegisterResult = map;
    }
}
