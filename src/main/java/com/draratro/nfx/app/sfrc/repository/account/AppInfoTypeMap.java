/*
 * Maps each AppInfoType ordinal to a case number (LIST 1, STRING 2, INT 3, FLOAT 4, BOOLEAN 5,
 * PARAMS 6), so a switch can branch on the type.
 */
package com.draratro.nfx.app.sfrc.repository.account;

import com.draratro.nfx.app.sfrc.common.AppInfoType;

public abstract class AppInfoTypeMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$AppInfoType;

    static {
        int[] map = new int[AppInfoType.values().length];
        // A constant absent from the loaded enum throws NoSuchFieldError here; it is caught, so
        // the remaining types are still numbered.
        try {
            map[AppInfoType.LIST.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppInfoType.STRING.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppInfoType.INT.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppInfoType.FLOAT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppInfoType.BOOLEAN.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[AppInfoType.PARAMS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$common$AppInfoType = map;
    }
}
