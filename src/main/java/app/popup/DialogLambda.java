/*
 * A composable lambda that replays one NewsSuiteDialog call. It keeps the dialog id, six strings,
 * five callbacks, the window state and two flag words. On each invoke it forwards all of these to
 * AdComposablesKt.NewsSuiteDialog with the current composer. The flags it forwards come from
 * construction, not from the invoke argument.
 */
package app.popup;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.window.k_2;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

import app.ui.adcompose.AdComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogLambda implements Function2 {

    public final DialogID dialogId;
    public final String title;
    public final String positiveLabel;
    public final String negativeLabel;
    public final String neutralLabel;
    public final String footer;
    public final String body;
    public final Function0 onPositive;
    public final Function0 onNegative;
    public final Function0 onNeutral;
    public final Function0 onDismiss;
    public final Function0 onClose;
    public final k_2 windowState;
    /**
     * changed and changedOther are the flag words of the call being replayed, and invoke derives
     * the forwarded flags only from these two fields.
     */
    public final int changed;
    public final int changedOther;

    public DialogLambda(DialogID dialogId, String title, String positiveLabel, String negativeLabel, String neutralLabel, String footer, String body, Function0 onPositive, Function0 onNegative, Function0 onNeutral, Function0 onDismiss, Function0 onClose, k_2 windowState, int changed, int changedOther) {
        this.dialogId = dialogId;
        this.title = title;
        this.positiveLabel = positiveLabel;
        this.negativeLabel = negativeLabel;
        this.neutralLabel = neutralLabel;
        this.footer = footer;
        this.body = body;
        this.onPositive = onPositive;
        this.onNegative = onNegative;
        this.onNeutral = onNeutral;
        this.onDismiss = onDismiss;
        this.onClose = onClose;
        this.windowState = windowState;
        this.changed = changed;
        this.changedOther = changedOther;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        // The second argument is cast to Integer and then getClass is called on it, so a value of
        // another type throws ClassCastException and null throws NullPointerException; the value
        // itself is otherwise ignored.
        j_2 $composer = (j_2) object;
        ((Integer) changed).getClass();
        // Bit 0 of changed is set before it passes through b_2.J, while changedOther passes
        // through b_2.J unmodified.
        int this$0 = b_2.J(this.changed | 1);
        int this$1 = b_2.J(this.changedOther);
        Function0 function0 = this.onClose;
        k_2 dialogWindow = this.windowState;
        AdComposablesKt.NewsSuiteDialog(this.dialogId, this.title, this.positiveLabel, this.negativeLabel, this.neutralLabel, this.footer, this.body, this.onPositive, this.onNegative, this.onNeutral, this.onDismiss, function0, dialogWindow, $composer, this$0, this$1);
        return Unit.INSTANCE;
    }
}
