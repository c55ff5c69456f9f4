/*
 * Supplies a two-argument content function that builds a DismissAction from the stored callbacks
 * and logger. It passes that handler, with a FontSizeButtonContent slot, to e_2.m. The kind chosen
 * by the constructor's argument order decides which DismissAction constructor is used, and so
 * whether logging comes before or after the callbacks.
 */
package app.ui.compose;

import com.draratro.nfx.app.sfrc.theme.FontSize;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ActionButtonsContent implements Function2 {
    /**
     * Set to 1 by the logger-first constructor and to 0 by the confirm-first one; invoke sends any
     * value other than 0 to its default branch.
     */
    public final int kind;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final ActivityLogManager actionLogger;
    public final FontSize fontSize;

    public ActionButtonsContent(ActivityLogManager actionLogger, Function0 onConfirm, Function0 onDismiss, FontSize fontSize) {
        this.kind = 1;
        this.actionLogger = actionLogger;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.fontSize = fontSize;
    }

    /**
     * ModalSheetContent kind 0 calls this with its onClose as onConfirm and its own onConfirm as
     * onDismiss, so the resulting DismissAction runs onClose first.
     */
    public ActionButtonsContent(Function0 onConfirm, Function0 onDismiss, ActivityLogManager actionLogger, FontSize fontSize) {
        this.kind = 0;
        this.onConfirm = onConfirm;
        this.onDismiss = onDismiss;
        this.actionLogger = actionLogger;
        this.fontSize = fontSize;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedFlags) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerObj;
                // The body runs unless the low two bits of changedFlags equal 2 and x() returns
                // true. For example, flags 6 give 6 & 3 = 2 and may take the P() branch, while
                // flags 7 give 3 and always run the body.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((androidx.compose.runtime.n_2) composer).x()) {
                    androidx.compose.runtime.n_2 composer2 = (androidx.compose.runtime.n_2) composer;
                    composer2.V(612324576);
                    Function0 confirmAction = this.onConfirm;
                    boolean confirmChanged = composer2.g(confirmAction);
                    Function0 dismissAction = this.onDismiss;
                    boolean actionsChanged = confirmChanged | composer2.g(dismissAction);
                    ActivityLogManager activityLogManager = this.actionLogger;
                    boolean anyChanged = actionsChanged | composer2.i(activityLogManager);
                    Object remembered = composer2.J();
                    // A new DismissAction is built and stored through g0 only if one of the three
                    // checks returned true or J() returned the i_2.a sentinel; otherwise the
                    // object from J() is reused as the click handler.
                    if (anyChanged || remembered == androidx.compose.runtime.i_2.a) {
                        // Confirm-first argument order yields a DismissAction of kind 0, which
                        // runs both callbacks and then logs.
                        remembered = new DismissAction(confirmAction, dismissAction, activityLogManager);
                        composer2.g0(remembered);
                    }
                    composer2.p(false);
                    androidx.compose.material3.e_2.m((Function0) remembered, null, false, null, null, null, null, null, null, androidx.compose.runtime.internal.b_2.e(-934296886, new FontSizeButtonContent(this.fontSize, 1), composer2), composer2, 805306368, 510);
                } else {
                    ((androidx.compose.runtime.n_2) composer).P();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 composer3 = (androidx.compose.runtime.j_2) composerObj;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((androidx.compose.runtime.n_2) composer3).x()) {
                    androidx.compose.runtime.n_2 composer4 = (androidx.compose.runtime.n_2) composer3;
                    composer4.V(-776977856);
                    ActivityLogManager activityLogManager2 = this.actionLogger;
                    boolean loggerChanged = composer4.i(activityLogManager2);
                    Function0 confirmAction2 = this.onConfirm;
                    boolean loggerOrConfirmChanged = loggerChanged | composer4.g(confirmAction2);
                    Function0 dismissAction2 = this.onDismiss;
                    boolean anyChanged2 = loggerOrConfirmChanged | composer4.g(dismissAction2);
                    Object remembered2 = composer4.J();
                    if (anyChanged2 || remembered2 == androidx.compose.runtime.i_2.a) {
                        // Logger-first argument order yields a DismissAction of kind 1, which logs
                        // before running the callbacks.
                        remembered2 = new DismissAction(activityLogManager2, confirmAction2, dismissAction2);
                        composer4.g0(remembered2);
                    }
                    composer4.p(false);
                    // Same call as kind 0 apart from the key passed to b_2.e and
                    // FontSizeButtonContent variant 5 instead of 1.
                    androidx.compose.material3.e_2.m((Function0) remembered2, null, false, null, null, null, null, null, null, androidx.compose.runtime.internal.b_2.e(1456617530, new FontSizeButtonContent(this.fontSize, 5), composer4), composer4, 805306368, 510);
                } else {
                    ((androidx.compose.runtime.n_2) composer3).P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
