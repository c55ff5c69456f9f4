/*
 * Runs one of seven SQL statements chosen by mode, binding firstArg and secondArg in that order as
 * the statement's two text keys. Mode 0 returns the matching daily condition rows as a list, and
 * mode 3 returns a Boolean existence check on post_reference. Every other mode updates or deletes
 * rows and returns Unit. Callers cast the Any? result according to the mode they passed, and each
 * prepared statement is closed in finally even if binding or stepping throws.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import campaigndata.ConditionStateEntity

class ConditionQuery(
    private val firstArg: String,
    private val secondArg: String,
    private val mode: Int
) : Function1<SQLiteConnection, Any?> {

    override fun invoke(connection: SQLiteConnection): Any? {
        return when (mode) {
            0 -> {
                val statement = connection.prepare("SELECT * FROM daily_condition_state WHERE campaignId = ? AND date = ?")

                try {
                    statement.bindText(1, firstArg)
                    statement.bindText(2, secondArg)
                    val columnIndexOrThrow = getColumnIndexOrThrow(statement, "campaignId")
                    val columnIndexOrThrow2 = getColumnIndexOrThrow(statement, "date")
                    val columnIndexOrThrow3 = getColumnIndexOrThrow(statement, "conditionId")
                    val columnIndexOrThrow4 = getColumnIndexOrThrow(statement, "count")

                    val results = ArrayList<ConditionStateEntity>()

                    // Every matching row is collected, with count read as a Long and narrowed to
                    // Int; the list is empty when campaignId and date match nothing.
                    while (statement.step()) {
                        val text = statement.getText(columnIndexOrThrow)
                        val text2 = statement.getText(columnIndexOrThrow2)
                        val text3 = statement.getText(columnIndexOrThrow3)
                        val count = statement.getLong(columnIndexOrThrow4).toInt()

                        results.add(ConditionStateEntity(text, text2, text3, count))
                    }
                    results
                } finally {
                    statement.close()
                }
            }

            1 -> {
                val statement = connection.prepare("UPDATE daily_campaign_reference SET notified = ? WHERE campaignId = ? AND date = ?")

                try {
                    // notified is always bound to 1, so this mode can only mark a reference row as
                    // notified, never clear it.
                    statement.bindLong(1, 1)
                    statement.bindText(2, firstArg)
                    statement.bindText(3, secondArg)
                    // A single step runs the UPDATE without reporting rows affected, so an
                    // unmatched campaignId and date pair passes silently.
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            2 -> {
                val statement = connection.prepare(" DELETE FROM section WHERE tabType = ? AND tagId = ?")

                try {
                    statement.bindText(1, firstArg)
                    statement.bindText(2, secondArg)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            3 -> {
                val statement = connection.prepare(
                    "\n            SELECT CASE WHEN EXISTS (\n                SELECT 1 FROM post_reference WHERE parentId = ? AND childId = ?\n            )\n            THEN CAST(1 AS BIT)\n            ELSE CAST(0 AS BIT) END "
                )

                try {
                    statement.bindText(1, firstArg)
                    statement.bindText(2, secondArg)

                    // The CASE yields one row whose first column is 1 or 0, read as a Boolean; the
                    // false branch covers a step that returns no row.
                    if (statement.step()) (statement.getLong(0).toInt() != 0) else false
                } finally {
                    statement.close()
                }
            }

            4 -> {
                val statement = connection.prepare("UPDATE feed_reference SET agreed = ? WHERE parentId = ? AND childId= ?")

                try {
                    // agreed is bound to 1, so, like mode 1, this mode only sets the flag.
                    statement.bindLong(1, 1)
                    statement.bindText(2, firstArg)
                    statement.bindText(3, secondArg)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            5 -> {
                val statement = connection.prepare("DELETE FROM tag_reference WHERE parentId = ?  AND  childId = ?")

                try {
                    statement.bindText(1, firstArg)
                    statement.bindText(2, secondArg)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }

            else -> {
                // The fallback deletes post_reference pairs, so any mode above 5, or any negative
                // mode, lands here.
                val statement = connection.prepare("DELETE FROM post_reference WHERE parentId = ?  AND  childId = ?")

                try {
                    statement.bindText(1, firstArg)
                    statement.bindText(2, secondArg)
                    statement.step()
                } finally {
                    statement.close()
                }
                Unit
            }
        }
    }
}
