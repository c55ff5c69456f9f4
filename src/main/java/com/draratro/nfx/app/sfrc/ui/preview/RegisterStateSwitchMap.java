/*
 * Numbers RegisterState constants by ordinal at class load: NOT_REGISTERED is 1, REGISTERED is 2,
 * and INITIAL stays 0. PreviewEventSwitchMaps numbers the same enum 1 to 3 starting at INITIAL, so
 * a switch must read the table it was written against.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

// Ordinal lookup table used by switch statements over RegisterState.
public abstract class RegisterStateSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewViewModel$RegisterState;

    static {
        int[] registerStateMap = new int[PreviewViewModel.RegisterState.values().length];
        try {
            registerStateMap[PreviewViewModel.RegisterState.NOT_REGISTERED.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            registerStateMap[PreviewViewModel.RegisterState.REGISTERED.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewViewModel$RegisterState = registerStateMap;
    }
}
