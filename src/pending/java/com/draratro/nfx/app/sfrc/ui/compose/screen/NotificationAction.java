package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.ContextMenuInfo;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument action on a NotificationViewModel; with a null view model every case does nothing
 * and returns Unit.
 */
public final class NotificationAction implements Function0 {
    public final int actionId;
    public final NotificationViewModel notificationViewModel;

    public NotificationAction(NotificationViewModel notificationViewModel, int actionId) {
        this.actionId = actionId;
        this.notificationViewModel = notificationViewModel;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (actionId) {
            case 0: {
                NotificationViewModel model = this.notificationViewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // Mask 6143 is 8191 minus 2048, clearing only bit 11, the ContextMenuInfo
                    // slot; that ContextMenuInfo uses mask 14 (binary 1110), clearing only its
                    // first position.
                    state.setValue(AdditionalPartsState.copy((AdditionalPartsState) state.getValue(), false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(null, null, null, null, 14), null, 6143));
                }
                return Unit.INSTANCE;
            }
            case 1: {
                NotificationViewModel model = this.notificationViewModel;
                if (model != null) {
                    model.clearAdState();
                }
                return Unit.INSTANCE;
            }
            case 2: {
                NotificationViewModel model = this.notificationViewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // Same outer mask; the inner mask 11 (binary 1011) clears only the third
                    // position of ContextMenuInfo.
                    state.setValue(AdditionalPartsState.copy((AdditionalPartsState) state.getValue(), false, false, false, false, false, false, false, false, null, null, null, new ContextMenuInfo(null, null, null, null, 11), null, 6143));
                }
                return Unit.INSTANCE;
            }
            default: {
                NotificationViewModel model = this.notificationViewModel;
                if (model != null) {
                    kotlinx.coroutines.flow.MutableStateFlow state = model.uiState;
                    // Any other actionId ends here; mask 7935 is 8191 minus 256, clearing only bit
                    // 8, the position of the string argument.
                    state.setValue(AdditionalPartsState.copy((AdditionalPartsState) state.getValue(), false, false, false, false, false, false, false, false, "", null, null, null, null, 7935));
                }
                return Unit.INSTANCE;
            }
        }
    }
}
