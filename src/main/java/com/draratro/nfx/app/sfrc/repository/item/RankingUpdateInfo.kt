/*
 * Tracks ranking update times and state, starting at zero times and NO_DATA.
 */
package com.draratro.nfx.app.sfrc.repository.item

data class RankingUpdateInfo (
    val updatedEpochTime: Long = 0L,
    val responseLut: Long = 0L,
    val state : ItemRepository.UpdateState = ItemRepository.UpdateState.NO_DATA
)
