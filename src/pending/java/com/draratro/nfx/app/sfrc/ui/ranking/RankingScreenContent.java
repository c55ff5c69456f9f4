/*
 * Sets up the ranking screen. It obtains a state object from B_2.a, then reuses or builds an
 * effect object tied to that state and the fragment. It passes both to b_2.f and draws
 * ScreenContent variant 1 inside the themed container.
 */
package com.draratro.nfx.app.sfrc.ui.ranking;

import androidx.compose.foundation.lazy.grid.A_2;
import androidx.compose.foundation.lazy.grid.B_2;
import androidx.compose.runtime.n_2;

import content.ScreenContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import theme.AppMaterialTheme;

public final class RankingScreenContent implements Function2 {

    public final RankingFragment fragment;

    public RankingScreenContent(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) obj;
        n_2 composerImpl = (n_2) composer;
        // Nothing changed and the composer may skip this group
        if ((((Number) obj2).intValue() & 3) == 2 && composerImpl.x()) {
            composerImpl.P();
        } else {
            A_2 state = B_2.a(0, composer, 3);
            composerImpl.V(-53025422);
            boolean changed = composerImpl.g(state);
            RankingFragment fragment2 = this.fragment;
            // The non-short-circuit | makes both g(state) and i(fragment2) run on every pass. The
            // effect is rebuilt when either reports true or when J() returns i_2.a; otherwise the
            // object from J() is reused.
            boolean changed2 = changed | composerImpl.i(fragment2);
            Object remembered = composerImpl.J();
            if (changed2 || remembered == androidx.compose.runtime.i_2.a) {
                remembered = new RankingFragment$onCreateView$1$1$1$1(state, fragment2, null);
                composerImpl.g0(remembered);
            }
            Function2 effect = (Function2) remembered;
            // p(false) matches the V(-53025422) call above, with the reuse logic sitting between
            // the two calls.
            composerImpl.p(false);
            androidx.compose.runtime.b_2.f(composerImpl, state, effect);
            AppMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(959938992, new ScreenContent(1, fragment2, state), composerImpl), composerImpl, 48);
        }
        return Unit.INSTANCE;
    }
}
