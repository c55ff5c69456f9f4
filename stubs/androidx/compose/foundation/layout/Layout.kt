// Stands in for Jetpack Compose (foundation-layout): Box, Row, Column and friends run their content; sizes and paddings are only recorded on the modifier.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.foundation.layout

import androidx.compose.runtime.j_2
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.g
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

@RequiresOptIn
annotation class ExperimentalLayoutApi

enum class IntrinsicSize { Min, Max }

/** R8 name of PaddingValues: [d] the top padding. */
interface t0_2 {
    fun d(): Float
    fun calculateTopPadding(): Float = d()
}

class PaddingValues(val start: Float = 0f, val top: Float = 0f, val end: Float = 0f, val bottom: Float = 0f) : t0_2, r0_2 {
    override fun d(): Float = top

    constructor(all: Float) : this(all, all, all, all)
    constructor(horizontal: Float = 0f, vertical: Float = 0f) : this(horizontal, vertical, horizontal, vertical)
}

/** A placement rule for children along an axis; its name and spacing are all that is kept. */
data class ArrangementValue(val name: String, val spacing: Float = 0f) :
    Arrangement.Horizontal, Arrangement.Vertical, Arrangement.HorizontalOrVertical

object Arrangement {
    interface Horizontal
    interface Vertical
    interface HorizontalOrVertical : Horizontal, Vertical

    @JvmField val Start = ArrangementValue("Start")
    @JvmField val End = ArrangementValue("End")
    @JvmField val Top = ArrangementValue("Top")
    @JvmField val Bottom = ArrangementValue("Bottom")
    @JvmField val Center = ArrangementValue("Center")
    @JvmField val SpaceBetween = ArrangementValue("SpaceBetween")
    @JvmField val SpaceAround = ArrangementValue("SpaceAround")
    @JvmField val SpaceEvenly = ArrangementValue("SpaceEvenly")
    fun spacedBy(space: Float) = ArrangementValue("spacedBy", space)

    /** the R8 name by which one caller reads Top */
    @JvmField val c = Top
}

/** R8 name of Arrangement: [a] Start, [c] Top, [e] Center; g, h and i space children by a size. */
object k_2 {
    @JvmField val a = Arrangement.Start
    @JvmField val c = Arrangement.Top
    @JvmField val e = Arrangement.Center
    @JvmField val g = Arrangement.SpaceBetween
    @JvmStatic fun g(space: Number) = Arrangement.spacedBy(space.toFloat())
    @JvmStatic fun h(space: Number) = Arrangement.spacedBy(space.toFloat())
    @JvmStatic fun i(space: Number) = Arrangement.spacedBy(space.toFloat())
}

/** R8 names of the row, column and box measure policies; nothing is measured. */
interface A0
interface v_2

data class LayoutPolicy(val kind: String, val arrangement: Any?, val alignment: Any?) : A0, v_2

interface BoxScope {
    fun Modifier.align(alignment: Alignment): Modifier = with("align", alignment)
    fun a(modifier: s_2, alignment: g): Modifier = modifier.with("align", alignment)
}

interface RowScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = with("weight", weight, fill)
    fun Modifier.align(alignment: Alignment.Vertical): Modifier = with("align", alignment)
    fun a(modifier: s_2, weight: Float, fill: Boolean): Modifier = modifier.with("weight", weight, fill)
}

interface ColumnScope {
    fun Modifier.weight(weight: Float, fill: Boolean = true): Modifier = with("weight", weight, fill)
    fun Modifier.align(alignment: Alignment.Horizontal): Modifier = with("align", alignment)
    fun a(modifier: s_2, weight: Float, fill: Boolean): Modifier = modifier.with("weight", weight, fill)
    fun c(modifier: s_2, alignment: Any?): Modifier = modifier.with("align", alignment)
}

interface FlowRowScope : RowScope

/** R8 names of the row scope. */
interface B0_2 : RowScope
/** The other R8 name the lowered screens give PaddingValues. */
interface r0_2 : t0_2

/** R8 name of ColumnScope; [b] gives a modifier a weight. */
interface w : ColumnScope {
    companion object {
        @JvmStatic
        fun b(modifier: s_2, weight: Float): Modifier = modifier.with("weight", weight, true)
    }
}

/** The one receiver that every layout hands its content. */
object LayoutScopeInstance : BoxScope, FlowRowScope, B0_2, w {
    override fun a(modifier: s_2, weight: Float, fill: Boolean): Modifier = modifier.with("weight", weight, fill)
    override fun Modifier.weight(weight: Float, fill: Boolean): Modifier = with("weight", weight, fill)
}

