// Stands in for Jetpack Compose (ui-semantics internals): semantics nodes, keys and actions that project code reads; none exist here.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.semantics

/** R8 name of SemanticsPropertyKey. */
data class SemanticsPropertyKey<T>(val name: String)

/** R8 name of the map of a semantics configuration: [c] whether it holds a key. */
class SemanticsMap(private val values: Map<SemanticsPropertyKey<*>, Any?>) {
    fun c(key: SemanticsPropertyKey<*>): Boolean = values.containsKey(key)
    operator fun get(key: SemanticsPropertyKey<*>): Any? = values[key]
}

/** R8 name of SemanticsConfiguration: [a] its properties. */
class m_config(@JvmField val a: SemanticsMap)

/** R8 name of SemanticsNode: [d] its configuration, [g] its children, [c] its coordinator. */
abstract class q_2 {
    @JvmField var d: m_config = m_config(SemanticsMap(emptyMap()))
    abstract fun g(includeReplaced: Boolean, includeFakeNodes: Boolean, includeDeactivated: Boolean): List<q_2>
    abstract fun c(): Any?
}

/** R8 name of SemanticsProperties: [i] InvisibleToUser, [t] HorizontalScrollAxisRange. */
object s_2 {
    @JvmField val i = SemanticsPropertyKey<Unit>("InvisibleToUser")
    @JvmField val t = SemanticsPropertyKey<i_2>("HorizontalScrollAxisRange")
}

/** R8 name of SemanticsActions: [f] ScrollBy, [l] SetTextSubstitution. */
object j_2 {
    @JvmField val f = SemanticsPropertyKey<a_2>("ScrollBy")
    @JvmField val l = SemanticsPropertyKey<a_2>("SetTextSubstitution")
}

/** R8 name of SemanticsConfigurationKt: [b] the value of a key, or null. */
object l_2 {
    @JvmStatic fun b(config: m_config, key: SemanticsPropertyKey<*>): Any? = config.a[key]
}

/** R8 name of ScrollAxisRange: [b] its maximum value. */
class i_2(@JvmField val a: Function0<Float>, @JvmField val b: Function0<Float>)

/** R8 name of AccessibilityAction: [a] its label, [b] its action. */
class a_2(@JvmField val a: String?, @JvmField val b: Function<*>?)

/** R8 names of the property setters: [m] contentDescription, [r] role, [a] testTagsAsResourceId, [t] testTag. */
fun x.m(description: String) = set("ContentDescription", description)
fun x.r(role: Int) = set("Role", role)
fun x.a() = set("TestTagsAsResourceId", true)
fun x.t(tag: String) = set("TestTag", tag)
