/*
 * Builds grid screen content for one of two fragments as a function of a composer and an integer
 * flags value. Each call either only calls P() on the composer, or gets a grid state from B_2.a,
 * caches an effect object tied to that state and fragment, passes both to b_2.f, and wraps a
 * ScreenContentLambda2 in AppMaterialTheme.ThemedContainer. The variant picks the fragment class,
 * the effect class, the integers passed to V and internal b_2.e, and the ScreenContentLambda2
 * variant, 2 or 3.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import app.ui.compose.ScreenContentLambda2;
import theme.AppMaterialTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimContentLambda implements Function2 {
    // 0: SkimAllFragment content, otherwise SkimFragment content
    public final int variant;

    /**
     * Cast to SkimAllFragment when variant is 0 and to SkimFragment otherwise, so a fragment of
     * the other class throws ClassCastException on invoke.
     */
    public final androidx.fragment.app.Fragment fragment;

    public SkimContentLambda(androidx.fragment.app.Fragment fragment, int i2) {
        this.variant = i2;
        this.fragment = fragment;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object o, Object o1) {
        switch (this.variant) {
            case 0:
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) o;
                int flags = ((Number) o1).intValue();
                androidx.compose.runtime.n_2 composerImpl;
                // x() is consulted only when the low two bits of flags equal 2: flags 6 gives 6 &
                // 3 = 2 and checks x(), while flags 3 gives 3 and goes straight to building
                // content.
                if ((flags & 3) == 2 && (composerImpl = (androidx.compose.runtime.n_2) composer).x()) {
                    composerImpl.P();
                } else {
                    // The gridState from this call is the one given to the effect, to b_2.f and to
                    // the screen content below.
                    androidx.compose.foundation.lazy.grid.A_2 gridState = androidx.compose.foundation.lazy.grid.B_2.a(0, composer, 3);
                    androidx.compose.runtime.n_2 composerImpl2 = (androidx.compose.runtime.n_2) composer;
                    composerImpl2.V(1466664243);
                    // The non-short-circuit OR means both g(gridState) and i(skimAllFragment)
                    // always run, whichever returns true.
                    boolean changed = composerImpl2.g(gridState);
                    SkimAllFragment skimAllFragment = (SkimAllFragment) this.fragment;
                    changed = changed | composerImpl2.i(skimAllFragment);
                    Object cached = composerImpl2.J();
                    // A new effect object replaces the value from J() when changed is true or J()
                    // returned i_2.a, and g0 stores it; otherwise the earlier object is reused.
                    if (changed || cached == androidx.compose.runtime.i_2.a) {
                        cached = new SkimAllFragment$onCreateView$1$1$1$1(gridState, skimAllFragment, null);
                        composerImpl2.g0(cached);
                    }
                    Function2 effect = (Function2) cached;
                    // The V call above and this p(false) bracket the cache lookup, so they must
                    // stay in that order.
                    composerImpl2.p(false);
                    androidx.compose.runtime.b_2.f(composerImpl2, gridState, effect);
                    // ThemedContainer receives the content that internal b_2.e builds from
                    // ScreenContentLambda2 variant 2, holding this fragment and grid state.
                    AppMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(1515353512, new ScreenContentLambda2(2, skimAllFragment, gridState), composerImpl2), composerImpl2, 48);
                }
                return Unit.INSTANCE;
            // Every variant other than 0 takes this branch, repeating the steps above with
            // SkimFragment, its own effect class and ScreenContentLambda2 variant 3.
            default:
                androidx.compose.runtime.j_2 composer2 = (androidx.compose.runtime.j_2) o;
                int flags2 = ((Number) o1).intValue();
                androidx.compose.runtime.n_2 composerImpl3;
                if ((flags2 & 3) == 2 && (composerImpl3 = (androidx.compose.runtime.n_2) composer2).x()) {
                    composerImpl3.P();
                } else {
                    androidx.compose.foundation.lazy.grid.A_2 gridState2 = androidx.compose.foundation.lazy.grid.B_2.a(0, composer2, 3);
                    androidx.compose.runtime.n_2 composerImpl4 = (androidx.compose.runtime.n_2) composer2;
                    composerImpl4.V(-1479527458);
                    boolean changed2 = composerImpl4.g(gridState2);
                    SkimFragment skimFragment = (SkimFragment) this.fragment;
                    changed2 = changed2 | composerImpl4.i(skimFragment);
                    Object cached2 = composerImpl4.J();
                    if (changed2 || cached2 == androidx.compose.runtime.i_2.a) {
                        cached2 = new SkimFragment$onCreateView$1$1$1$1(gridState2, skimFragment, null);
                        composerImpl4.g0(cached2);
                    }
                    Function2 effect2 = (Function2) cached2;
                    composerImpl4.p(false);
                    androidx.compose.runtime.b_2.f(composerImpl4, gridState2, effect2);
                    AppMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(-427997654, new ScreenContentLambda2(3, skimFragment, gridState2), composerImpl4), composerImpl4, 48);
                }
                return Unit.INSTANCE;
        }
    }
}
