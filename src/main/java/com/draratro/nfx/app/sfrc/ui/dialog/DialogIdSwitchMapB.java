/*
 * Fills an int table indexed by DialogID ordinal, giving the three update constants case numbers
 * 1, 2 and 3.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public abstract class DialogIdSwitchMapB {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$dialog$DialogID;

    static {
        // Each slot starts at 0, so constants not set below read back as 0.
        int[] is = new int[DialogID.values().length];
        try {
            // If a constant is missing at run time, the NoSuchFieldError is caught and its slot
            // stays 0.
            is[DialogID.UPDATE_TOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[DialogID.UPDATE_PP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[DialogID.UPDATE_TOS_AND_PP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$dialog$DialogID = is;
    }
}
