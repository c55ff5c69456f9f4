/*
 * Returns the first daily campaign info parameter if it passes its validity check. An invalid
 * first entry gives null even when later entries are valid, and an empty list also gives null.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.DailyCampaignInfoParam

data class ConfigDailyCampaignInfoEntity(val params: List<DailyCampaignInfoParam>) : ConfigInfoValue() {
    fun getCampaignInfoParam(): DailyCampaignInfoParam? {
        return params.firstOrNull()?.run {
            return if (this.isValidData()) {
                this
            } else {
                return null
            }
        }
    }
}
