/*
 * Accumulates a weighted total per keyword: each call adds the weight to every listed keyword,
 * starting unseen keywords at zero.
 */
package com.draratro.nfx.app.sfrc.personalize

class KeywordCounter {
    val counts = HashMap<String, Long>()

    fun addKeywords(
        keywords: Iterable<String>,
        weight: Long,
    ) {
        for (keyword in keywords) {
            val current = counts[keyword] ?: 0L
            counts[keyword] = current + weight
        }
    }
}
