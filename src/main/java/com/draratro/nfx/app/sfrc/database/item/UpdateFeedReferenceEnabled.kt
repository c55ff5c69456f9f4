/*
 * Sets the enable flag of the feed_reference row that matches parentId and childId, storing true
 * as 1 and false as 0. The statement runs once, returns Unit, and is closed even if binding or
 * stepping throws.
 */
package com.draratro.nfx.app.sfrc.database.item

import androidx.sqlite.SQLiteConnection

class UpdateFeedReferenceEnabled(val parentId: String, val childId: String, val enabled: Boolean) :
    (SQLiteConnection) -> Any {
    override fun invoke(p1: SQLiteConnection): Any {
        val _stmt = p1.prepare("UPDATE feed_reference SET enable = ? WHERE parentId = ? AND childId= ?")
        try {
            var _argIndex: Int = 1
            val _tmp: Int = if (enabled) 1 else 0
            _stmt.bindLong(_argIndex, _tmp.toLong())
            _argIndex = 2
            _stmt.bindText(_argIndex, parentId)
            _argIndex = 3
            _stmt.bindText(_argIndex, childId)
            _stmt.step()
            return Unit
        } finally {
            _stmt.close()
        }
    }
}
