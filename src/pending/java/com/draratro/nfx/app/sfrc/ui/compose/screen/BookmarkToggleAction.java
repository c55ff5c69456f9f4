/*
 * Function0 handlers of the bookmark screen that each change BookmarkViewModel's
 * AdditionalPartsState or refresh it. Every state-changing case reads the current value, builds a
 * copy with copy$default and writes it back with setValue; only the arguments and the final mask
 * differ. A null view model makes every action a no-op that still returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;

import kotlin.Unit;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
/**
 * Click handlers of the bookmark screen; {@code action} selects which state update runs.
 */
public final class BookmarkToggleAction implements Function0 {
    public final int action;
    public final BookmarkViewModel viewModel;

    @Override
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BookmarkViewModel bookmarkViewModel = this.viewModel;
        // Cases 3 and 4 share mask 8190 and differ only in the first boolean, false versus true;
        // any value below 0 or above 7 takes the default branch.
        switch (this.action) {
            case 0:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    // The new state is a copy of the value read just before, so fields the copy
                    // leaves alone keep their current values. Cases 0 and 2 make the same copy,
                    // with an empty ContextMenuInfo.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return unit;
            case 1:
                if (bookmarkViewModel != null) {
                    // Case 1 does not touch the state flow; it only calls refresh on the view
                    // model.
                    bookmarkViewModel.refresh();
                }
                return unit;
            case 2:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(), null, 6143));
                }
                return unit;
            case 3:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, null, null, 8190));
                }
                return unit;
            case 4:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), true, false, false, false, false, false, false, false, null, null, null, null, null, 8190));
                }
                return unit;
            case 5:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    // Case 5 passes EmptyList.INSTANCE as the tenth argument with mask 7679, while
                    // case 7 passes it as the eleventh with mask 7167.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, EmptyList.INSTANCE, null, null, null, 7679));
                }
                return unit;
            case 6:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    // Case 6 passes only false and null values; it differs from case 3 only in the
                    // mask, 8189 instead of 8190.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, null, null, 8189));
                }
                return unit;
            case 7:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, EmptyList.INSTANCE, null, null, 7167));
                }
                return unit;
            default:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    // The default branch builds the same call as BookmarkSnackbarLambda's second
                    // action but with false in the third boolean position.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, false, false, false, false, false, false, null, null, null, null, null, 8187));
                }
                return unit;
        }
    }

    /**
     * Only the view model and action are captured; no logger is taken, so none of these actions
     * records an ActionLog, unlike BookmarkSnackbarLambda.
     */
    public BookmarkToggleAction(BookmarkViewModel bookmarkViewModel, int action) {
        this.action = action;
        this.viewModel = bookmarkViewModel;
    }
}
