/*
 * Composes an ad area inside a ConstraintLayout scope and ends each pass by handing a cached
 * ConstraintSetCaptureAction to b_2.h. A pass sets contentTracker, moves compositionSource from
 * Unknown to Content, calls scope.g() and takes startRef and endRef from the k_2 at scope.f().b.
 * readAd.state then picks between a one-time impression log and a loading image wired to a
 * CallbackRunner. A layout node hosting AdAreaContent is emitted after that. The action shares
 * start, end and channel, filling the two states first and sending to channel afterwards.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.constraintlayout.compose.CompositionSource
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.ui.compose.read.AdAreaContent
import com.draratro.nfx.app.sfrc.ui.compose.read.CallbackRunner
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import com.draratro.nfx.app.sfrc.ui.read.ReadAd
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import composition.CompositionHelpers
import app.tls.AppEntryPoint
import app.errorlevel.NewsUtils

// Ad area content of an animated ConstraintLayout; after composition it hands the captured constraints on.
private class ConstraintLayoutContentLambda(
    private val contentTracker: androidx.compose.runtime.d0_2<Any>,
    private val compositionSource: androidx.compose.ui.node.o0_2,
    private val scope: androidx.constraintlayout.compose.k_2,
    private val channel: kotlinx.coroutines.channels.f<Any?>,
    private val start: androidx.compose.runtime.d0_2<Any?>,
    private val end: androidx.compose.runtime.d0_2<Any?>,
    private val readAd: ReadAd,
    private val viewModel: ReadViewModel
) : Function2<androidx.compose.runtime.j_2, Int, Unit> {
    override fun invoke(composer: androidx.compose.runtime.j_2, changed: Int) {
        // changed = 6 masks to 2, so if x() also returns true the pass calls P() and returns
        // before any state is touched. changed = 5 masks to 1 and proceeds.
        if ((changed and 3) == 2 && (composer as androidx.compose.runtime.n_2).x()) {
            composer.P()
            return
        }
        
        contentTracker.value = Unit
        // Only Unknown is replaced. A source already holding any other value keeps it, so this
        // lambda never overwrites an earlier choice.
        if (compositionSource.a == CompositionSource.Unknown) {
            compositionSource.a = CompositionSource.Content
        }
        scope.g()
        
        composer as androidx.compose.runtime.n_2
        composer.V(-1566524860)
        // The first e() call is startRef and the second is endRef. The two blocks below
        // cross-reference them, so their order matters.
        val helpersHash = scope.f().b as androidx.constraintlayout.compose.k_2
        val startRef = helpersHash.e()
        val endRef = helpersHash.e()
        
        composer.V(-1020363367)
        
        val adState = readAd.state
        // STABLE and BOUND draw the loading image, while INITIAL and LOADING may log. Other states
        // skip both.
        if (adState != AdAreaState.STABLE && adState != AdAreaState.BOUND) {
            if (adState == AdAreaState.INITIAL || adState == AdAreaState.LOADING) {
                // Setting adShown after logging keeps the impression to one log per ReadAd while
                // the flag stays true.
                if (!readAd.adShown) {
                    val app = NewsSuiteApplication.instance!!
                    // The result of kotlin.reflect.w.m is cast to AppComponent, so any other type
                    // throws ClassCastException before logging. A missing instance has already
                    // thrown at !!.
                    val appComponent = kotlin.reflect.w.m(app, AppEntryPoint::class.java) as AppComponent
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
            val loadingIconId = 2131230961
            val painter = NewsUtils.loadResourcePainter(loadingIconId, composer, 0)
            var modifier: androidx.compose.ui.s_2 = androidx.compose.ui.p_2.a
            
            modifier = androidx.compose.foundation.i_2.f(
                androidx.compose.foundation.layout.F0_2.m(modifier, 24),
                androidx.compose.ui.graphics.p_2.c,
                androidx.compose.ui.graphics.v_2.a
            )
            
            composer.V(-1020352832)
            // The loading image's block is rebuilt only when g(endRef) returns true or J() returns
            // i_2.a, and is otherwise reused from J().
            val changedEndRef = composer.g(endRef)
            var constrainBlock = composer.J()
            if (changedEndRef || constrainBlock === androidx.compose.runtime.i_2.a) {
                constrainBlock = ConstrainAsBlock(endRef, 12)
                composer.g0(constrainBlock)
            }
            composer.p(false)
            // The image is attached to startRef, while its block captures endRef with 12.
            modifier = androidx.constraintlayout.compose.k_2.b(modifier, startRef, constrainBlock as Function1<Any?, Unit>)
            
            composer.V(-1020344785)
            // viewModel is non-null in this class. The runner is rebuilt only when i(viewModel)
            // returns true or nothing usable was returned by J().
            val changedViewModel = composer.i(viewModel)
            var rememberedValue = composer.J()
            if (changedViewModel || rememberedValue === androidx.compose.runtime.i_2.a) {
                rememberedValue = CallbackRunner(viewModel, 1)
                composer.g0(rememberedValue)
            }
            composer.p(false)
            
            androidx.compose.foundation.i_2.d(
                painter,
                null,
                androidx.compose.foundation.i_2.k(7, modifier, null, rememberedValue as Function0<Unit>, false),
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
        
        var modifier: androidx.compose.ui.s_2 = androidx.compose.ui.p_2.a
        // Built outside the state branch, so the ad area node exists in every state.
        modifier = androidx.compose.foundation.layout.F0_2.d(androidx.compose.foundation.layout.F0_2.c(modifier, 1.0f), 60)
        composer.V(-1020315596)
        val changedStartRef = composer.g(startRef)
        var adAreaConstrainBlock = composer.J()
        if (changedStartRef || adAreaConstrainBlock === androidx.compose.runtime.i_2.a) {
            // This block captures startRef with 13 and is attached to endRef, the mirror of the
            // loading image's pairing.
            adAreaConstrainBlock = ConstrainAsBlock(startRef, 13)
            composer.g0(adAreaConstrainBlock)
        }
        composer.p(false)
        modifier = androidx.constraintlayout.compose.k_2.b(modifier, endRef, adAreaConstrainBlock as Function1<Any?, Unit>)
        
        // The policy, hash and m() result are read before Z(). Node creation then goes through
        // l(constructor) when O is true, or j0() otherwise, before F applies policy, locals and
        // modifier.
        val boxMeasurePolicy = androidx.compose.foundation.layout.o_2.d(androidx.compose.ui.d_2.a, false)
        val compositeKeyHash = composer.P
        val compLocal = composer.m()
        modifier = androidx.compose.ui.a_2.d(composer, modifier)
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
        // updateCompositeKeyHash is skipped when O is false and J() already equals
        // compositeKeyHash.
        if (composer.O || composer.J() != compositeKeyHash) {
            CompositionHelpers.updateCompositeKeyHash(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
        }
        androidx.compose.runtime.b_2.F(composer, modifier, androidx.compose.ui.node.g.d)
        
        // AdAreaContent runs inside the node, before p(true) closes it.
        AdAreaContent(readAd, viewModel, composer, 0)
        composer.p(true)
        composer.p(false)
        
        // Kotlin's or evaluates both sides, so i(channel) is called even when i(scope) already
        // returned true.
        val changedCapture = composer.i(scope) or composer.i(channel)
        var captureAction = composer.J()
        if (changedCapture || captureAction === androidx.compose.runtime.i_2.a) {
            // start and end are not part of the check, so a cached action keeps the states it was
            // built with until scope or channel changes or J() returns i_2.a.
            captureAction = ConstraintSetCaptureAction(scope, start, end, channel)
            composer.g0(captureAction)
        }
        // The action reaches b_2.h on every pass that gets past the early return, with no
        // comparison of scope.b as in ConstraintLayoutHelpersLambda.
        androidx.compose.runtime.b_2.h(captureAction as Function0<Unit>, composer)
    }
}
