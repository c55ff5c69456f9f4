// Stands in for Jetpack Compose (ui): modifiers as plain immutable chains and alignments as plain values; nothing is laid out.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui

import androidx.compose.runtime.j_2

/** R8 name of Modifier: [z] is `then`. */
interface s_2 {
    val elements: List<Any> get() = emptyList()
    fun z(other: s_2): Modifier = when {
        other.elements.isEmpty() -> this as? Modifier ?: ModifierChain(elements)
        elements.isEmpty() -> other as? Modifier ?: ModifierChain(other.elements)
        else -> ModifierChain(elements + other.elements)
    }
}

interface Modifier : s_2 {
    infix fun then(other: s_2): Modifier = z(other)

    interface Element : Modifier {
        override val elements: List<Any> get() = listOf(this)
    }

    /** The empty modifier. */
    companion object : p_2()
}

/** R8 name of Modifier.Companion; [a] is the empty modifier. */
open class p_2 : Modifier {
    override fun toString() = "Modifier"

    companion object {
        @JvmField
        val a = p_2()
    }
}

/** A chain of modifier elements, kept only as values. */
class ModifierChain(override val elements: List<Any>) : Modifier {
    override fun toString() = elements.joinToString(prefix = "Modifier[", postfix = "]")
}

/** One recorded modifier element: its name and what it was given. */
data class ModifierValue(val name: String, val values: List<Any?>) : Modifier.Element

/** A modifier that lowered code may hand over as null: null is the empty modifier. */
fun s_2?.orEmpty(): s_2 = this ?: p_2.a

/** Adds an element called [name] holding [values]. */
fun s_2.with(name: String, vararg values: Any?): Modifier = z(ModifierValue(name, values.toList()))

@RequiresOptIn
annotation class ExperimentalComposeUiApi

/** R8 name of Alignment. */
interface g

interface Alignment : g {
    interface Horizontal
    interface Vertical

    companion object {
        @JvmField val TopStart = BiasAlignment(-1f, -1f)
        @JvmField val TopCenter = BiasAlignment(0f, -1f)
        @JvmField val TopEnd = BiasAlignment(1f, -1f)
        @JvmField val CenterStart = BiasAlignment(-1f, 0f)
        @JvmField val Center = BiasAlignment(0f, 0f)
        @JvmField val CenterEnd = BiasAlignment(1f, 0f)
        @JvmField val BottomStart = BiasAlignment(-1f, 1f)
        @JvmField val BottomCenter = BiasAlignment(0f, 1f)
        @JvmField val BottomEnd = BiasAlignment(1f, 1f)
        @JvmField val Top = BiasAlignment(0f, -1f)
        @JvmField val CenterVertically = BiasAlignment(0f, 0f)
        @JvmField val Bottom = BiasAlignment(0f, 1f)
        @JvmField val Start = BiasAlignment(-1f, 0f)
        @JvmField val CenterHorizontally = BiasAlignment(0f, 0f)
        @JvmField val End = BiasAlignment(1f, 0f)

        /** R8 names of the same values, as the lowered code reads them through this companion. */
        @JvmField val m = CenterHorizontally
    }
}

/** An alignment by bias on each axis; it serves as a 2D, horizontal or vertical alignment alike. */
data class BiasAlignment(val horizontalBias: Float, val verticalBias: Float) :
    Alignment, Alignment.Horizontal, Alignment.Vertical

/** R8 name of Alignment.Companion. */
object d_2 {
    @JvmField val a = Alignment.TopStart
    @JvmField val b = Alignment.TopCenter
    @JvmField val c = Alignment.TopEnd
    @JvmField val d = Alignment.CenterStart
    @JvmField val e = Alignment.Center
    @JvmField val f = Alignment.CenterEnd
    @JvmField val g = Alignment.BottomStart
    @JvmField val h = Alignment.BottomCenter
    @JvmField val i = Alignment.BottomEnd
    @JvmField val j = Alignment.Top
    @JvmField val k = Alignment.CenterVertically
    @JvmField val l = Alignment.Bottom
    @JvmField val m = Alignment.Start
    @JvmField val n = Alignment.CenterHorizontally
    @JvmField val o = Alignment.End
}

/** R8 name of ComposedModifierKt. */
object a_2 {
    /** materializeModifier: the chain is already plain. */
    @JvmStatic
    fun d(composer: j_2?, modifier: s_2?): s_2 = modifier.orEmpty()

    /** the alpha or rotate modifier of the lowered code */
    @JvmStatic
    fun f(modifier: s_2?, value: Float): Modifier = modifier.orEmpty().with("graphics", value)
}
