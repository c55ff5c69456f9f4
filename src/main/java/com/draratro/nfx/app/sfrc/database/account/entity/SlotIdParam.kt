/*
 * Keeps an AdMob window id and an APS slot id together as one value.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class SlotIdParam(
    val admobWindowId: String,
    val apsSlotId: String
)
