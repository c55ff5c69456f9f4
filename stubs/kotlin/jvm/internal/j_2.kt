// Stand-in for the R8 name kotlin.jvm.internal.j_2: FunctionAdapter, whose getFunctionDelegate is named b.
package kotlin.jvm.internal

interface j_2 {
    fun b(): Function<*>
}