/** R8 names of the scope instances. */
object r_2 { @JvmField val a = LayoutScopeInstance }
object C0_2 { @JvmField val b = LayoutScopeInstance }
object x { @JvmField val b = LayoutScopeInstance }

/** R8 name of a holder that a project class keeps, with the flag it sets. */
class O_2 { @JvmField var a = false }

/** R8 name of a layout class that R8 merged with other code; only its type is used. */
open class N_2

data class FillElement(val direction: String, val fraction: Float) : Modifier.Element
data class LayoutWeightElement(val weight: Float, val fill: Boolean) : Modifier.Element
data class VerticalAlignElement(val alignment: Any?) : Modifier.Element
data class HorizontalAlignElement(val alignment: Any?) : Modifier.Element

fun Box(
    modifier: s_2 = Modifier,
    contentAlignment: Alignment = Alignment.TopStart,
    propagateMinConstraints: Boolean = false,
    content: BoxScope.() -> Unit = {},
) = LayoutScopeInstance.content()

fun Row(
    modifier: s_2 = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: RowScope.() -> Unit,
) = LayoutScopeInstance.content()

fun Column(
    modifier: s_2 = Modifier,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    horizontalAlignment: Alignment.Horizontal = Alignment.Start,
    content: ColumnScope.() -> Unit,
) = LayoutScopeInstance.content()

@ExperimentalLayoutApi
fun FlowRow(
    modifier: s_2 = Modifier,
    horizontalArrangement: Arrangement.Horizontal = Arrangement.Start,
    verticalArrangement: Arrangement.Vertical = Arrangement.Top,
    maxItemsInEachRow: Int = Int.MAX_VALUE,
    maxLines: Int = Int.MAX_VALUE,
    content: FlowRowScope.() -> Unit,
) = LayoutScopeInstance.content()

fun Spacer(modifier: s_2) {}

fun s_2.fillMaxWidth(fraction: Float = 1f): Modifier = z(FillElement("width", fraction))
fun s_2.fillMaxHeight(fraction: Float = 1f): Modifier = z(FillElement("height", fraction))
fun s_2.fillMaxSize(fraction: Float = 1f): Modifier = z(FillElement("size", fraction))
fun s_2.width(width: Float): Modifier = with("width", width)
fun s_2.width(intrinsicSize: IntrinsicSize): Modifier = with("width", intrinsicSize)
fun s_2.height(height: Float): Modifier = with("height", height)
fun s_2.height(intrinsicSize: IntrinsicSize): Modifier = with("height", intrinsicSize)
fun s_2.size(size: Float): Modifier = with("size", size, size)
fun s_2.size(width: Float, height: Float): Modifier = with("size", width, height)
fun s_2.widthIn(min: Float = Float.NaN, max: Float = Float.NaN): Modifier = with("widthIn", min, max)
fun s_2.heightIn(min: Float = Float.NaN, max: Float = Float.NaN): Modifier = with("heightIn", min, max)
fun s_2.defaultMinSize(minWidth: Float = Float.NaN, minHeight: Float = Float.NaN): Modifier =
    with("defaultMinSize", minWidth, minHeight)

fun s_2.wrapContentWidth(align: Alignment.Horizontal = Alignment.CenterHorizontally, unbounded: Boolean = false): Modifier =
    with("wrapContentWidth", align)

fun s_2.wrapContentHeight(align: Alignment.Vertical = Alignment.CenterVertically, unbounded: Boolean = false): Modifier =
    with("wrapContentHeight", align)

fun s_2.wrapContentSize(align: Alignment = Alignment.Center, unbounded: Boolean = false): Modifier =
    with("wrapContentSize", align)

fun s_2.aspectRatio(ratio: Float, matchHeightConstraintsFirst: Boolean = false): Modifier = with("aspectRatio", ratio)
fun s_2.padding(all: Float): Modifier = with("padding", all, all, all, all)
fun s_2.padding(horizontal: Float = 0f, vertical: Float = 0f): Modifier =
    with("padding", horizontal, vertical, horizontal, vertical)

fun s_2.padding(start: Float = 0f, top: Float = 0f, end: Float = 0f, bottom: Float = 0f): Modifier =
    with("padding", start, top, end, bottom)

