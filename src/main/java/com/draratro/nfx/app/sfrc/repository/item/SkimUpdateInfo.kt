/*
 * Records an update time and state for skim data; the no-argument constructor gives 0 and NO_DATA.
 */
package com.draratro.nfx.app.sfrc.repository.item

data class SkimUpdateInfo(val updatedEpochTime: Long, val state: ItemRepository.UpdateState) {
    constructor() : this(0, ItemRepository.UpdateState.NO_DATA)
}
