/*
 * Holds a URL and a campaign ID, both defaulting to empty strings.
 */
package com.draratro.nfx.app.sfrc.ui.common

data class CampaignResultInfo(
        var url: String = "",
        var campaignId: String = ""
)
