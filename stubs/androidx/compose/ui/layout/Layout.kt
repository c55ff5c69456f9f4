// Stands in for Jetpack Compose (ui-layout): layouts run their content; measure policies are kept but never asked to measure.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.layout

import androidx.compose.runtime.j_2 as ComposerBase
import androidx.compose.ui.Modifier
import androidx.compose.ui.orEmpty
import androidx.compose.ui.s_2
import androidx.compose.ui.with

/** R8 name of MeasurePolicy: [b] measures the children (never called here). */
interface N_2 {
    fun b(measureScope: P_2, measurables: List<*>, constraints: Long): O_2
}

/** R8 name of MeasureResult. */
interface O_2

/** R8 name of MeasureScope; [m0] is `layout`. */
interface P_2 {
    /** The layout direction of the measure pass; left to right here. */
    fun getLayoutDirection(): androidx.compose.ui.unit.LayoutDirection = androidx.compose.ui.unit.LayoutDirection.Ltr

    companion object {
        @JvmStatic fun m0(scope: P_2, width: Int, height: Int, placement: Function<*>): O_2 = LayoutResult(width, height, placement)
    }
}

class LayoutResult(val width: Int, val height: Int, val placement: Function<*>) : O_2

interface Measurable
abstract class Placeable {
    /** R8 name of this class is layout.c0_2. */
    abstract class PlacementScope : c0_2()
}

/** R8 name of Placeable.PlacementScope. */
abstract class c0_2

/** R8 name of ContentScale, and its values. */
interface k_2
data class ContentScaleValue(val name: String) : k_2, ContentScale

interface ContentScale : k_2 {
    companion object {
        val Crop = ContentScaleValue("Crop")
        val Fit = ContentScaleValue("Fit")
        val FillBounds = ContentScaleValue("FillBounds")
        val FillWidth = ContentScaleValue("FillWidth")
        val Inside = ContentScaleValue("Inside")
        val None = ContentScaleValue("None")
    }
}

/** R8 name of ContentScale.Companion: [a] Crop. */
object j_2 {
    @JvmField val a = ContentScale.Crop
}

/** R8 name of LayoutKt and of the layout-coordinates helpers. */
object t_2 {
    /** Layout: the content runs; the measure policy is kept on nothing, as nothing measures. */
    @JvmStatic fun a(modifier: s_2?, content: Function<*>, measurePolicy: Any?, composer: ComposerBase, changed: Int, default: Int) {
        (content as Function2<Any?, Any?, Any?>).invoke(composer, 0)
    }

    /** onGloballyPositioned: never called back here. */
    @JvmStatic fun n(modifier: s_2?, onPositioned: Function<*>): Modifier = modifier.orEmpty().with("onGloballyPositioned", onPositioned)
}
