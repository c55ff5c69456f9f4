/*
 * Turns a skim-screen dismiss or reset into a no-argument function on the SkimAllViewModel, with
 * kind selecting the effect. Kinds 0 and 2 clear the context-menu info, kind 1 calls resetState,
 * and any other kind clears one text slot. Every branch does nothing when the view model is null.
 * The state branches write back a copy of the current state flow value.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SkimClickFunction implements Function0 {
    public final int kind;
    public final SkimAllViewModel viewModel;

    public SkimClickFunction(SkimAllViewModel skimAllViewModel, int i) {
        this.kind = i;
        this.viewModel = skimAllViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        int i = this.kind;
        Unit unit = Unit.INSTANCE;
        switch (i) {
            case 0: {
                SkimAllViewModel skimAllViewModel = this.viewModel;
                if (skimAllViewModel != null) {
                    // Kinds 0 and 2 both replace the context-menu info with an empty
                    // ContextMenuInfo and
                    // keep the rest of the current state.
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow = skimAllViewModel.getSkimState();
                    // Mask 6143 is 4096 plus 2047, which sets bits 0 to 10 and bit 12. Only bit 11
                    // is clear, so the twelfth argument, the new ContextMenuInfo, is the only
                    // value applied.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return unit;
            }
            case 1: {
                SkimAllViewModel skimAllViewModel = this.viewModel;
                if (skimAllViewModel != null) {
                    skimAllViewModel.resetState();
                }
                return unit;
            }
            case 2: {
                SkimAllViewModel skimAllViewModel = this.viewModel;
                if (skimAllViewModel != null) {
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow = skimAllViewModel.getSkimState();
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return unit;
            }
            default: {
                SkimAllViewModel skimAllViewModel = this.viewModel;
                if (skimAllViewModel != null) {
                    kotlinx.coroutines.flow.MutableStateFlow stateFlow = skimAllViewModel.getSkimState();
                    // Mask 7935 sets bits 0 to 7 and 9 to 12 and leaves bit 8 clear, so the ninth
                    // argument, the empty string, replaces the current value and all others are
                    // kept.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, "", null, null, null, null, 7935));
                }
                return unit;
            }
        }
    }
}
