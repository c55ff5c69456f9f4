// Stands in for Jetpack Compose (runtime internals): composable lambdas that call their block with the composer.
@file:Suppress("UNCHECKED_CAST", "ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.runtime.internal

import androidx.compose.runtime.ComposableLambda
import androidx.compose.runtime.j_2

/** R8 name of ComposableLambdaImpl: [block] is a FunctionN whose last two arguments are the composer and flags. */
class a_2(@JvmField val block: Any?, @JvmField val key: Int, @JvmField val tracked: Boolean) : ComposableLambda,
    kotlin.jvm.internal.FunctionBase<Any?> {
    /** Kotlin's `is`/`as` FunctionN checks read this (the lowest FunctionN it implements otherwise): the block's arity. */
    override val arity: Int
        get() = when (val f = block) {
            is kotlin.jvm.internal.FunctionBase<*> -> f.arity
            is Function2<*, *, *> -> 2
            is Function3<*, *, *, *> -> 3
            is Function4<*, *, *, *, *> -> 4
            is Function5<*, *, *, *, *, *> -> 5
            else -> 6
        }

    private fun call(vararg args: Any?): Any? = when (val f = block) {
        is Function2<*, *, *> -> (f as Function2<Any?, Any?, Any?>).invoke(args[0], args[1])
        is Function3<*, *, *, *> -> (f as Function3<Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2])
        is Function4<*, *, *, *, *> -> (f as Function4<Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3])
        is Function5<*, *, *, *, *, *> ->
            (f as Function5<Any?, Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3], args[4])
        else -> (f as Function6<Any?, Any?, Any?, Any?, Any?, Any?, Any?>).invoke(args[0], args[1], args[2], args[3], args[4], args[5])
    }

    override fun invoke(p1: Any?, p2: Any?) = call(p1, p2)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?) = call(p1, p2, p3)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?) = call(p1, p2, p3, p4)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?) = call(p1, p2, p3, p4, p5)
    override fun invoke(p1: Any?, p2: Any?, p3: Any?, p4: Any?, p5: Any?, p6: Any?) = call(p1, p2, p3, p4, p5, p6)
}

/** R8 name of ComposableLambdaKt. */
object b_2 {
    /** rememberComposableLambda */
    @JvmStatic
    fun e(key: Int, block: Any?, composer: j_2?): a_2 = a_2(block, key, true)
}
