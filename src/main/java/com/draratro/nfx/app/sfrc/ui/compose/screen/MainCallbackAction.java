/*
 * Wraps a screen manager call in a no-argument callback, so a screen can hand one action object
 * per control to its UI. The id given at construction picks in invoke which of three screen
 * manager methods runs. Each branch reads the callback field, skips the call when it is null, and
 * returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class MainCallbackAction implements Function0 {
  /**
   * Fixed at construction; several ids lead to the same method, so two actions with different ids
   * may behave the same.
   */
  public final int actionId;
  /**
   * May be null, in which case every id makes invoke a no-op that still returns Unit.
   */
  public final ScreenManager callback;

  /**
   * Stores the manager and the id as given; neither is checked, so a bad id is only caught by
   * falling into the default branch.
   */
  public MainCallbackAction(ScreenManager callback, int actionId) {
    this.actionId = actionId;
    this.callback = callback;
  }

  @Override
  public final Object invoke() {
    // Ids 0, 2, 4, 6 and 8 call handleBackKey. Ids 1, 3 and 5, plus any unlisted id, call
    // onActionBarCaretTapped. Only 7 calls handleCaretEventForReadView. A new id must get its own case,
    // or default sends it to the action-bar caret handler.
    switch (actionId) {
    case 0: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.handleBackKey();
      }
      return Unit.INSTANCE;
    }
    case 1: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.onActionBarCaretTapped();
      }
      return Unit.INSTANCE;
    }
    case 2: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.handleBackKey();
      }
      return Unit.INSTANCE;
    }
    case 3: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.onActionBarCaretTapped();
      }
      return Unit.INSTANCE;
    }
    case 4: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.handleBackKey();
      }
      return Unit.INSTANCE;
    }
    case 5: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.onActionBarCaretTapped();
      }
      return Unit.INSTANCE;
    }
    case 6: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.handleBackKey();
      }
      return Unit.INSTANCE;
    }
    case 7: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.handleCaretEventForReadView();
      }
      return Unit.INSTANCE;
    }
    case 8: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.handleBackKey();
      }
      return Unit.INSTANCE;
    }
    default: {
      final ScreenManager mainCallback = this.callback;
      if (mainCallback != null) {
        mainCallback.onActionBarCaretTapped();
      }
      return Unit.INSTANCE;
    }
    }
  }
}
