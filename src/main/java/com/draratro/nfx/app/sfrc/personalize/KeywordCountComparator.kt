/*
 * Orders keyword strings by their count in the given map, highest first; every compared keyword
 * must be a key, or the non-null assertion throws.
 */
package com.draratro.nfx.app.sfrc.personalize

class KeywordCountComparator(
    val countKeywords: HashMap<String, Long>,
) : (String, String) -> Int {
    override fun invoke(
        left: String,
        right: String,
    ): Int {
        val leftCount = countKeywords[left]!!
        val rightCount = countKeywords[right]!!
        return when {
            leftCount < rightCount -> 1
            leftCount > rightCount -> -1
            else -> 0
        }
    }
}
