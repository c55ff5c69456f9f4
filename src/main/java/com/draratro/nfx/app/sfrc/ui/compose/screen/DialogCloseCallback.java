/*
 * Logs which close action a user took on a dialog. Kind 0 logs the target-content cancel, and
 * kinds 1 and 2 log the campaign result banner description close and close-outside actions. A null
 * listener turns invoke into a no-op that still returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import app.activitylog.tasks.ActivityLogManager;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogCloseCallback implements Function0 {
   public final int kind;
   public final ActivityLogManager listener;

   public DialogCloseCallback(ActivityLogManager listener, int kind) {
      this.kind = kind;
      this.listener = listener;
   }

   @Override
   public Object invoke() {
      ActivityLogManager logManager;
      switch (this.kind) {
         case 0:
            logManager = this.listener;
            if (logManager != null) {
               logManager.log(ActionLog.TAP_TARGET_CONTENT_CLOSE_DIALOG_CANCEL);
            }

            return Unit.INSTANCE;
         case 1:
            logManager = this.listener;
            if (logManager != null) {
               logManager.log(ActionLog.TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_CLOSE);
            }

            return Unit.INSTANCE;
         case 2:
            logManager = this.listener;
            if (logManager != null) {
               logManager.log(ActionLog.TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_CLOSE_OUTSIDE);
            }

            return Unit.INSTANCE;
         // Any kind other than 0, 1 or 2 logs the same cancel action as kind 0.
         default:
            logManager = this.listener;
            if (logManager != null) {
               logManager.log(ActionLog.TAP_TARGET_CONTENT_CLOSE_DIALOG_CANCEL);
            }

            return Unit.INSTANCE;
      }
   }
}
