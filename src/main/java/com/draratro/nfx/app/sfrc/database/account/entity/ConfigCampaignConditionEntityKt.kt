/*
 * Finds the first parameter whose conditionId matches and returns its integer value, or null when
 * no parameter matches.
 */
@file:JvmName("ConfigCampaignConditionEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.CampaignConditionParam

fun List<CampaignConditionParam>.getIntValue(conditionId: String): Int? {
    return this.firstOrNull { it.conditionId == conditionId }?.getIntValue()
}