fun s_2.padding(paddingValues: PaddingValues): Modifier = with("padding", paddingValues)
fun s_2.offset(x: Float = 0f, y: Float = 0f): Modifier = with("offset", x, y)
fun s_2.offset(offset: androidx.compose.ui.unit.Density.() -> androidx.compose.ui.unit.IntOffset): Modifier = with("offset", offset)

/** R8 name of SizeKt: [b] and [c] are fill elements; the functions size, fill or wrap a modifier. */
object F0_2 {
    @JvmField val b = FillElement("height", 1f)
    @JvmField val c = FillElement("width", 1f)
    @JvmStatic fun c(modifier: s_2?, fraction: Number) = modifier.orEmpty().fillMaxWidth(fraction.toFloat())
    @JvmStatic fun d(modifier: s_2?, height: Number) = modifier.orEmpty().height(height.toFloat())
    @JvmStatic fun f(modifier: s_2?, min: Number, max: Number, mask: Int) = modifier.orEmpty().heightIn(min.toFloat(), max.toFloat())
    @JvmStatic fun m(modifier: s_2?, size: Number) = modifier.orEmpty().size(size.toFloat())
    @JvmStatic fun n(modifier: s_2?, width: Number, height: Number) = modifier.orEmpty().size(width.toFloat(), height.toFloat())
    @JvmStatic fun q(modifier: s_2?, width: Number) = modifier.orEmpty().width(width.toFloat())
    @JvmStatic fun s(modifier: s_2?) = modifier.orEmpty().wrapContentHeight()
    @JvmStatic fun t(modifier: s_2?, align: Any?, mask: Int) = modifier.orEmpty().with("wrapContentWidth", align)
    @JvmStatic fun u(modifier: s_2?) = modifier.orEmpty().wrapContentSize()
}

/** R8 name of PaddingKt and of the spacer and flow row that lowered code calls. */
object b_2 {
    @JvmStatic fun A(modifier: s_2?, all: Number) = modifier.orEmpty().padding(all.toFloat())
    @JvmStatic fun B(modifier: s_2?, horizontal: Number, vertical: Number) = modifier.orEmpty().padding(horizontal.toFloat(), vertical.toFloat())
    @JvmStatic fun C(modifier: s_2?, horizontal: Number, vertical: Number, mask: Int) =
        modifier.orEmpty().padding(if (mask and 1 != 0) 0f else horizontal.toFloat(), if (mask and 2 != 0) 0f else vertical.toFloat())

    @JvmStatic fun D(modifier: s_2?, start: Number, top: Number, end: Number, bottom: Number) =
        modifier.orEmpty().padding(start.toFloat(), top.toFloat(), end.toFloat(), bottom.toFloat())

    @JvmStatic fun E(modifier: s_2?, start: Number, top: Number, end: Number, bottom: Number, mask: Int) =
        modifier.orEmpty().padding(start.toFloat(), top.toFloat(), end.toFloat(), bottom.toFloat())

    @JvmStatic fun t(modifier: s_2?, intrinsicSize: IntrinsicSize) = modifier.orEmpty().height(intrinsicSize)

    /** Spacer */
    @JvmStatic fun h(composer: j_2?, modifier: s_2?) {}

    /** FlowRow: the content runs with the row scope. */
    @JvmStatic fun d(
        modifier: s_2?, horizontalArrangement: Any?, verticalArrangement: Any?, maxItems: Any?, maxLines: Int, mask: Int,
        content: Function<*>, composer: j_2, changed: Int, default: Int,
    ) {
        (content as Function3<Any?, Any?, Any?, Any?>).invoke(LayoutScopeInstance, composer, 6)
    }
}

/** R8 name of ColumnKt: the column measure policy. */
object u_2 {
    @JvmStatic fun a(verticalArrangement: Any?, horizontalAlignment: Any?, composer: j_2?, changed: Int) =
        LayoutPolicy("column", verticalArrangement, horizontalAlignment)
}

/** R8 name of RowKt: the row measure policy. */
object z0_2 {
    @JvmStatic fun a(horizontalArrangement: Any?, verticalAlignment: Any?, composer: j_2?, changed: Int) =
        LayoutPolicy("row", horizontalArrangement, verticalAlignment)
}

/** R8 name of BoxKt: [a] is a Box without content, [d] the box measure policy. */
object o_2 {
    @JvmStatic fun a(modifier: s_2?, composer: j_2?, changed: Int) {}
    @JvmStatic fun d(alignment: Any?, propagateMinConstraints: Boolean) = LayoutPolicy("box", null, alignment)
}
