/*
 * A two-argument composable body that calls ReadRelatedAreaKt.RelatedContentArea with the captured
 * related item, index, view model, three-argument content function and callback, plus the composer
 * it receives. Both branches of invoke make the same call, so variant, the constructor's last
 * argument, does not change behavior.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRelated;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadRelatedAreaLambda implements Function2 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final ReadRelated related;

    public final int index;

    public final ReadViewModel viewModel;

    /**
     * Forwarded unchanged as the fourth argument of RelatedContentArea and never invoked here.
     */
    public final kotlin.jvm.functions.Function3 content;

    public final Function1 callback;

    /**
     * Passed on only after bit 0 is set, so an even value such as 6 reaches b_2.J as 7.
     */
    public final int changed;

    /**
     * index follows the related item here and in RelatedContentArea, while changed comes after the
     * callback and just before the variant.
     */
    public ReadRelatedAreaLambda(ReadRelated readRelated, int i, ReadViewModel readViewModel, kotlin.jvm.functions.Function3 threeArgFunction, Function1 function1, int i2, int i3) {
        this.variant = i3;
        this.related = readRelated;
        this.index = i;
        this.viewModel = readViewModel;
        this.content = threeArgFunction;
        this.callback = function1;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                // The Integer cast of the second argument throws on null or a non-Integer. That
                // integer is then ignored in favor of the stored changed value.
                j_2 composer = (j_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags = b_2.J(this.changed | 1);
                kotlin.jvm.functions.Function3 threeArgFunction = this.content;
                Function1 function1 = this.callback;
                ReadRelatedAreaKt.RelatedContentArea(this.related, this.index, this.viewModel, threeArgFunction, function1, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                j_2 composer2 = (j_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags2 = b_2.J(this.changed | 1);
                kotlin.jvm.functions.Function3 threeArgFunction2 = this.content;
                Function1 function12 = this.callback;
                ReadRelatedAreaKt.RelatedContentArea(this.related, this.index, this.viewModel, threeArgFunction2, function12, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
