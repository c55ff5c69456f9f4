/*
 * Pairs an AdMob window id with an APS slot id.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class SlotIdParam(val admobWindowId: String, val apsSlotId: String)
