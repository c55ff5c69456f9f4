// Stands in for Jetpack Compose (runtime): a composer that runs composable code once per pass and keeps remembered slots; it renders nothing.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "PropertyName", "unused")

package androidx.compose.runtime

import android.os.Handler
import android.os.Looper

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.TYPE, AnnotationTarget.TYPE_PARAMETER, AnnotationTarget.PROPERTY_GETTER)
annotation class Composable

@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY_GETTER)
annotation class ReadOnlyComposable

/** The composer as the lowered code sees it under its R8 name. */
interface j_2 {
    fun X(key: Int): j_2
    fun r(): s0_2?
    fun V(key: Int)
    fun p(isNode: Boolean)
    fun J(): Any?
    fun g0(value: Any?)
    fun g(value: Any?): Boolean
    fun i(value: Any?): Boolean
    fun e(value: Int): Boolean
    fun f(value: Long): Boolean
    fun h(value: Boolean): Boolean
    fun d(value: Float): Boolean
    fun c(value: Double): Boolean
    fun x(): Boolean
    fun P()
    fun R()
    fun q()
    fun w(): Boolean
    fun M(changed: Int, execute: Boolean): Boolean
    fun m(): l0_2
    fun Z()
    fun l(factory: Function<*>)
    fun j0()
    fun <T> k(local: CompositionLocal<T>): T
    fun <V, T> b(value: V, block: Function2<T, V, Unit>)
}

/** The composer under its real name. */
interface Composer : j_2 {
    val skipping: Boolean
    val inserting: Boolean
    val compoundKeyHash: Int
    val currentCompositionLocalMap: l0_2
    fun startRestartGroup(key: Int): Composer
    fun endRestartGroup(): ScopeUpdateScope?
    fun startReplaceableGroup(key: Int)
    fun endReplaceableGroup()
    fun startReplaceGroup(key: Int)
    fun endReplaceGroup()
    fun startMovableGroup(key: Int, dataKey: Any?)
    fun endMovableGroup()
    fun startDefaults()
    fun endDefaults()
    val defaultsInvalid: Boolean
    fun skipToGroupEnd()
    fun rememberedValue(): Any?
    fun updateRememberedValue(value: Any?)
    fun changed(value: Any?): Boolean
    fun changed(value: Int): Boolean
    fun changed(value: Long): Boolean
    fun changed(value: Boolean): Boolean
    fun changed(value: Float): Boolean
    fun changed(value: Double): Boolean
    fun changedInstance(value: Any?): Boolean
    fun <T> consume(key: CompositionLocal<T>): T
    fun startNode()
    fun <T> createNode(factory: () -> T)
    fun useNode()
    fun endNode()
    fun <V, T> apply(value: V, block: T.(V) -> Unit)

    companion object {
        /** The marker that a remembered slot holds nothing yet. */
        @JvmField
        val Empty: Any = i_2.a
    }
}

/** R8 name of Composer.Companion; [a] is the empty-slot marker. */
class i_2 {
    companion object {
        @JvmField
        val a = W_2("Empty")
    }
}

/** The empty marker's type; [c] is the policy under which no two values are equal. */
class W_2(private val name: String) : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = this !== c && a == b
    override fun toString() = name

    companion object {
        @JvmField
        val c = W_2("NeverEqual")
    }
}

/** Restart scope handed back by endRestartGroup; [d] holds the restart block, which is never needed here. */
open class s0_2 : ScopeUpdateScope {
    @JvmField
    var d: Function2<*, *, *>? = null
    override fun updateScope(block: (Composer, Int) -> Unit) {
        d = block
    }
}

interface ScopeUpdateScope {
    fun updateScope(block: (Composer, Int) -> Unit)
}

/**
 * R8 name of ComposerImpl. Remembered values live in slots keyed by the path of groups that led to them, so a
 * later pass over the same code finds them again; every other call of the group protocol only keeps that path.
 */
