package com.draratro.nfx.app.sfrc.personalize

import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * The For You keyword ranking: each source adds its weight per keyword, and keywords are ordered
 * by their summed count, highest first (reversed on request).
 */
class KeywordRankingTest {
    @Test
    fun keywordsRankByTheirSummedWeights() {
        val counter = KeywordCounter()
        counter.addKeywords(listOf("tokyo", "rain"), 3L)
        counter.addKeywords(listOf("rain", "train", "rain"), 2L)

        assertEquals(mapOf("tokyo" to 3L, "rain" to 7L, "train" to 2L), counter.counts)

        val ranked = counter.counts.keys.sortedWith(Comparator(KeywordCountComparator(counter.counts)::invoke))
        assertEquals(listOf("rain", "tokyo", "train"), ranked)
        assertEquals(listOf("train", "tokyo", "rain"), counter.counts.keys.sortedWith(WordCountComparator(counter.counts, true)))
    }
}
