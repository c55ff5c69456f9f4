/*
 * A two-argument composable body that calls ReadRankingAreaKt.ReadRankingList with the captured
 * ranking, view model, index and both callbacks, plus the composer it receives. Both branches of
 * invoke are identical, so the variant taken from the constructor's last argument does not change
 * the result.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRanking;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadAreaLambda implements Function2 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final ReadRanking ranking;

    public final ReadViewModel viewModel;

    public final int index;

    public final Function1 firstCallback;

    public final Function1 secondCallback;

    public final int changed;

    /**
     * The changed value i2 comes before the variant i3, while index i comes before the two
     * callbacks, matching the order they are forwarded in.
     */
    public ReadAreaLambda(ReadRanking readRanking, ReadViewModel readViewModel, int i, Function1 function1, Function1 function12, int i2, int i3) {
        this.variant = i3;
        this.ranking = readRanking;
        this.viewModel = readViewModel;
        this.index = i;
        this.firstCallback = function1;
        this.secondCallback = function12;
        // Stored as given; only invoke sets its lowest bit before use.
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0:
                j_2 composer = (j_2) composerArg;
                ((Integer) changedArg).getClass();
                // changed 4 becomes 5 and changed 5 stays 5; the result then passes through b_2.J.
                int changedFlags = b_2.J(this.changed | 1);
                Function1 function1 = this.firstCallback;
                Function1 function12 = this.secondCallback;
                ReadRankingAreaKt.ReadRankingList(this.ranking, this.viewModel, this.index, function1, function12, composer, changedFlags);
                return Unit.INSTANCE;
            default:
                j_2 composer2 = (j_2) composerArg;
                ((Integer) changedArg).getClass();
                int changedFlags2 = b_2.J(this.changed | 1);
                Function1 function13 = this.firstCallback;
                Function1 function14 = this.secondCallback;
                ReadRankingAreaKt.ReadRankingList(this.ranking, this.viewModel, this.index, function13, function14, composer2, changedFlags2);
                return Unit.INSTANCE;
        }
    }
}
