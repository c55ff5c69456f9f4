/*
 * Applies one of eight edits to a read screen's view model, chosen by kind. Kinds 0, 1, 5, 6 and
 * the default each rewrite a single field of the uiState flow, kinds 2 and 3 call resetUiState,
 * and kind 4 calls addBookmark. Each branch does nothing when the view model is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.read.ReadComposeState;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
public final class ReadViewModelActionCallback implements Function0 {
   public final int kind;
   public final ReadViewModel readScreen;

   public ReadViewModelActionCallback(ReadViewModel readScreen, int kind) {
      this.kind = kind;
      this.readScreen = readScreen;
   }

   @Override
   public Object invoke() {
      Unit result;
      MutableStateFlow uiState;
      ReadViewModel viewModel;
      // Each state update copies the current state and overrides only the fields selected by the mask.
      switch (this.kind) {
         case 0:
            viewModel = this.readScreen;
            if (viewModel != null) {
               uiState = viewModel.uiState;
               // Under Kotlin's copy$default rule a set mask bit keeps the current value. Mask 127
               // is 01111111, so only the eighth value after the state is taken, and the text
               // field is replaced with an empty string while every other field is kept.
               uiState.setValue(ReadComposeState.copy$default((ReadComposeState)uiState.getValue(), null, false, false, false, false, false, false, "", 127));
            }

            return Unit.INSTANCE;
         case 1:
            viewModel = this.readScreen;
            if (viewModel != null) {
               uiState = viewModel.uiState;
               // Mask 509 is 111111101, with only bit 1 clear, so only the second field is set to
               // false.
               uiState.setValue(ReadComposeState.copy$default((ReadComposeState)uiState.getValue(), null, false, false, false, false, false, false, null, 509));
            }

            return Unit.INSTANCE;
         case 2:
            viewModel = this.readScreen;
            if (viewModel != null) {
               viewModel.resetUiState();
            }

            return Unit.INSTANCE;
         case 3:
            viewModel = this.readScreen;
            if (viewModel != null) {
               viewModel.resetUiState();
               result = Unit.INSTANCE;
            } else {
               // Unlike kind 2, a missing view model here returns null instead of Unit.
               result = null;
            }

            return result;
         case 4:
            viewModel = this.readScreen;
            if (viewModel != null) {
               viewModel.addBookmark();
            }

            return Unit.INSTANCE;
         case 5:
            viewModel = this.readScreen;
            if (viewModel != null) {
               uiState = viewModel.uiState;
               // Mask 495 is 111101111, with only bit 4 clear, so only the fifth field becomes
               // false.
               uiState.setValue(ReadComposeState.copy$default((ReadComposeState)uiState.getValue(), null, false, false, false, false, false, false, null, 495));
            }

            return Unit.INSTANCE;
         case 6:
            viewModel = this.readScreen;
            if (viewModel != null) {
               uiState = viewModel.uiState;
               // Mask 503 is 111110111, with only bit 3 clear, so only the fourth field becomes
               // false.
               uiState.setValue(ReadComposeState.copy$default((ReadComposeState)uiState.getValue(), null, false, false, false, false, false, false, null, 503));
            }

            return Unit.INSTANCE;
         default:
            viewModel = this.readScreen;
            if (viewModel != null) {
               uiState = viewModel.uiState;
               // Mask 507 is 111111011, with only bit 2 clear, so only the third field becomes
               // false.
               uiState.setValue(ReadComposeState.copy$default((ReadComposeState)uiState.getValue(), null, false, false, false, false, false, false, null, 507));
            }

            return Unit.INSTANCE;
      }
   }
}
