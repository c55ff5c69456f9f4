/*
 * When invoked with a composer, it forwards its stored dialog id, four strings, four callbacks and
 * k_2 properties to AppUtilsKt.showDialog, then returns Unit.INSTANCE.
 */
package app.ui.compose;

import androidx.compose.runtime.j_2;
import androidx.compose.ui.window.k_2;

import app.util2.AppUtilsKt;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class DialogContent implements Function2 {
    public final DialogID $dialogId;
    public final String $title;
    public final String $message;
    public final String $positiveLabel;
    public final String $negativeLabel;
    public final Function0 $onPositive;
    public final Function0 $onNegative;
    public final Function0 $onCancel;
    public final k_2 $dialogProperties;
    public final Function0 $onDismiss;
    public final int $$changed;
    public final int $$default;

    /**
     * showDialog receives the values in this order: id, title, message, the positive and negative
     * labels, then onPositive, onNegative, onCancel and onDismiss, and finally the properties.
     * Each label must stay paired with its callback position.
     */
    public DialogContent(DialogID dialogId, String title, String message, String positiveLabel, String negativeLabel, Function0 onPositive, Function0 onNegative, Function0 onCancel, Function0 onDismiss, k_2 dialogProperties, int changed, int defaults) {
        this.$dialogId = dialogId;
        this.$title = title;
        this.$message = message;
        this.$positiveLabel = positiveLabel;
        this.$negativeLabel = negativeLabel;
        this.$onPositive = onPositive;
        this.$onNegative = onNegative;
        this.$onCancel = onCancel;
        this.$onDismiss = onDismiss;
        this.$dialogProperties = dialogProperties;
        this.$$changed = changed;
        this.$$default = defaults;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The first argument must be a j_2. Otherwise this cast throws ClassCastException before
        // showDialog runs.
        j_2 composer = (j_2) composerArg;
        AppUtilsKt.showDialog(this.$dialogId, this.$title, this.$message, this.$positiveLabel, this.$negativeLabel, this.$onPositive, this.$onNegative, this.$onCancel, this.$onDismiss, this.$dialogProperties);
        return Unit.INSTANCE;
    }
}