open class n_2 internal constructor(internal val root: CompositionRoot?) : Composer {
    /**
     * inserting: always false, so that lowered code reads the same slots on every pass (it reads a slot
     * only when not inserting) and uses nodes that nothing needs to create.
     */
    @JvmField
    var O: Boolean = false

    /** compoundKeyHash */
    @JvmField
    var P: Int = 0

    /** A group's place: its parent's place, its key and its index among the parent's groups, all compared. */
    private data class Place(val parent: Place?, val key: Any?, val index: Int)

    private class Frame(val place: Place?, val path: Int) {
        var children = 0
        var slots = 0
    }

    private val slots = HashMap<Int, Any?>()

    /** Each slot's number by its group's place and its index there, so that no other place reads it. */
    private val slotNumbers = HashMap<Pair<Place?, Int>, Int>()
    private val frames = ArrayList<Frame>().apply { add(Frame(null, 0)) }
    private var lastSlot = 0
    internal var locals: l0_2 = root?.locals ?: l0_2()

    internal fun resetPass() {
        frames.clear()
        frames.add(Frame(null, 0))
        P = 0
    }

    internal fun start(key: Any?) {
        val parent = frames.last()
        val path = (parent.path * 31 + key.hashCode()) * 31 + parent.children
        frames.add(Frame(Place(parent.place, key, parent.children++), path))
        P = path
    }

    internal fun end() {
        if (frames.size > 1) frames.removeAt(frames.size - 1)
        P = frames.last().path
    }

    private fun nextSlot(): Int {
        val frame = frames.last()
        lastSlot = slotNumbers.getOrPut(frame.place to frame.slots++) { slotNumbers.size }
        return lastSlot
    }

    override fun X(key: Int): j_2 = startRestartGroup(key)
    override fun r(): s0_2? = endRestartGroup()
    override fun V(key: Int) = start(key)
    override fun p(isNode: Boolean) = end()

    override fun J(): Any? {
        val slot = nextSlot()
        return if (slots.containsKey(slot)) slots[slot] else i_2.a
    }

    override fun g0(value: Any?) {
        slots[lastSlot] = value
    }

    override fun g(value: Any?): Boolean {
        if (J() == value) return false
        g0(value)
        return true
    }

    override fun i(value: Any?): Boolean {
        val old = J()
        if (old === value) return false
        g0(value)
        return true
    }

    override fun e(value: Int) = g(value)
    override fun f(value: Long) = g(value)
    override fun h(value: Boolean) = g(value)
    override fun d(value: Float) = g(value)
    override fun c(value: Double) = g(value)
    override fun x() = false
    override fun P() {}
    override fun R() {}
    override fun q() {}
    override fun w() = true
    override fun M(changed: Int, execute: Boolean) = true
    override fun m(): l0_2 = locals
    override fun Z() = start(125)
    override fun l(factory: Function<*>) {
        factory.call()
    }

    override fun j0() {}
    override fun <T> k(local: CompositionLocal<T>): T = (provided[local]?.lastOrNull() ?: locals.get(local)) as T

    private val provided = HashMap<CompositionLocal<*>, ArrayList<Any?>>()

    /** Runs [block] with [local] reading [value], as a provider of that local would. */
    fun <T> provide(local: CompositionLocal<T>, value: T, block: () -> Unit) {
        val stack = provided.getOrPut(local) { ArrayList() }
        stack.add(value)
        try {
            block()
        } finally {
            stack.removeAt(stack.size - 1)
        }
    }
    override fun <V, T> b(value: V, block: Function2<T, V, Unit>) {}

    override val skipping get() = x()
    override val inserting get() = O
    override val compoundKeyHash get() = P
    override val currentCompositionLocalMap get() = m()
    override fun startRestartGroup(key: Int): Composer {
        start(key)
        return this
    }

    override fun endRestartGroup(): s0_2? {
        end()
        return s0_2()
    }

