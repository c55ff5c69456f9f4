/*
 * Runs a single write statement: the first placeholder of sql gets key and each following one gets
 * the next entry of values, then it is stepped once and closed.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.sqlite.SQLiteConnection

class BindAndExecuteStatement(val kind: Int, val sql: String, val key: String, val values: List<String>) :
    (SQLiteConnection) -> Any {
    override fun invoke(p1: SQLiteConnection): Any {
        val _stmt = p1.prepare(sql)
        try {
            var _argIndex: Int = 1
            _stmt.bindText(_argIndex, key)
            for (uid in values) {
                _argIndex ++
                _stmt.bindText(_argIndex, uid)
            }
            _stmt.step()
            return Unit
        } finally {
            _stmt.close()
        }
    }
}
