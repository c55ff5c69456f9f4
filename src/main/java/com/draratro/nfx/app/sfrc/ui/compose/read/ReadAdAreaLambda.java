/*
 * A two-argument composable body that calls one of two composables with the values captured at
 * construction. The constructor taking a ReadRankingContent sets variant 0, and invoke then calls
 * ReadRankingAreaKt.ReadRankingPost. The constructor taking a modifier sets variant 1, and invoke
 * then calls AdComposablesKt.AdArea. The four Object fields hold differently typed values per
 * variant and invoke casts them back, so each field is only read correctly by the branch that
 * matches the constructor that filled it.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadRankingContent;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.s_2;

import app.ui.adcompose.AdComposablesKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadAdAreaLambda implements Function2 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final Object subject;

    public final Object model;

    public final Object handler;

    public final Object callback;

    /**
     * In variant 0 this is an index passed unchanged to ReadRankingPost; in variant 1 it is the
     * value that gets its low bit set before going through b_2.J.
     */
    public final int number;

    /**
     * In variant 0 this gets its low bit set and goes through b_2.J; in variant 1 it is passed
     * unchanged as AdArea's last argument.
     */
    public final int flags;

    public ReadAdAreaLambda(s_2 modifier, SkimAd skimAd, AdAreaState adAreaState, SkimAdCallback skimAdCallback, int i, int i2) {
        this.variant = 1;
        this.subject = modifier;
        this.model = skimAd;
        this.handler = adAreaState;
        this.callback = skimAdCallback;
        this.number = i;
        this.flags = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // The cast of the second argument to Integer on the next line throws if that argument is
        // null or not an Integer; its value is otherwise ignored.
        j_2 composer = (j_2) composerArg;
        ((Integer) changedArg).getClass();
        switch (this.variant) {
            case 0:
                // OR-ing with 1 sets bit 0, so flags 6 reaches b_2.J as 7, while an odd value such
                // as 7 stays the same.
                ReadRankingAreaKt.ReadRankingPost((ReadRankingContent) this.subject, (ReadViewModel) this.model, this.number, (Function1) this.handler, (Function1) this.callback, composer, b_2.J(this.flags | 1));
                return Unit.INSTANCE;
            default:
                AdComposablesKt.AdArea((s_2) this.subject, (SkimAd) this.model, (AdAreaState) this.handler, (SkimAdCallback) this.callback, composer, b_2.J(this.number | 1), this.flags);
                return Unit.INSTANCE;
        }
    }

    public ReadAdAreaLambda(ReadRankingContent readRankingContent, ReadViewModel readViewModel, int i, Function1 function1, Function1 function12, int i2) {
        this.variant = 0;
        this.subject = readRankingContent;
        this.model = readViewModel;
        this.number = i;
        this.handler = function1;
        this.callback = function12;
        this.flags = i2;
    }
}
