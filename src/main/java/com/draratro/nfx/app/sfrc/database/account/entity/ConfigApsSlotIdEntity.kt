package com.draratro.nfx.app.sfrc.database.account.entity

/** The APS slot ids of the config "aps_slot_id_params", one per AdMob window. */
data class ConfigApsSlotIdEntity(val params: List<SlotIdParam>) : ConfigInfoValue()
