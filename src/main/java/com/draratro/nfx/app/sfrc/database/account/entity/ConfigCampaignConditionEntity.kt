/*
 * Filters campaign condition parameters down to those that pass their own validity check. When
 * none pass, it returns null rather than an empty list, so isValidData is true only when at least
 * one usable entry exists.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignConditionParam

data class ConfigCampaignConditionEntity(val params: List<CampaignConditionParam>) : ConfigInfoValue() {

    fun getValidData(): List<CampaignConditionParam>? {
        val result = mutableListOf<CampaignConditionParam>()
        for (value in params) {
            if (value.isValidData()) result.add(value)
        }
        return if (result.isEmpty()) {
            null
        } else {
            result
        }
    }

    fun isValidData() = getValidData() != null
}
