/*
 * Zero-argument callback that applies one of several fixed updates to a PreviewViewModel, chosen
 * by the index given at construction. Index 0 calls dismissDialog. The other indices copy the
 * current AdditionalPartsState through copy$default and write it back to the MutableStateFlow from
 * getAdditionalPartsState. A null view model turns every index into a no-op, and Unit.INSTANCE is
 * returned either way.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class PreviewActionLambda implements Function0 {

    /**
     * Picks the branch in invoke: 0 to 3 differ, and any other value behaves exactly like 1.
     */
    public final int actionIndex;

    public final PreviewViewModel previewViewModel;

    public PreviewActionLambda(PreviewViewModel previewViewModel, int actionIndex) {
        this.actionIndex = actionIndex;
        this.previewViewModel = previewViewModel;
    }

    // Each index applies its own update to the view model's UI state.
    @Override
    public final Object invoke() {
        switch (actionIndex) {
            case 0:
                if (previewViewModel != null) {
                    previewViewModel.dismissDialog();
                }
                return Unit.INSTANCE;
            case 1:
                if (previewViewModel != null) {
                    MutableStateFlow uiState = previewViewModel.getAdditionalPartsState();
                    Object currentState = uiState.getValue();
                    // Under Kotlin's copy$default convention, a set mask bit keeps that field's
                    // current value. Mask 6143 leaves only bit 11 clear, so only the twelfth
                    // argument, a new ContextMenuInfo, is applied and the other placeholders are
                    // ignored.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return Unit.INSTANCE;
            case 2:
                if (previewViewModel != null) {
                    MutableStateFlow uiState = previewViewModel.getAdditionalPartsState();
                    Object currentState = uiState.getValue();
                    // Mask 7935 clears only bit 8, so the ninth argument, the empty string, is the
                    // only field written.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, "", null, null, null, null, 7935));
                }
                return Unit.INSTANCE;
            case 3:
                if (previewViewModel != null) {
                    MutableStateFlow uiState = previewViewModel.getAdditionalPartsState();
                    Object currentState = uiState.getValue();
                    // Mask 8063 clears only bit 7, so the eighth argument sets its field to false
                    // and every other field is kept.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, null, null, 8063));
                }
                return Unit.INSTANCE;
            default:
                if (previewViewModel != null) {
                    MutableStateFlow uiState = previewViewModel.getAdditionalPartsState();
                    Object currentState = uiState.getValue();
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return Unit.INSTANCE;
        }
    }
}
