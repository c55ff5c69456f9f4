/*
 * Carries a campaign's id, its transit URL and whether the campaign is daily.
 */
package com.draratro.nfx.app.sfrc.ui.skim

data class CampaignInfo(
    val transitUrl: String,
    val campaignId: String,
    val isDailyCampaign: Boolean
)
