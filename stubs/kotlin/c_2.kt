// Stand-in for the R8 name kotlin.c_2: kotlin.Function.
package kotlin

typealias c_2<R> = Function<R>
