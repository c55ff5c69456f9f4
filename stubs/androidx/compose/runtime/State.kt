// Stands in for Jetpack Compose (runtime): state holders that keep real values and ask live compositions to run again when written.
@file:Suppress("UNCHECKED_CAST", "FunctionName", "ClassName", "unused")

package androidx.compose.runtime

import kotlin.reflect.KProperty

interface SnapshotMutationPolicy<T> {
    fun equivalent(a: T, b: T): Boolean
}

fun <T> structuralEqualityPolicy(): SnapshotMutationPolicy<T> = StructuralEquality as SnapshotMutationPolicy<T>
fun <T> neverEqualPolicy(): SnapshotMutationPolicy<T> = W_2.c as SnapshotMutationPolicy<T>

private object StructuralEquality : SnapshotMutationPolicy<Any?> {
    override fun equivalent(a: Any?, b: Any?) = a == b
}

interface State<out T> {
    val value: T
}

interface MutableState<T> : State<T> {
    override var value: T
    operator fun component1(): T = value
    operator fun component2(): (T) -> Unit = { value = it }
}

/** R8 name of State, as lowered code reads it without a type. */
interface Q0_2 {
    val value: Any?
}

/** R8 name of the state that lowered code reads through a cast, without a type. */
interface L0_2 {
    val value: Any?
}

/** R8 name of MutableState. */
interface d0_2<T> : MutableState<T>, Q0_2, L0_2 {
    override var value: T
}

interface IntState : State<Int> {
    val intValue: Int
    override val value: Int get() = intValue
}

interface MutableIntState : IntState, MutableState<Int> {
    override var intValue: Int
    override var value: Int
        get() = intValue
        set(v) {
            intValue = v
        }
}

/** R8 name of IntState: [h] reads the value. */
interface c0_2 : IntState {
    fun h(): Int = intValue
}

/** R8 name of MutableIntState: [i] sets the value. */
interface H0_2 : c0_2, MutableIntState {
    fun i(value: Int) {
        intValue = value
    }
}

interface FloatState : State<Float> {
    val floatValue: Float
    override val value: Float get() = floatValue
}

interface MutableFloatState : FloatState, MutableState<Float> {
    override var floatValue: Float
    override var value: Float
        get() = floatValue
        set(v) {
            floatValue = v
        }
}

/** R8 name of MutableFloatState. */
interface b0_2 : MutableFloatState

/** R8 name of the snapshot state object behind mutableStateOf. */
interface F0_2<T> : d0_2<T>

internal open class SnapshotState<T>(initial: T, private val policy: SnapshotMutationPolicy<T>) : F0_2<T> {
    override var value: T = initial
        set(v) {
            if (policy.equivalent(field, v)) return
            field = v
            stateWrites.value++
            CompositionRoot.stateChanged()
        }

    override fun toString() = "MutableState(value=$value)"
}

internal class IntSnapshotState(initial: Int) : SnapshotState<Int>(initial, structuralEqualityPolicy()), H0_2 {
    override var intValue: Int
        get() = super<SnapshotState>.value
        set(v) {
            super<SnapshotState>.value = v
        }
    override var value: Int
        get() = intValue
        set(v) {
            intValue = v
        }
}

internal class FloatSnapshotState(initial: Float) : SnapshotState<Float>(initial, structuralEqualityPolicy()), b0_2 {
    override var floatValue: Float
        get() = super<SnapshotState>.value
        set(v) {
            super<SnapshotState>.value = v
        }
    override var value: Float
        get() = floatValue
        set(v) {
            floatValue = v
        }
}

fun <T> mutableStateOf(value: T, policy: SnapshotMutationPolicy<T> = structuralEqualityPolicy()): MutableState<T> =
    SnapshotState(value, policy)

fun mutableIntStateOf(value: Int): MutableIntState = IntSnapshotState(value)
fun mutableFloatStateOf(value: Float): MutableFloatState = FloatSnapshotState(value)

operator fun <T> State<T>.getValue(thisObj: Any?, property: KProperty<*>): T = value
operator fun <T> MutableState<T>.setValue(thisObj: Any?, property: KProperty<*>, value: T) {
    this.value = value
}

operator fun IntState.getValue(thisObj: Any?, property: KProperty<*>): Int = intValue
operator fun MutableIntState.setValue(thisObj: Any?, property: KProperty<*>, value: Int) {
    intValue = value
}

operator fun FloatState.getValue(thisObj: Any?, property: KProperty<*>): Float = floatValue
operator fun MutableFloatState.setValue(thisObj: Any?, property: KProperty<*>, value: Float) {
    floatValue = value
}