    override fun startReplaceableGroup(key: Int) = start(key)
    override fun endReplaceableGroup() = end()
    override fun startReplaceGroup(key: Int) = start(key)
    override fun endReplaceGroup() = end()
    override fun startMovableGroup(key: Int, dataKey: Any?) = start(key * 31 + dataKey.hashCode())
    override fun endMovableGroup() = end()
    override fun startDefaults() = R()
    override fun endDefaults() = q()
    override val defaultsInvalid get() = w()
    override fun skipToGroupEnd() = P()
    override fun rememberedValue() = J()
    override fun updateRememberedValue(value: Any?) = g0(value)
    override fun changed(value: Any?) = g(value)
    override fun changed(value: Int) = e(value)
    override fun changed(value: Long) = f(value)
    override fun changed(value: Boolean) = h(value)
    override fun changed(value: Float) = d(value)
    override fun changed(value: Double) = c(value)
    override fun changedInstance(value: Any?) = i(value)
    override fun <T> consume(key: CompositionLocal<T>): T = k(key)
    override fun startNode() = Z()
    override fun <T> createNode(factory: () -> T) = l(factory)
    override fun useNode() = j0()
    override fun endNode() = p(true)
    override fun <V, T> apply(value: V, block: T.(V) -> Unit) {}

    /** Effects that end when the composition is disposed. */
    internal val disposables = ArrayList<() -> Unit>()

    internal fun dispose() {
        disposables.forEach { it() }
        disposables.clear()
        slots.clear()
        slotNumbers.clear()
    }

    /**
     * remember for the code that was not lowered, which starts no group of its own: its slots sit in a group keyed by its
     * calculation's code, so that a remember that a branch adds or leaves out does not move another's slots.
     */
    internal fun <T> remember(keys: Array<out Any?>, calculation: () -> T): T {
        start(calculation.javaClass)
        var changed = false
        for (key in keys) changed = g(key) or changed
        val value = J()
        end()
        if (!changed && value !== i_2.a) return value as T
        return calculation().also { g0(it) }
    }
}

/** The composer that the stand-in hands to composable code. */
class ComposerImpl internal constructor(root: CompositionRoot?) : n_2(root)

/**
 * One composition: runs its content with its composer, again after a state that it may read was written, until it
 * is disposed.
 */
class CompositionRoot(
    context: android.content.Context?,
    internal val view: android.view.View?,
    private val content: Function2<Any?, Any?, Any?>,
) {
    internal val locals = l0_2(context, view)
    val composer = ComposerImpl(this)
    private val application = context?.applicationContext

    init {
        if (application != null) latestApplication = application
    }

    /** The texts that the last pass showed, in order. */
    val shownTexts = ArrayList<String>()
    private var disposed = false
    private var scheduled = false
    private val handler = Handler(Looper.getMainLooper())

    fun compose() {
        if (disposed) return
        scheduled = false
        composer.resetPass()
        shownTexts.clear()
        active.add(this)
        val previous = current
        current = composer
        try {
            content.invoke(composer, 1)
        } finally {
            current = previous
        }
    }

    internal fun invalidate() {
        if (disposed || scheduled) return
        scheduled = true
        handler.post { compose() }
    }

    fun dispose() {
        disposed = true
        active.remove(this)
        composer.dispose()
    }

    companion object {
        private val active = LinkedHashSet<CompositionRoot>()

        /** The composer of the pass that is running, for the code that was not lowered. */
        @JvmStatic
        var current: n_2? = null
            internal set

        /**
         * A state was written: every live composition composes again, except the one whose pass made the write (what a
         * pass writes for its own layout, such as a constraint layout's content tracker, is read by no later pass here).
         */
        internal fun stateChanged() {
            active.toList().forEach {
                // A composition of an application that is gone (an earlier one in this process) ends, as its window has.
                if (it.application != null && it.application !== latestApplication) it.dispose()
                else if (it.composer !== current) it.invalidate()
            }
        }

        private var latestApplication: android.content.Context? = null
    }
}

/** The current composer for code that was not lowered; outside a pass a throwaway one. */
val currentComposer: n_2
    get() = CompositionRoot.current ?: ComposerImpl(null)

/** R8 name of the node applier; nothing is applied here. */
abstract class c_2

/** R8 name of the slot writer. */
abstract class C0_2
