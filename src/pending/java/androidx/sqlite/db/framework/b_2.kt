/*
 * Binds the held QueryBinder's arguments into the SQLiteQuery and then wraps that query in a
 * SQLiteCursor; a_2 delegates its non-zero kinds here.
 */
package androidx.sqlite.db.framework

import android.database.Cursor
import android.database.sqlite.SQLiteCursor
import android.database.sqlite.SQLiteCursorDriver
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteQuery
import app.database.QueryBinder
import functions.ComposeContent4

class b_2(
    val a: QueryBinder
) : ComposeContent4<SQLiteDatabase?, SQLiteCursorDriver?, String?, SQLiteQuery?, Cursor> {
    override fun invoke(
        db: SQLiteDatabase?,
        masterQuery: SQLiteCursorDriver?,
        editTable: String?,
        query: SQLiteQuery?
    ): Cursor {
        // A null query throws NullPointerException, and binding must happen before the cursor is
        // created.
        FrameworkSQLiteProgram(query!!).apply { a.bindTo(this) }
        return SQLiteCursor(masterQuery, editTable, query)
    }
}
