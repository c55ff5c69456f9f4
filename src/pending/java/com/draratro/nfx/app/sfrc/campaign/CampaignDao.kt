package com.draratro.nfx.app.sfrc.campaign

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import campaigndb.CampaignLinkEntity

/**
 * Kinds 0 and 1 select the campaign_state and condition_state statements.
 */
class CampaignDao(val db: RoomDatabase) {
    val campaignStateInsertAdapter = MultiTableInsertAdapter(0)
    val conditionStateInsertAdapter = MultiTableInsertAdapter(1)

    // Read-only lookup, run outside a transaction.
    suspend fun update(query: String): CampaignLinkEntity? = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM campaign_state WHERE campaignId = ?")
        try {
            statement.bindText(1, query)
            if (statement.step()) {
                // Columns are read by position, which assumes the declared order of
                // campaign_state: campaignId, then five flags. Any nonzero integer reads as true.
                CampaignLinkEntity(
                    statement.getText(0),
                    statement.getLong(1) != 0L,
                    statement.getLong(2) != 0L,
                    statement.getLong(3) != 0L,
                    statement.getLong(4) != 0L,
                    statement.getLong(5) != 0L
                )
            } else {
                // No row for the id yields null rather than an exception.
                null
            }
        } finally {
            // Closed on every path, including when binding or reading throws.
            statement.close()
        }
    }
}
