// Stands in for Jetpack Compose (constraintlayout-compose): the layout runs its content and hands out references; constraints are kept, never solved.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.constraintlayout.compose

import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.i_2
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.x as SemanticsReceiverBase
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with
import org.json.JSONObject

enum class CompositionSource { Unknown, Content }

/** R8 names of the anchors: [g] horizontal (top, bottom), [h_2] vertical (start, end). */
data class g(val id: Any, val side: String)
data class h_2(val id: Any, val side: String)

/** R8 name of ConstrainedLayoutReference: [c] start, [d] top, [e] end, [f] bottom. */
open class f(val id: Any) {
    @JvmField val c = h_2(id, "start")
    @JvmField val d = g(id, "top")
    @JvmField val e = h_2(id, "end")
    @JvmField val f = g(id, "bottom")
    val start get() = c
    val top get() = d
    val end get() = e
    val bottom get() = f
}

class ConstrainedLayoutReference(id: Any) : f(id)

/** A side of a child that links to an anchor; the links are kept as given. */
class VerticalAnchorable(val links: MutableList<Any>) {
    fun J(anchor: h_2, margin: Float, goneMargin: Float) {
        links.add(anchor)
    }

    fun linkTo(anchor: h_2, margin: Float = 0f, goneMargin: Float = 0f) = J(anchor, margin, goneMargin)
}

class HorizontalAnchorable(val links: MutableList<Any>) {
    fun A(anchor: g, margin: Float, goneMargin: Float) {
        links.add(anchor)
    }

    fun linkTo(anchor: g, margin: Float = 0f, goneMargin: Float = 0f) = A(anchor, margin, goneMargin)
}

/** R8 name of Dimension's description. */
data class p_2(val value: String)

object Dimension {
    val fillToConstraints = p_2("spread")
    val wrapContent = p_2("wrap")
    val matchParent = p_2("parent")
    fun value(dp: Float) = p_2(dp.toString())
}

/** R8 name of ConstrainScope: [c] the parent, [d] start, [e] top, [f] end, [g] bottom. */
open class e_2(val id: Any) {
    val links = ArrayList<Any>()
    @JvmField val c = ConstrainedLayoutReference("parent")
    @JvmField val d = VerticalAnchorable(links)
    @JvmField val e = HorizontalAnchorable(links)
    @JvmField val f = VerticalAnchorable(links)
    @JvmField val g = HorizontalAnchorable(links)
    val parent get() = c
    val start get() = d
    val top get() = e
    val end get() = f
    val bottom get() = g
    var width: p_2 = Dimension.wrapContent
    var height: p_2 = Dimension.wrapContent

    /** sets the width */
    fun c(dimension: p_2) {
        width = dimension
    }

    fun centerVerticallyTo(other: f) {
        links.add(other)
    }

    fun centerHorizontallyTo(other: f) {
        links.add(other)
    }

    companion object {
        /** centerVerticallyTo */
        @JvmStatic fun a(scope: e_2, other: f) = scope.centerVerticallyTo(other)

        /** centerHorizontallyTo */
        @JvmStatic fun b(scope: e_2, other: f) = scope.centerHorizontallyTo(other)
    }
}

class ConstrainScope(id: Any) : e_2(id) {
    companion object {
        @JvmStatic fun a(scope: e_2, other: f) = scope.centerVerticallyTo(other)
        @JvmStatic fun b(scope: e_2, other: f) = scope.centerHorizontallyTo(other)
    }
}

/** The constraints that a constrainAs block would set, kept with the block on the modifier. */
data class ConstrainAsElement(val ref: f, val block: Function<*>) : Modifier.Element

/** The state behind a layout scope; [H_3] hands out what its helpers declared. */
class ConstraintLayoutState {
    fun H_3(): JSONObject = JSONObject()
}

/** R8 name of ConstraintLayoutScope: [b] the helpers' hash, [g] reset, [e] a new reference. */
open class k_2 {
    @JvmField val a = ConstraintLayoutState()
    @JvmField var b: Int = 0
    private var refs = 0
    val helpersHashCode: Int get() = b
    val containerObject = JSONObject()

