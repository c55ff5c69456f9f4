/*
 * A two-argument composable body that calls ReadMediaAreaKt.ReadMediaRelatedAdArea with the
 * captured related ad, view model and content function, plus the composer it receives. Both switch
 * branches make the same call, so the variant given as the constructor's last argument does not
 * alter what happens.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadMediaRelatedAd;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ReadContentLambda implements Function2 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final ReadMediaRelatedAd relatedAd;

    public final ReadViewModel viewModel;

    public final Function2 content;

    public final int changed;

    /**
     * The changed value comes fourth and the variant fifth; swapping them would feed the variant
     * into b_2.J instead.
     */
    public ReadContentLambda(ReadMediaRelatedAd readMediaRelatedAd, ReadViewModel readViewModel, Function2 function2, int i, int i2) {
        this.variant = i2;
        this.relatedAd = readMediaRelatedAd;
        this.viewModel = readViewModel;
        this.content = function2;
        this.changed = i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.variant;
        // Casting to j_2 throws if the composer argument has another type. The Integer cast that
        // follows throws on null or a non-Integer, and its value is not used.
        j_2 composer = (j_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (i) {
            case 0:
                // changed | 1 forces bit 0 on, so 2 becomes 3 before the value passes through
                // b_2.J.
                ReadMediaAreaKt.ReadMediaRelatedAdArea(this.relatedAd, this.viewModel, this.content, composer, b_2.J(this.changed | 1));
                return Unit.INSTANCE;
            default:
                ReadMediaAreaKt.ReadMediaRelatedAdArea(this.relatedAd, this.viewModel, this.content, composer, b_2.J(this.changed | 1));
                return Unit.INSTANCE;
        }
    }
}
