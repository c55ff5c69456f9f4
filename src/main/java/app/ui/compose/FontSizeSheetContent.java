/*
 * Hands a combined click action and a FontSizeButtonContent for $fontSize to
 * androidx.compose.material3.e_2.m. One of three near-identical branches is picked by variant. The
 * action is a RunBothAction that runs $onFirstAction and then $onSecondAction. It is stored with
 * composer.g0 and read back through composer.J, so a new one is made only when either g check
 * returns true or the stored value is i_2.a. The branches differ only in the group key, the
 * RunBothAction variant (3, 4, 5) and the FontSizeButtonContent variant (7, 8, 9).
 */
package app.ui.compose;

import androidx.compose.runtime.i_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.internal.b_2;

import com.draratro.nfx.app.sfrc.theme.FontSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class FontSizeSheetContent implements Function2 {
    /**
     * Only 0 and 1 have their own branch. Any other value takes the default branch, which uses
     * RunBothAction variant 5 and FontSizeButtonContent variant 9.
     */
    public final int variant;
    public final Function0 $onFirstAction;
    public final Function0 $onSecondAction;
    public final FontSize $fontSize;

    public FontSizeSheetContent(Function0 onFirstAction, Function0 onSecondAction, FontSize fontSize, int variant) {
        this.variant = variant;
        this.$onFirstAction = onFirstAction;
        this.$onSecondAction = onSecondAction;
        this.$fontSize = fontSize;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                n_2 composer = (n_2) composerArg;
                // Skip when nothing changed and the composer allows skipping.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    // This is reached only when the low two bits of the change argument equal 2
                    // and x() is true. For example, 6 (binary 110) qualifies, while 7 (low bits
                    // 11) goes to the else branch.
                    composer.P();
                } else {
                    composer.V(1056626912);
                    // The non-short-circuit | makes both g calls run on every pass, even when the
                    // first one already returned true.
                    boolean changed = composer.g(this.$onFirstAction) | composer.g(this.$onSecondAction);
                    Function0 first = this.$onFirstAction;
                    Function0 second = this.$onSecondAction;
                    Object remembered = composer.J();
                    // A new RunBothAction is built and stored only in this case. Otherwise the
                    // object returned by J is cast and reused as is.
                    if (changed || remembered == i_2.a) {
                        remembered = new RunBothAction(first, second, 3);
                        composer.g0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    // The remembered click action goes first, and the FontSizeButtonContent,
                    // wrapped by b_2.e under its own key, goes tenth. The trailing integers are
                    // the same in all three branches.
                    androidx.compose.material3.e_2.m(onClick, null, false, null, null, null, null, null, null, b_2.e(1992230058, new FontSizeButtonContent(this.$fontSize, 7), composer), composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                n_2 composer = (n_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.P();
                } else {
                    composer.V(584139183);
                    boolean changed = composer.g(this.$onFirstAction) | composer.g(this.$onSecondAction);
                    Function0 first = this.$onFirstAction;
                    Function0 second = this.$onSecondAction;
                    Object remembered = composer.J();
                    if (changed || remembered == i_2.a) {
                        remembered = new RunBothAction(first, second, 4);
                        composer.g0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    androidx.compose.material3.e_2.m(onClick, null, false, null, null, null, null, null, null, b_2.e(-1076020298, new FontSizeButtonContent(this.$fontSize, 8), composer), composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.P();
                } else {
                    composer.V(2123650140);
                    boolean changed = composer.g(this.$onFirstAction) | composer.g(this.$onSecondAction);
                    Function0 first = this.$onFirstAction;
                    Function0 second = this.$onSecondAction;
                    Object remembered = composer.J();
                    if (changed || remembered == i_2.a) {
                        remembered = new RunBothAction(first, second, 5);
                        composer.g0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    androidx.compose.material3.e_2.m(onClick, null, false, null, null, null, null, null, null, b_2.e(-803515734, new FontSizeButtonContent(this.$fontSize, 9), composer), composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
