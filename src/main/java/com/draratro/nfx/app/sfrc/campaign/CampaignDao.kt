/*
 * Reads and writes the campaign_state and condition_state tables through Room's suspending
 * connection API, and each call takes its own connection from performSuspending. A campaign's
 * state row must first exist through insert, because the flag setters only update and cannot
 * create it. Booleans are stored as 1 or 0 and read back as true for any nonzero value.
 */
package com.draratro.nfx.app.sfrc.campaign

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity

class CampaignDao(val db: RoomDatabase) {
    /**
     * Kind 0 and kind 1 make the shared adapter target campaign_state and condition_state
     * respectively.
     */
    val campaignStateInsertAdapter = MultiTableInsertAdapter(0)
    val conditionStateInsertAdapter = MultiTableInsertAdapter(1)

    // Read-only lookup, run outside a transaction.
    suspend fun update(query: String): CampaignLinkEntity? = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM campaign_state WHERE campaignId = ?")
        try {
            statement.bindText(1, query)
            // campaignId is the primary key, so at most one row can match and a single step
            // suffices; columns are read by position in table order.
            if (statement.step()) {
                CampaignLinkEntity(
                    statement.getText(0),
                    statement.getLong(1) != 0L,
                    statement.getLong(2) != 0L,
                    statement.getLong(3) != 0L,
                    statement.getLong(4) != 0L,
                    statement.getLong(5) != 0L
                )
            } else {
                null
            }
        } finally {
            // Closing in finally releases the statement even when binding or reading throws.
            statement.close()
        }
    }

    /** The user's state in the campaign, or null before the first visit. */
    suspend fun findCampaignLinkEntityByCampaignId(campaignId: String): CampaignLinkEntity? = update(campaignId)

    /** Every recorded condition of the campaign, oldest first. */
    suspend fun select(campaignId: String): List<CampaignEntity> = performSuspending(db, true, false) { connection ->
        val statement = connection.prepare("SELECT * FROM condition_state WHERE campaignId = ? ORDER BY timeStamp")
        try {
            statement.bindText(1, campaignId)
            val result = ArrayList<CampaignEntity>()
            // Steps until the cursor is exhausted; a campaign with no recorded conditions yields
            // an empty list.
            while (statement.step()) {
                result.add(CampaignEntity(statement.getText(0), statement.getText(1), statement.getLong(2)))
            }
            result
        } finally {
            statement.close()
        }
    }

    suspend fun findByCampaignId(campaignId: String): List<CampaignEntity> = select(campaignId)

    suspend fun insert(entity: CampaignLinkEntity) {
        // INSERT OR REPLACE overwrites every flag of an existing row with the same campaignId.
        performSuspending(db, false, true) { campaignStateInsertAdapter.insert(it, entity) }
    }

    suspend fun insert(entity: CampaignEntity) {
        performSuspending(db, false, true) { conditionStateInsertAdapter.insert(it, entity) }
    }

    suspend fun updateApply(campaignId: String) = setFlag("apply", true, campaignId)

    suspend fun updateEntry(campaignId: String) = setFlag("entry", true, campaignId)

    suspend fun disableResultBanner(campaignId: String) = setFlag("resultBannerEnable", false, campaignId)

    suspend fun disableResultDialog(campaignId: String) = setFlag("resultDialogEnable", false, campaignId)

    suspend fun disableResultNotification(campaignId: String) = setFlag("resultNotificationEnable", false, campaignId)

    /** Sets one flag column of the campaign's state row; nothing happens without a row. */
    private suspend fun setFlag(column: String, value: Boolean, campaignId: String) {
        // The column name is spliced into the SQL text because SQL parameters bind only values;
        // the five wrappers above pass fixed names.
        performSuspending(db, false, true) { connection ->
            val statement = connection.prepare("UPDATE campaign_state SET `$column` = ? WHERE campaignId = ?")
            try {
                statement.bindLong(1, if (value) 1 else 0)
                statement.bindText(2, campaignId)
                statement.step()
            } finally {
                statement.close()
            }
        }
    }
}
