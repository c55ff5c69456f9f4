/*
 * Runs one of three reads for a single campaignId, chosen by the mode given at construction and
 * run when the object is invoked with a connection. Mode 0 returns the first matching state row as
 * a CampaignStateEntity, or null. Mode 1 returns every matching reference row as a list. Any other
 * mode returns one reference row, or null. The result is typed Any?, so callers cast it according
 * to the mode they passed. Text columns become typed values through the DAO's parse functions, and
 * integer columns stand for booleans.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import campaigndata.CampaignReferenceEntity
import campaigndata.CampaignStateEntity

class CampaignQuery(
    private val campaignId: String,
    private val dao: DailyCampaignDao,
    private val mode: Int
) : Function1<SQLiteConnection, Any?> {

    override fun invoke(connection: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                val statement = connection.prepare("SELECT * FROM daily_campaign_state WHERE campaignId = ?")

                try {
                    statement.bindText(1, campaignId)
                    // Column positions are looked up by name after binding rather than assumed
                    // from SELECT *. getColumnIndexOrThrow throws if a column is absent, so a
                    // renamed column fails here instead of reading the wrong data.
                    val columnIndexOrThrow = getColumnIndexOrThrow(statement, "campaignId")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "campaignType")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "entry")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "receiveBannerEnable")

                    var result: CampaignStateEntity? = null

                    // Only the first row is read; if campaignId matches nothing, step returns
                    // false and null is returned.
                    if (statement.step()) {
                        val text = statement.getText(columnIndexOrThrow)
                        val text2 = statement.getText(columnIndexOrThrow2)
                        val campaignType = dao.parseDailyCampaignType(text2)
                        // Booleans are stored as integers and any nonzero value reads as true, so
                        // 1 gives true and 0 gives false.
                        val entry = statement.getLong(columnIndexOrThrow3).toInt() != 0
                        val receiveBannerEnable = statement.getLong(columnIndexOrThrow4).toInt() != 0
                        result = CampaignStateEntity(text, campaignType, entry, receiveBannerEnable)
                    }
                    result
                } finally {
                    // Closing in finally releases the prepared statement even when binding, column
                    // lookup or parsing throws.
                    statement.close()
                }
            }

            1 -> {
                val statement = connection.prepare("SELECT * FROM daily_campaign_reference WHERE campaignId = ?")

                try {
                    statement.bindText(1, campaignId)
                    val columnIndexOrThrow = getColumnIndexOrThrow(statement, "campaignId")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "date")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "lotoState")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "notified")

                    val result = ArrayList<CampaignReferenceEntity>()

                    // Each step advances one row, so an unmatched campaignId yields an empty list,
                    // not null.
                    while (statement.step()) {
                        val text = statement.getText(columnIndexOrThrow)
                        val text2 = statement.getText(columnIndexOrThrow2)
                        val text3 = statement.getText(columnIndexOrThrow3)
                        val lotoState = dao.parseLotoState(text3)
                        val notified = statement.getLong(columnIndexOrThrow4).toInt() != 0
                        result.add(CampaignReferenceEntity(text, text2, lotoState, notified))
                    }
                    result
                } finally {
                    statement.close()
                }
            }

            else -> {
                // Reference row stored with an empty date
                val statement = connection.prepare("SELECT * FROM daily_campaign_reference WHERE campaignId = ? AND date = ''")

                try {
                    statement.bindText(1, campaignId)
                    val columnIndexOrThrow = getColumnIndexOrThrow(statement, "campaignId")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "date")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "lotoState")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "notified")

                    var result: CampaignReferenceEntity? = null

                    // As in mode 0, at most one row is read, and null comes back when none
                    // matches.
                    if (statement.step()) {
                        val text = statement.getText(columnIndexOrThrow)
                        val text2 = statement.getText(columnIndexOrThrow2)
                        val text3 = statement.getText(columnIndexOrThrow3)
                        val lotoState = dao.parseLotoState(text3)
                        val notified = statement.getLong(columnIndexOrThrow4).toInt() != 0

                        result = CampaignReferenceEntity(text, text2, lotoState, notified)
                    }
                    result
                } finally {
                    statement.close()
                }
            }
        }
    }
}
