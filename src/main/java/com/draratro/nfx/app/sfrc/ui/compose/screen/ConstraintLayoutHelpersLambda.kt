/*
 * Composes an ad area inside a ConstraintLayout scope as a Function2 over a composer and an Int of
 * change flags. Each pass that gets past the early return sets contentTracker, records scope.b and
 * calls scope.g(). It then takes startRef and endRef from the k_2 found at scope.f().b.
 * readAd.state decides between a one-time impression log and a loading image wired to a
 * CallbackRunner. A layout node hosting AdAreaContent is emitted in every state. At the end,
 * scope.b is compared with the recorded value to decide whether onHelpersChanged goes to b_2.h.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadComposablesKt.AdAreaContent
import com.draratro.nfx.app.sfrc.ui.compose.read.CallbackRunner
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import app.util.compose.ComposeUtils
import app.tls.AppEntryPoint
import app.errorlevel.NewsUtils
import dagger.hilt.EntryPoints

// Ad area content of a ConstraintLayout; calls onHelpersChanged when the helpers changed during composition.
class ConstraintLayoutHelpersLambda(
    private val contentTracker: androidx.compose.runtime.d0_2<Any>,
    private val scope: androidx.constraintlayout.compose.k_2,
    private val onHelpersChanged: Function0<Unit>,
    private val readAd: ReadAd,
    private val viewModel: ReadViewModel?
) : Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // Only the two lowest bits of changed are tested: changed = 6 (binary 110) gives 2, so if
        // x() also returns true the pass calls P() and returns without emitting anything. changed
        // = 7 gives 3 and falls through.
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
            composer.P()
            return
        }
        
        contentTracker.value = Unit
        // previousRef is read before scope.g() and the composition below, so the comparison at the
        // end can tell whether this pass changed scope.b.
        val previousRef = scope.b
        scope.g()
        
        composer as androidx.compose.runtime.n_2
        composer.V(-1566524860)
        // Both references come from the same k_2 object, in order. The first e() call becomes
        // startRef and the second becomes endRef, so swapping the calls would swap which element
        // each ConstrainAsBlock and each k_2.b call uses.
        val helpersHash = scope.f().b as androidx.constraintlayout.compose.k_2
        val startRef = helpersHash.e()
        val endRef = helpersHash.e()
        
        composer.V(-1020363367)
        
        val adState = readAd.state
        // STABLE or BOUND draws the loading image. INITIAL or LOADING logs the impression. Any
        // other state emits nothing in this block, and in every case the ad area node below is
        // still emitted.
        if (adState != AdAreaState.STABLE && adState != AdAreaState.BOUND) {
            if (adState == AdAreaState.INITIAL || adState == AdAreaState.LOADING) {
                // adShown is set only after logging, so one ReadAd logs at most one impression
                // across recompositions for as long as adShown stays true.
                if (!readAd.adShown) {
                    // instance!! throws NullPointerException when no instance is set. The logger
                    // is looked up through Hilt's EntryPoints at the moment of logging.
                    val app = NewsSuiteApplication.instance!!
                    val appComponent = EntryPoints.get(app, AppEntryPoint::class.java)
                    val adAreaLogger = appComponent.scopeProvider()
                    val request = readAd.adRequest
                    adAreaLogger.logAdAreaImpression(
                        request.index,
                        request.placeType,
                        request.newsId,
                        request.postId
                    )
                    readAd.adShown = true
                }
            }
        } else {
            val loadingIconId = R.drawable.ic_loading
            val painter = NewsUtils.loadResourcePainter(loadingIconId, composer, 0)
            var loadingModifier: androidx.compose.ui.s_2 = androidx.compose.ui.p_2.a
            
            loadingModifier = androidx.compose.foundation.i_2.f(
                androidx.compose.foundation.layout.F0_2.m(loadingModifier, 24),
                androidx.compose.ui.graphics.p_2.c,
                androidx.compose.ui.graphics.v_2.a
            )
            
            composer.V(-1020352832)
            // A new ConstrainAsBlock is built and handed to g0 only when g(endRef) returns true or
            // J() returns i_2.a. Otherwise the value from J() is reused.
            val changedEndRef = composer.g(endRef)
            var constrainBlock = composer.J()
            if (changedEndRef || constrainBlock === androidx.compose.runtime.i_2.a) {
                constrainBlock = ConstrainAsBlock(endRef, 12)
                composer.g0(constrainBlock)
            }
            composer.p(false)
            // The loading image is attached to startRef, while its block captures endRef with the
            // argument 12, so the block names the other element's reference.
            loadingModifier = androidx.constraintlayout.compose.k_2.b(loadingModifier, startRef, constrainBlock as Function1<Any?, Unit>)
            
            composer.V(-1020344785)
            // CallbackRunner(viewModel, 1) is cached the same way, keyed on i(viewModel).
            // viewModel may be null here, and the runner is built with whatever value it holds.
            val changedViewModel = composer.i(viewModel)
            var rememberedValue = composer.J()
            if (changedViewModel || rememberedValue === androidx.compose.runtime.i_2.a) {
                rememberedValue = CallbackRunner(viewModel, 1)
                composer.g0(rememberedValue)
            }
            composer.p(false)
            
            // The cached runner is the Function0 argument of i_2.k. The modifier returned by i_2.k
            // goes to i_2.d together with the painter.
            androidx.compose.foundation.i_2.d(
                painter,
                null,
                androidx.compose.foundation.i_2.k(7, loadingModifier, null, rememberedValue as Function0<Unit>, false),
                null,
                null,
                0.0f,
                null,
                composer,
                48,
                120
            )
        }
        composer.p(false)
        
        var adAreaModifier: androidx.compose.ui.s_2 = androidx.compose.ui.p_2.a
        // This chain sits outside the state branch, so the ad area node is built on every pass,
        // including the STABLE and BOUND passes that also drew the loading image.
        adAreaModifier = androidx.compose.foundation.layout.F0_2.d(androidx.compose.foundation.layout.F0_2.c(adAreaModifier, 1.0f), 60)
        composer.V(-1020315596)
        val changedStartRef = composer.g(startRef)
        var adAreaConstrainBlock = composer.J()
        // This block mirrors the loading image's block: it captures startRef with 13 and is
        // attached to endRef. It is rebuilt only when g(startRef) returns true or J() returns
        // i_2.a.
        if (changedStartRef || adAreaConstrainBlock === androidx.compose.runtime.i_2.a) {
            adAreaConstrainBlock = ConstrainAsBlock(startRef, 13)
            composer.g0(adAreaConstrainBlock)
        }
        composer.p(false)
        adAreaModifier = androidx.constraintlayout.compose.k_2.b(adAreaModifier, endRef, adAreaConstrainBlock as Function1<Any?, Unit>)
        
        // The measure policy, compositeKeyHash and the m() result are all read before Z(). The
        // node is then created with l(constructor) when O is true, or j0() is called otherwise.
        // Only after that does F apply the policy, locals and modifier.
        val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
        val compositeKeyHash = composer.P
        val compLocal = composer.m()
        adAreaModifier = androidx.compose.ui.a_2.d(composer, adAreaModifier)
        val constructor = androidx.compose.ui.node.g.b
        composer.Z()
        if (composer.O) {
            composer.l(constructor)
        } else {
            composer.j0()
        }
        
        androidx.compose.runtime.b_2.F(composer, boxMeasurePolicy, androidx.compose.ui.node.g.f)
        androidx.compose.runtime.b_2.F(composer, compLocal, androidx.compose.ui.node.g.e)
        val setCompositeKeyHash = androidx.compose.ui.node.g.g
        // updateIntAndCompose runs only when O is true or J() differs from compositeKeyHash. A
        // later pass with an unchanged hash skips it.
        if (composer.O || composer.J() != compositeKeyHash) {
            ComposeUtils.updateIntAndCompose(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, adAreaModifier, androidx.compose.ui.node.g.d)
        
        // AdAreaContent receives readAd and the possibly null viewModel between node setup and
        // p(true).
        AdAreaContent(readAd, viewModel, composer, 0)
        composer.p(true)
        composer.p(false)
        
        // onHelpersChanged reaches b_2.h only when scope.b after this pass differs from
        // previousRef. If scope.g() and the composition above leave scope.b as it was, nothing is
        // passed.
        if (scope.b != previousRef) {
            androidx.compose.runtime.b_2.h(onHelpersChanged, composer)
        }
    }
}
