/*
 * Zero-argument callback that runs one of six fixed updates on a SkimViewModel, picked by
 * actionIndex. Indices 0 and 2 put a new ContextMenuInfo into the getUiState value, and 1 calls
 * resetUiState. Index 3, index 4 and any other index copy the current AdditionalPartsState with a
 * few fields changed and write it back. A null view model skips the update, and Unit.INSTANCE is
 * returned either way.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class SkimActionLambda implements Function0 {

    public final int actionIndex;

    public final SkimViewModel skimViewModel;

    public SkimActionLambda(SkimViewModel skimViewModel, int actionIndex) {
        this.actionIndex = actionIndex;
        this.skimViewModel = skimViewModel;
    }

    // Each index applies its own update to the view model's UI state.
    @Override
    public final Object invoke() {
        switch (actionIndex) {
            case 0:
                if (skimViewModel != null) {
                    MutableStateFlow uiState = skimViewModel.getUiState();
                    Object currentState = uiState.getValue();
                    // Under Kotlin's copy$default convention, a set mask bit keeps the current
                    // field value. Mask 6143 clears only bit 11, so only the twelfth argument is
                    // applied.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return Unit.INSTANCE;
            case 1:
                if (skimViewModel != null) {
                    skimViewModel.resetUiState();
                }
                return Unit.INSTANCE;
            case 2:
                if (skimViewModel != null) {
                    MutableStateFlow uiState = skimViewModel.getUiState();
                    Object currentState = uiState.getValue();
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return Unit.INSTANCE;
            case 3:
                if (skimViewModel != null) {
                    MutableStateFlow uiState = skimViewModel.getUiState();
                    Object currentState = uiState.getValue();
                    // Mask 7935 applies only the ninth argument, the empty string.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, "", null, null, null, null, 7935));
                }
                return Unit.INSTANCE;
            case 4:
                if (skimViewModel != null) {
                    MutableStateFlow uiState = skimViewModel.getUiState();
                    Object currentState = uiState.getValue();
                    // Two updates run in sequence. This one, with mask 8175, sets the fifth field
                    // to false. The next one re-reads the flow, so it keeps that result and also
                    // sets the sixth field to false (mask 8159).
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, null, null, 8175));
                }
                if (skimViewModel != null) {
                    MutableStateFlow uiState = skimViewModel.getUiState();
                    Object currentState = uiState.getValue();
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, null, null, 8159));
                }
                return Unit.INSTANCE;
            default:
                if (skimViewModel != null) {
                    MutableStateFlow uiState = skimViewModel.getUiState();
                    Object currentState = uiState.getValue();
                    // Mask 4031 clears bits 6 and 12, so the seventh field becomes false and the
                    // thirteenth becomes the empty string; every other field is kept.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, null, "", 4031));
                }
                return Unit.INSTANCE;
        }
    }
}
