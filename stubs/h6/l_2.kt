// Stand-in for the R8 name h6.l_2: kotlin.jvm.functions.Function3.
package h6

typealias l_2<P1, P2, P3, R> = Function3<P1, P2, P3, R>
