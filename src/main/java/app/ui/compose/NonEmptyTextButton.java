/*
 * Has two branches chosen by variant. When the skip test fails and $text is non-empty, each branch
 * hands e_2.m a cached RunBothAction that runs $onFirst then $onSecond (variant 1 or 2), plus a
 * ComposeLambda holding $text (variant 0 or 1). With empty text, no composer call is made after
 * the skip test.
 */
package app.ui.compose;

import androidx.compose.material3.e_2;
import androidx.compose.runtime.i_2;
import androidx.compose.runtime.n_2;
import androidx.compose.runtime.internal.b_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class NonEmptyTextButton implements Function2 {
    /**
     * Value 0 takes the first branch. Any other value takes the default branch, which uses
     * RunBothAction variant 2 and ComposeLambda variant 1.
     */
    public final int variant;
    public final String $text;
    public final Function0 $onFirst;
    public final Function0 $onSecond;

    public NonEmptyTextButton(String text, Function0 onFirst, Function0 onSecond, int variant) {
        this.variant = variant;
        this.$text = text;
        this.$onFirst = onFirst;
        this.$onSecond = onSecond;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                n_2 composer = (n_2) composerArg;
                // Skip when nothing changed; show the button only for non-empty text.
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.P();
                } else if (this.$text.length() > 0) {
                    composer.V(439123368);
                    // Both g checks run because of the non-short-circuit |. If either returns
                    // true, or J returns i_2.a, a fresh RunBothAction replaces the stored one
                    // through g0.
                    boolean changed = composer.g(this.$onFirst) | composer.g(this.$onSecond);
                    Function0 first = this.$onFirst;
                    Function0 second = this.$onSecond;
                    Object remembered = composer.J();
                    if (changed || remembered == i_2.a) {
                        remembered = new RunBothAction(first, second, 1);
                        composer.g0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    // The click action is the remembered object, not a new one each pass. The
                    // ComposeLambda is wrapped by b_2.e under a key that differs from the other
                    // branch's key.
                    e_2.m(onClick, null, false, null, null, null, null, null, null, b_2.e(-1514850536, new ComposeLambda(this.$text, 0), composer), composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
            default: {
                n_2 composer = (n_2) composerArg;
                if ((((Number) changedArg).intValue() & 3) == 2 && composer.x()) {
                    composer.P();
                } else if (this.$text.length() > 0) {
                    composer.V(439135112);
                    boolean changed = composer.g(this.$onFirst) | composer.g(this.$onSecond);
                    Function0 first = this.$onFirst;
                    Function0 second = this.$onSecond;
                    Object remembered = composer.J();
                    if (changed || remembered == i_2.a) {
                        remembered = new RunBothAction(first, second, 2);
                        composer.g0(remembered);
                    }
                    Function0 onClick = (Function0) remembered;
                    composer.p(false);
                    e_2.m(onClick, null, false, null, null, null, null, null, null, b_2.e(1176657878, new ComposeLambda(this.$text, 1), composer), composer, 805306368, 510);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
