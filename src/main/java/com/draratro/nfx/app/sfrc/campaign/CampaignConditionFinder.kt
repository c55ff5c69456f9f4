/*
 * Looks up a campaign condition by id in CampaignCondition.sIdMap, null when absent.
 */
package com.draratro.nfx.app.sfrc.campaign

object CampaignConditionFinder {
    fun findCondition(conditionId: String): CampaignCondition? =
        CampaignCondition.sIdMap[conditionId]
}
