/*
 * Composes eight text elements inside a constraint layout scope, then registers a step that passes
 * the resulting state on. Each pass that is not skipped writes contentTracker, changes an Unknown
 * compositionSource to Content, and calls g on the scope before it takes eight references and the
 * values from c(0.5f) and d. Each text gets a constraint block that the composer keeps between
 * passes. The block is rebuilt only when a key check returns true. The last step builds a
 * WeatherTopConstraintContent1Click, which sends a new H_2 through channel once start and end both
 * hold values, and fills them otherwise.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.material3.q3_2
import androidx.compose.runtime.d0_2
import androidx.compose.runtime.j_2
import androidx.compose.runtime.n_2
import androidx.compose.ui.node.o0_2
import androidx.compose.ui.p_2
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.k_2
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ResourceStrings
import com.draratro.nfx.app.sfrc.ui.compose.read.ConstrainAsBlock
import kotlin.jvm.internal.Lambda
import app.ui.helpers.TextStyles

/**
 * Content of the weather top constraint layout: labels, temperatures, unit symbols and
 * differences. After composition the resulting constraint set is published.
 */
class WeatherTopConstraintContent1(
    private val contentTracker: d0_2<Unit>,
    private val compositionSource: o0_2,
    private val scope: k_2,
    private val channel: kotlinx.coroutines.channels.Channel<Any?>,
    private val start: d0_2<Any?>,
    private val end: d0_2<Any?>,
    private val maxTemp: String,
    private val minTemp: String,
    private val maxDiff: String,
    private val minDiff: String
) : Lambda<Unit>(2), Function2<j_2, Int, Unit> {
    /**
     * @param composer composer that emits the nodes and manages state changes
     * @param changed bitfield describing the state of the arguments
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(composer: j_2, changed: Int) {
        // Only the low two bits of changed decide whether skipping is tried. With changed = 6, 6
        // and 3 is 2, so x is consulted. With changed = 1 or 7 the result is 1 or 3, and the body
        // always runs. When x returns true, P is called and nothing below runs on that pass.
        if ((changed and 3) == 2) {
            val skippingComposer = composer as n_2
            if (skippingComposer.x()) {
                skippingComposer.P()
                return
            }
        }

        // This is written on every pass that is not skipped, before any layout work. The value
        // carries no data, so only the write itself matters.
        contentTracker.value = Unit

        val source = compositionSource
        // Only Unknown is replaced; any other value already held in a is kept as it is.
        if (source.a == CompositionSource.Unknown) {
            source.a = CompositionSource.Content
        }

        // This call comes before f, e, c and d are used below, so every reference and helper of
        // this pass is taken after it.
        scope.g()
        val layoutScope = scope
        val composerImpl = composer as n_2
        composerImpl.V(-2130465559)
        // The cast throws ClassCastException if f().b is not a k_2. The eight e calls that follow
        // bind each variable by position, so inserting or reordering a call changes which result
        // each text element is tied to.
        val refsScope = layoutScope.f().b as k_2
        val maxTempRef = refsScope.e()
        val minTempRef = refsScope.e()
        val maxLabelRef = refsScope.e()
        val maxUnitRef = refsScope.e()
        val minLabelRef = refsScope.e()
        val minUnitRef = refsScope.e()
        val maxDiffRef = refsScope.e()
        val minDiffRef = refsScope.e()
        val guideline = layoutScope.c(0.5f)
        val barrier = layoutScope.d()

        // Label of the max temperature
        val maxLabel = ResourceStrings.getString(R.string.weather_max_temp_label)
        val maxLabelStyle = TextStyles.hintTextStyle(composerImpl)
        val modifier = p_2.a
        composerImpl.V(1593858808)
        val maxLabelChanged = composerImpl.g(maxTempRef)
        var maxLabelBlock = composerImpl.J()
        // The result of J is compared by reference with i_2.a. When it is that same object, or
        // when the key check returned true, a new block is built and stored through g0. Otherwise
        // the object that J returned is reused unchanged.
        val empty = androidx.compose.runtime.i_2.a
        if (maxLabelChanged || maxLabelBlock === empty) {
            maxLabelBlock = ConstrainAsBlock(maxTempRef, 23)
            composerImpl.g0(maxLabelBlock)
        }
        // Type arguments are erased, so this cast only checks that the stored object implements
        // Function1.
        val maxLabelConstraints = maxLabelBlock as Function1<Any?, Unit>
        // In this method each V call is matched by exactly one p(false): eight close the
        // per-element blocks, and one closes the outer V after the last text. A new element must
        // keep that pairing.
        composerImpl.p(false)
        // The arguments are positional. Across the calls in this file only the text, the modifier
        // from k_2.b, the style and the composer change, and the ℃ calls pass 6 where the others
        // pass 0.
        q3_2.b(
            maxLabel, k_2.b(modifier, maxLabelRef, maxLabelConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, maxLabelStyle, composerImpl, 0, 0, 65532
        )

        // Max temperature
        val maxTempStyle = TextStyles.listItemStyle(composerImpl)
        composerImpl.V(1593869155)
        // Kotlin's or on Booleans evaluates both operands, so g runs for both maxUnitRef and
        // barrier on every pass; with || the second call would be skipped whenever the first
        // returned true. The objects checked are exactly the ones passed to
        // WeatherConstrainBlockA.
        val maxTempChanged = composerImpl.g(maxUnitRef) or composerImpl.g(barrier)
        var maxTempBlock = composerImpl.J()
        if (maxTempChanged || maxTempBlock === empty) {
            maxTempBlock = WeatherConstrainBlockA(maxUnitRef, barrier, 0)
            composerImpl.g0(maxTempBlock)
        }
        val maxTempConstraints = maxTempBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        q3_2.b(
            maxTemp, k_2.b(modifier, maxTempRef, maxTempConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, maxTempStyle, composerImpl, 0, 0, 65532
        )

        // Degree celsius symbol for the max temperature
        val maxUnitStyle = TextStyles.hintTextStyle(composerImpl)
        composerImpl.V(1593880663)
        val maxUnitChanged = composerImpl.g(guideline) or composerImpl.g(maxTempRef)
        var maxUnitBlock = composerImpl.J()
        if (maxUnitChanged || maxUnitBlock === empty) {
            maxUnitBlock = WeatherConstrainBlockB(guideline, maxTempRef, 0)
            composerImpl.g0(maxUnitBlock)
        }
        val maxUnitConstraints = maxUnitBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        // Only the max ℃ text wraps its modifier in b_2.C with 3f, 0.0f and 2; the min ℃ text
        // passes the k_2.b modifier directly.
        q3_2.b(
            "℃",
            androidx.compose.foundation.layout.b_2.C(k_2.b(modifier, maxUnitRef, maxUnitConstraints), 3f, 0.0f, 2),
            0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, maxUnitStyle, composerImpl, 6, 0,
            65532
        )

        // Label of the min temperature
        val minLabel = ResourceStrings.getString(R.string.weather_min_temp_label)
        val minLabelStyle = TextStyles.hintTextStyle(composerImpl)
        composerImpl.V(1593894041)
        val minLabelChanged = composerImpl.g(minTempRef) or composerImpl.g(guideline)
        var minLabelBlock = composerImpl.J()
        if (minLabelChanged || minLabelBlock === empty) {
            // This site uses the two-argument WeatherConstrainBlockB with minTempRef first, while
            // the max unit site passes guideline first and a trailing 0. The key check above
            // covers both captured objects.
            minLabelBlock = WeatherConstrainBlockB(minTempRef, guideline)
            composerImpl.g0(minLabelBlock)
        }
        val minLabelConstraints = minLabelBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        q3_2.b(
            minLabel, k_2.b(modifier, minLabelRef, minLabelConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, minLabelStyle, composerImpl, 0, 0, 65532
        )

        // Min temperature
        val minTempStyle = TextStyles.listItemStyle(composerImpl)
        composerImpl.V(1593904420)
        val minTempChanged = composerImpl.g(minLabelRef) or composerImpl.g(barrier)
        var minTempBlock = composerImpl.J()
        if (minTempChanged || minTempBlock === empty) {
            minTempBlock = WeatherConstrainBlockA(minLabelRef, barrier, 1)
            composerImpl.g0(minTempBlock)
        }
        val minTempConstraints = minTempBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        q3_2.b(
            minTemp, k_2.b(modifier, minTempRef, minTempConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, minTempStyle, composerImpl, 0, 0, 65532
        )

        // Degree celsius symbol for the min temperature
        val minUnitStyle = TextStyles.hintTextStyle(composerImpl)
        composerImpl.V(1593915960)
        val minUnitChanged = composerImpl.g(minTempRef)
        var minUnitBlock = composerImpl.J()
        if (minUnitChanged || minUnitBlock === empty) {
            minUnitBlock = ConstrainAsBlock(minTempRef, 24)
            composerImpl.g0(minUnitBlock)
        }
        val minUnitConstraints = minUnitBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        q3_2.b(
            "℃", k_2.b(modifier, minUnitRef, minUnitConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, minUnitStyle, composerImpl, 6, 0, 65532
        )

        // Difference of the max temperature
        val maxDiffStyle = TextStyles.hintTextStyle(composerImpl)
        composerImpl.V(1593926395)
        val maxDiffChanged = composerImpl.g(maxTempRef)
        var maxDiffBlock = composerImpl.J()
        if (maxDiffChanged || maxDiffBlock === empty) {
            maxDiffBlock = ConstrainAsBlock(maxTempRef, 25)
            composerImpl.g0(maxDiffBlock)
        }
        val maxDiffConstraints = maxDiffBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        q3_2.b(
            maxDiff, k_2.b(modifier, maxDiffRef, maxDiffConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, maxDiffStyle, composerImpl, 0, 0, 65532
        )

        // Difference of the min temperature
        val minDiffStyle = TextStyles.hintTextStyle(composerImpl)
        composerImpl.V(1593936923)
        val minDiffChanged = composerImpl.g(minTempRef)
        var minDiffBlock = composerImpl.J()
        if (minDiffChanged || minDiffBlock === empty) {
            minDiffBlock = ConstrainAsBlock(minTempRef, 26)
            composerImpl.g0(minDiffBlock)
        }
        val minDiffConstraints = minDiffBlock as Function1<Any?, Unit>
        composerImpl.p(false)
        q3_2.b(
            minDiff, k_2.b(modifier, minDiffRef, minDiffConstraints), 0L, 0L, null, null, null, 0L, null, null,
            0L, 0, false, 0, 0, null, minDiffStyle, composerImpl, 0, 0, 65532
        )

        composerImpl.p(false)

        // Publishes the new constraint set after each composition
        val instancesChanged = composerImpl.i(scope) or composerImpl.i(channel)
        val data = scope
        val key1 = start
        val key2 = end
        val key3 = channel
        var effect = composerImpl.J()
        if (instancesChanged || effect === empty) {
            // On each invocation the step builds H_2 from scope.a.H_3(). For example, on the first
            // call start is null, so start and end both receive S1. On later calls both are
            // non-null, and each new H_2 goes to trySend, whose failure result on a full or closed
            // channel is ignored.
            effect = WeatherTopConstraintContent1Click(data, key1, key2, key3)
            composerImpl.g0(effect)
        }
        androidx.compose.runtime.b_2.h(effect as Function0<Unit>, composerImpl)
    }
}
