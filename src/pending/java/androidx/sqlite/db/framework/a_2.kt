/*
 * Creates a SQLiteCursor for a query after arguments are bound to it. Kind 0 binds directly from b
 * as a QueryBinder, and any other kind hands all four arguments to b as a b_2, which does the same
 * work.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.database.QueryBinder

class a_2(
    val b: Any,
    val a: Int,
) : SQLiteDatabase.CursorFactory {
    override fun newCursor(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        return when (a) {
            0 -> {
                // query must be non-null, and binding must finish before the cursor is built over
                // the same query.
                FrameworkSQLiteProgram(query!!)
                    .apply { (b as QueryBinder).bindTo(this) }
                SQLiteCursor(masterQuery, editTable, query)
            }
            else -> (b as b_2).invoke(db, masterQuery, editTable, query)
        }
    }
}
