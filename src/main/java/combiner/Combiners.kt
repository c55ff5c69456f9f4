/*
 * Names plain function types of three to ten arguments, one alias per arity, each with its own
 * result type R.
 */
package combiner

// The combine blocks of LiveDatas.combine: CombinerN takes N values and gives R.
typealias Combiner3<A1, A2, A3, R> = (A1, A2, A3) -> R

/**
 * A typealias makes no new type, so any (A1, A2, A3, A4) -> R lambda passes where Combiner4 is
 * expected.
 */
typealias Combiner4<A1, A2, A3, A4, R> = (A1, A2, A3, A4) -> R

typealias Combiner5<A1, A2, A3, A4, A5, R> = (A1, A2, A3, A4, A5) -> R

typealias Combiner6<A1, A2, A3, A4, A5, A6, R> = (A1, A2, A3, A4, A5, A6) -> R

typealias Combiner7<A1, A2, A3, A4, A5, A6, A7, R> = (A1, A2, A3, A4, A5, A6, A7) -> R

typealias Combiner8<A1, A2, A3, A4, A5, A6, A7, A8, R> = (A1, A2, A3, A4, A5, A6, A7, A8) -> R

typealias Combiner9<A1, A2, A3, A4, A5, A6, A7, A8, A9, R> = (A1, A2, A3, A4, A5, A6, A7, A8, A9) -> R

typealias Combiner10<A1, A2, A3, A4, A5, A6, A7, A8, A9, A10, R> = (A1, A2, A3, A4, A5, A6, A7, A8, A9, A10) -> R
