/*
 * A single query runs on the given connection, and one CampaignReferenceEntity is built per
 * matching row. The lotoState text is turned into a LotoState by the dao's parseLotoState.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import campaigndata.CampaignReferenceEntity

/**
 * Read block of DailyCampaignDao.loadByKey: mode 0 returns every campaign day stored under the
 * date [key].
 */
class DailyCampaignReadBlock(
    private val key: String,
    private val dao: DailyCampaignDao,
    private val mode: Int
) : Function1<SQLiteConnection, Any?> {

    override fun invoke(connection: SQLiteConnection): Any? {
        // Binding is 1-based, so the date key fills the one placeholder.
        val statement = connection.prepare("SELECT * FROM daily_campaign_reference WHERE date = ?")
        try {
            statement.bindText(1, key)
            // The columns are found by name, and the lookup throws if the table lacks one.
            val campaignIdIndex = getColumnIndexOrThrow(statement, "campaignId")
            val dateIndex = getColumnIndexOrThrow(statement, "date")
            val lotoStateIndex = getColumnIndexOrThrow(statement, "lotoState")
            // notified is stored as an integer: 0 reads as false, any other value as true.
            val notifiedIndex = getColumnIndexOrThrow(statement, "notified")
            val result = ArrayList<CampaignReferenceEntity>()
            while (statement.step()) {
                result.add(
                    CampaignReferenceEntity(
                        statement.getText(campaignIdIndex),
                        statement.getText(dateIndex),
                        dao.parseLotoState(statement.getText(lotoStateIndex)),
                        statement.getLong(notifiedIndex) != 0L
                    )
                )
            }
            // The list is empty when no row has the date.
            return result
        } finally {
            // Closing in finally releases the statement even when a read or parse throws.
            statement.close()
        }
    }
}
