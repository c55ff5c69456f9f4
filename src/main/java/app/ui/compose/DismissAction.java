/*
 * Combines a confirm callback, a dismiss callback and an optional action log entry into one click
 * handler, with kind choosing the order and the log event. ActionButtonsContent builds it with one
 * of the two constructor argument orders and caches the result.
 */
package app.ui.compose;

import com.draratro.nfx.app.sfrc.activitylog.ActionLog;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DismissAction implements Function0 {
    public final int kind;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final ActivityLogManager actionLogger;

    /**
     * Logger-first order sets kind 1, which logs TAP_SETTING_NG_KEYWORD_DIALOG_NEGATIVE before
     * running the callbacks.
     */
    public DismissAction(ActivityLogManager actionLogger, Function0 onConfirm, Function0 onDismiss) {
        this.kind = 1;
        this.actionLogger = actionLogger;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
    }

    /**
     * Confirm-first order sets kind 0, which runs the callbacks and then logs
     * TAP_EXCEED_BOOKMARK_NEGATIVE_BUTTON.
     */
    public DismissAction(Function0 onConfirm, Function0 onDismiss, ActivityLogManager actionLogger) {
        this.kind = 0;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.actionLogger = actionLogger;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                this.onConfirm.invoke();
                this.onDismiss.invoke();
                ActivityLogManager activityLogManager = this.actionLogger;
                // A null logger only skips logging; both callbacks must be non-null, or the calls
                // above throw before this point is reached.
                if (activityLogManager != null) {
                    activityLogManager.logAction(ActionLog.TAP_EXCEED_BOOKMARK_NEGATIVE_BUTTON);
                }
                return Unit.INSTANCE;
            }
            default: {
                ActivityLogManager activityLogManager2 = this.actionLogger;
                if (activityLogManager2 != null) {
                    activityLogManager2.logAction(ActionLog.TAP_SETTING_NG_KEYWORD_DIALOG_NEGATIVE);
                }
                Function0 confirmAction = this.onConfirm;
                Function0 dismissAction = this.onDismiss;
                confirmAction.invoke();
                dismissAction.invoke();
                return Unit.INSTANCE;
            }
        }
    }
}
