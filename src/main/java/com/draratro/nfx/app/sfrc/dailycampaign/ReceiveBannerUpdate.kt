/*
 * Sets the receiveBannerEnable flag on the daily campaign state row for one campaignId, storing
 * true as 1 and false as 0. The prepared statement is closed even if execution throws.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.sqlite.SQLiteConnection

class ReceiveBannerUpdate(
    private val receiveBannerEnable: Boolean,
    private val campaignId: String
) : Function1<SQLiteConnection, Unit> {

    override fun invoke(connection: SQLiteConnection) {
        val int = if (receiveBannerEnable) 1 else 0

        val statement = connection.prepare("UPDATE daily_campaign_state SET receiveBannerEnable = ? WHERE campaignId = ?")

        try {
            statement.bindLong(1, int.toLong())
            statement.bindText(2, campaignId)
            statement.step()
        } finally {
            statement.close()
        }
    }
}
