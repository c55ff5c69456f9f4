/*
 * Zero-argument callback that runs one of four fixed updates on a RankingViewModel, picked by the
 * index given at construction. Indices 0 and 2 put a new ContextMenuInfo into the uiState value,
 * and 1 calls resetState. Any other index writes the empty string into one field. With a null view
 * model nothing happens, and Unit.INSTANCE is still returned.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;

public final class RankingActionLambda implements Function0 {

    /**
     * Every value other than 0, 1 and 2 takes the default branch.
     */
    public final int actionIndex;

    public final RankingViewModel rankingModel;

    public RankingActionLambda(RankingViewModel rankingViewModel, int actionIndex) {
        this.actionIndex = actionIndex;
        this.rankingModel = rankingViewModel;
    }

    // Each index applies its own update to the view model's UI state.
    @Override
    public final Object invoke() {
        switch (actionIndex) {
            case 0:
                if (rankingModel != null) {
                    // The state is read, copied and written back. Under Kotlin's copy$default
                    // convention, mask 6143 keeps every field except the twelfth, which gets the
                    // new ContextMenuInfo.
                    MutableStateFlow uiState = rankingModel.uiState;
                    Object currentState = uiState.getValue();
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return Unit.INSTANCE;
            case 1:
                if (rankingModel != null) {
                    rankingModel.resetState();
                }
                return Unit.INSTANCE;
            case 2:
                if (rankingModel != null) {
                    MutableStateFlow uiState = rankingModel.uiState;
                    Object currentState = uiState.getValue();
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return Unit.INSTANCE;
            default:
                if (rankingModel != null) {
                    MutableStateFlow uiState = rankingModel.uiState;
                    Object currentState = uiState.getValue();
                    // Mask 7935 keeps every field except the ninth, which is set to the empty
                    // string passed there.
                    uiState.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) currentState, false, false, false, false, false, false, false, false, "", null, null, null, null, 7935));
                }
                return Unit.INSTANCE;
        }
    }
}
