package com.draratro.nfx.app.sfrc.personalize

/**
 * The [counter] provide the number of word and will be used to define the hierarchy which will associate to the given key of type
 * [T].
 * [reverse]: Choose the test operation compare(o1, o2) either `o1 > o2` or `o1 < o2`
 */
internal class WordCountComparator<T>(private val counter: Map<T, Long>, private val reverse: Boolean) : Comparator<T> {
    /**
     * Orders by count, highest first unless reverse is set. With counts a=3, b=5, compare(a, b)
     * returns 1, so b sorts before a; with reverse it returns -1.
     */
    override fun compare(o1: T, o2: T): Int {
        // Every compared key must be in counter, or this throws NullPointerException.
        val word1Count = counter[o1]!!
        val word2Count = counter[o2]!!
        if (word1Count < word2Count) {
            return if (reverse) -1 else 1
        } else if (word1Count > word2Count) {
            return if (reverse) 1 else -1
        }
        return 0
    }

}
