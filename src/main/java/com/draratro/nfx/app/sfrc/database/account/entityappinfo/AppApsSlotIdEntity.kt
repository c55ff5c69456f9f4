/*
 * Resolves a window id to its paired slot id.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppApsSlotIdEntity(val params: List<SlotIdParam>) : AppInfoValue() {
    fun getApsSlotId(windowId: String?): String? = run {
        params.filter { it.admobWindowId == windowId }.let {
            if (it.isEmpty()) {
                null
            } else {
                // First match wins; a null windowId can only match a null admobWindowId.
                it[0].apsSlotId
            }
        }
    }
}
