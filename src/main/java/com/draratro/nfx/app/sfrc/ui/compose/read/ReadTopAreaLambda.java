/*
 * A two-argument composable body that calls ReadRecommendAreaKt.ReadRecommendArea with the
 * captured recommendation, view model and two callbacks, plus the composer it receives. Both
 * switch branches make the same call, so variant, taken from the constructor's last argument, does
 * not affect it.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRecommend;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadTopAreaLambda implements Function2 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final ReadRecommend recommend;

    public final ReadViewModel viewModel;

    /**
     * Forwarded as ReadRecommendArea's third argument, ahead of secondCallback; swapping the two
     * swaps which role each callback gets there.
     */
    public final Function1 firstCallback;

    public final Function1 secondCallback;

    public final int changed;

    /**
     * changed arrives as the fifth argument and variant as the sixth.
     */
    public ReadTopAreaLambda(ReadRecommend readRecommend, ReadViewModel readViewModel, Function1 function1, Function1 function12, int i, int i2) {
        this.variant = i2;
        this.recommend = readRecommend;
        this.viewModel = readViewModel;
        this.firstCallback = function1;
        this.secondCallback = function12;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // Casting to j_2 throws if the composer argument has another type. The Integer
                // cast that follows throws on null or a non-Integer, and its value is not used.
                j_2 composer = (j_2) composerArg;
                ((Integer) changedArg).getClass();
                // Bit 0 of changed is forced on before b_2.J, so 0 becomes 1 and 1 stays 1.
                int changedFlags = b_2.J(this.changed | 1);
                Function1 function1 = this.firstCallback;
                ReadRecommendAreaKt.ReadRecommendArea(this.recommend, this.viewModel, function1, this.secondCallback, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                j_2 composer2 = (j_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags2 = b_2.J(this.changed | 1);
                Function1 function12 = this.firstCallback;
                ReadRecommendAreaKt.ReadRecommendArea(this.recommend, this.viewModel, function12, this.secondCallback, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
