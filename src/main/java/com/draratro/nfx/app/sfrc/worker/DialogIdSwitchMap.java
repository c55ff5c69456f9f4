/*
 * Maps each dialog ID's ordinal to a case number from 1 to 4 in a table built once at class
 * initialization; for example UPDATE_TOS_AND_PP's slot holds 3, and any dialog ID not listed stays
 * 0.
 */
package com.draratro.nfx.app.sfrc.worker;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

public abstract class DialogIdSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$dialog$DialogID;

    static {
        int[] dialogIdMap = new int[DialogID.values().length];
        try {
            dialogIdMap[DialogID.UPDATE_TOS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            dialogIdMap[DialogID.UPDATE_PP.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            dialogIdMap[DialogID.UPDATE_TOS_AND_PP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            dialogIdMap[DialogID.TAB_TOS_PP_EXIT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$dialog$DialogID = dialogIdMap;
    }
}
