/*
 * Maps each PreviewViewModel.RegisterState ordinal to a case number, filled once when the class
 * first loads: INITIAL as 1, NOT_REGISTERED as 2 and REGISTERED as 3.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel;

// Ordinal-to-case lookup for switches over PreviewViewModel.RegisterState.
public abstract class RegisterStateMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewViewModel$RegisterState;

    static {
        // The array length tracks the enum, so every ordinal is in range. A slot stays 0 if it is
        // never set, or if its constant is missing at run time and the NoSuchFieldError is caught.
        int[] is = new int[PreviewViewModel.RegisterState.values().length];
        try {
            is[PreviewViewModel.RegisterState.INITIAL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            is[PreviewViewModel.RegisterState.NOT_REGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            is[PreviewViewModel.RegisterState.REGISTERED.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewViewModel$RegisterState = is;
    }
}
