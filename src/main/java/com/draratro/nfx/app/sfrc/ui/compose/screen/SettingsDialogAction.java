/*
 * A no-argument callback that replaces the settings view model's uiState value with a copy made by
 * SettingsComposeState.copy$default from the current value. actionId, fixed at construction, picks
 * which dialog-state values and trailing int the copy gets. When the view model is null, every
 * branch skips the update and only returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.settings.SettingsComposeState;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SettingsDialogAction implements Function0 {
    /**
     * 0 sets ThemeDialogState.CLOSE, 1 sets TextSizeDialogState.CLOSE, 2 sets
     * TextSizeDialogState.CHANGING, and 3 and every other value pass null for both dialog states.
     */
    public final int actionId;
    public final SettingsViewModel viewModel;

    public SettingsDialogAction(SettingsViewModel viewModel, int actionId) {
        this.actionId = actionId;
        this.viewModel = viewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // actionId selects which dialog state of the settings screen is updated
        switch (actionId) {
            case 0: {
                SettingsViewModel model = viewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // The current value is read and a copy is set whose second argument is
                    // ThemeDialogState.CLOSE. The first argument is null and the trailing int is
                    // passed exactly as written.
                    state.setValue(SettingsComposeState.copy$default((SettingsComposeState) state.getValue(), null, SettingsViewModel.ThemeDialogState.CLOSE, false, false, 13));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                SettingsViewModel model = viewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // TextSizeDialogState.CLOSE goes in the first position here, the reverse of
                    // the theme case.
                    state.setValue(SettingsComposeState.copy$default((SettingsComposeState) state.getValue(), SettingsViewModel.TextSizeDialogState.CLOSE, null, false, false, 14));
                }
                return Unit.INSTANCE;
            }
            case 2: {
                SettingsViewModel model = viewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // Same call as case 1, trailing value 14 included, except that the state
                    // passed is CHANGING instead of CLOSE.
                    state.setValue(SettingsComposeState.copy$default((SettingsComposeState) state.getValue(), SettingsViewModel.TextSizeDialogState.CHANGING, null, false, false, 14));
                }
                return Unit.INSTANCE;
            }
            case 3: {
                SettingsViewModel model = viewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // Both dialog-state arguments are null. This case and the default differ only
                    // in the trailing int, 11 against 7.
                    state.setValue(SettingsComposeState.copy$default((SettingsComposeState) state.getValue(), null, null, false, false, 11));
                }
                return Unit.INSTANCE;
            }
            // Reached by every actionId outside 0–3, negatives included.
            default: {
                SettingsViewModel model = viewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    state.setValue(SettingsComposeState.copy$default((SettingsComposeState) state.getValue(), null, null, false, false, 7));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
