/*
 * Looks up a condition's integer value in a param list.
 */
@file:JvmName("AppCampaignConditionEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entityappinfo

fun List<CampaignConditionParam>.getIntValue(conditionId: String): Int? {
    // Null when no conditionId matches.
    return this.find { it.conditionId == conditionId }?.getIntValue()
}