    /** reset: the refs and the helpers' hash start again, so a pass that makes the same helpers gives the same hash */
    fun g() {
        refs = 0
        b = 0
    }

    fun reset() = g()

    /** createRefs: [Refs.b] is this scope */
    fun f(): Refs = Refs(this)

    /** createRef */
    fun e(): ConstrainedLayoutReference = ConstrainedLayoutReference(refs++)

    fun createRef() = e()
    fun createRefs() = f()

    /** a guideline at [fraction] of the width from the start */
    fun c(fraction: Float): h_2 {
        b = b * 31 + fraction.hashCode()
        return h_2("guideline$fraction", "start")
    }

    fun createGuidelineFromStart(fraction: Float) = c(fraction)

    /** a barrier below the references: a horizontal anchor of its own */
    fun d(): g {
        b = b * 31 + 1
        return g("barrier$b", "bottom")
    }

    fun Modifier.constrainAs(ref: f, constrainBlock: ConstrainScope.() -> Unit): Modifier = z(ConstrainAsElement(ref, constrainBlock))

    class Refs(@JvmField val b: k_2) {
        operator fun component1() = b.e()
        operator fun component2() = b.e()
        operator fun component3() = b.e()
        operator fun component4() = b.e()
        operator fun component5() = b.e()
        operator fun component6() = b.e()
        operator fun component7() = b.e()
        operator fun component8() = b.e()
        operator fun component9() = b.e()
        operator fun component10() = b.e()
    }

    companion object {
        /** constrainAs */
        @JvmStatic fun b(modifier: s_2?, ref: f, block: Function<*>): Modifier = modifier.orEmpty().z(ConstrainAsElement(ref, block))
    }
}

class ConstraintLayoutScope : k_2() {
    companion object {
        @JvmStatic fun b(modifier: s_2?, ref: f, block: Function<*>): Modifier = modifier.orEmpty().z(ConstrainAsElement(ref, block))
    }
}

interface ConstraintSet

/** A constraint set held as its JSON description. */
open class RawConstraintSet(val json: JSONObject) : ConstraintSet

/** R8 name of a constraint set captured from a scope's helpers. */
class H_2(json: JSONObject) : RawConstraintSet(json)

/** R8 name of ConstraintSetForInlineDsl: [d] marks it dirty. */
open class n_2(val scope: k_2) : ConstraintSet {
    @JvmField var d: Boolean = true
    var knownDirty: Boolean
        get() = d
        set(value) {
            d = value
        }
}

class ConstraintSetForInlineDsl(scope: k_2) : n_2(scope)

/** R8 name of Measurer; nothing is measured here. */
open class x(val density: Any?) {
    /** performLayout: places the measured children; nothing is laid out here. */
    fun f(scope: Any?, measurables: List<*>, placeables: Map<*, *>) {}

    /** performMeasure: the size of the layout packed as width << 32 | height; nothing is measured, so 0. */
    fun g(constraints: Long, layoutDirection: Any?, constraintSet: Any?, measurables: List<*>, placeables: MutableMap<*, *>): Long = 0L
}
class Measurer(density: Any?) : x(density)

/** R8 name of the design-info semantics helper. */
object J_2 {
    @JvmStatic fun a(receiver: SemanticsReceiverBase, measurer: x) = receiver.set("DesignInfoProvider", measurer)
}

var SemanticsPropertyReceiver.designInfoProvider: Any?
    get() = error("write-only")
    set(value) = set("DesignInfoProvider", value)

fun ConstraintLayout(modifier: s_2 = Modifier, optimizationLevel: Int = 0, content: ConstraintLayoutScope.() -> Unit) {
    // A slot that other code filled (lazy items shift the positions) is left to it, with a fresh scope here.
    val scope = currentComposer.let { c -> c.J().let { old -> old as? ConstraintLayoutScope ?: ConstraintLayoutScope().also { if (old === i_2.a) c.g0(it) } } }
    scope.g()
    scope.content()
}

/** R8 name of a motion-layout holder whose [k] scales a value by [Scale.b]. */
class I_2(@JvmField val k: Scale) {
    fun interface Scale {
        fun b(): Float
    }
}
