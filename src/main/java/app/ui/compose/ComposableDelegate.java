/*
 * Holds three callbacks, a k_2 properties object and a change mask, then forwards all of them to
 * one composable when invoked. The composable is chosen by the variant fixed at construction. The
 * first argument is cast to j_2 in every branch, and every branch returns Unit.INSTANCE whichever
 * composable ran.
 */
package app.ui.compose;

import androidx.compose.runtime.j_2;
import androidx.compose.ui.window.k_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;


/**
 * Calls one of four composables with the same three callbacks and dialog properties. Variant 0
 * calls com.google.firebase.b_2.b, 1 calls TextSizeDialog, 2 calls ThemeDialog, and any other
 * value calls UpdateIntervalPicker.
 */
public final class ComposableDelegate implements Function2 {
    /**
     * Only 0, 1 and 2 have their own branch. Any other value, including a negative one, reaches
     * the default branch.
     */
    public final int variant;
    public final Function0 $onFirst;
    public final Function0 $onSecond;
    public final Function0 $onThird;
    public final k_2 $dialogProperties;
    /**
     * Forwarded with bit 0 set. For example, a stored 4 goes on as 4 | 1 = 5, and that value is
     * then passed through androidx.compose.runtime.b_2.J.
     */
    public final int $$changed;

    public ComposableDelegate(Function0 onFirst, Function0 onSecond, Function0 onThird, k_2 dialogProperties, int changed, int variant) {
        this.variant = variant;
        this.$onFirst = onFirst;
        this.$onSecond = onSecond;
        this.$onThird = onThird;
        this.$dialogProperties = dialogProperties;
        this.$$changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Every branch passes $onFirst, $onSecond, $onThird and then the properties in that order.
        // The constructor's argument order therefore decides which callback each composable
        // receives.
        switch (this.variant) {
            case 0: {
                j_2 composer = (j_2) composerArg;
                com.google.firebase.b_2.b(this.$onFirst, this.$onSecond, this.$onThird, this.$dialogProperties, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            case 1: {
                j_2 composer = (j_2) composerArg;
                ThemeAndFontSizeContentKt.TextSizeDialog(this.$onFirst, this.$onSecond, this.$onThird, this.$dialogProperties, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            case 2: {
                j_2 composer = (j_2) composerArg;
                ThemeAndFontSizeContentKt.ThemeDialog(this.$onFirst, this.$onSecond, this.$onThird, this.$dialogProperties, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1));
                return Unit.INSTANCE;
            }
            default: {
                j_2 composer = (j_2) composerArg;
                UpdateIntervalPickerKt.UpdateIntervalPicker(this.$onFirst, this.$onSecond, this.$onThird, this.$dialogProperties, composer, androidx.compose.runtime.b_2.J(this.$$changed | 1));
                return Unit.INSTANCE;
            }
        }
    }
}
