/*
 * Runs one SQL statement on a connection with each argument bound as text from position 1, and
 * closes the prepared statement even if binding or stepping throws.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.sqlite.SQLiteConnection

class StringArgsStatement(
    private val sql: String,
    private val bindArgs: List<String>,
    // Every mode runs the statement the same way.
    private val mode: Int,
) : (SQLiteConnection) -> Unit {

    override fun invoke(connection: SQLiteConnection) {
        val statement = connection.prepare(sql)
        try {
            bindArgs.forEachIndexed { index, argument ->
                statement.bindText(index + 1, argument)
            }
            // step() is called once and no columns are read, so only the statement's effect
            // matters.
            statement.step()
        } finally {
            statement.close()
        }
    }
}
