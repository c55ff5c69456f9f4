package app.targetcontent.db

import androidx.sqlite.SQLiteConnection

/**
 * Performs one write of entity on the given connection. Negative ids also insert.
 */
class TargetContentAction2(
    val dao: TargetContentDao_Impl,
    val entity: TargetContentState,
    val id: Int,
) : (SQLiteConnection) -> Unit {
    override fun invoke(connection: SQLiteConnection) {
        // id 0 runs the update adapter, any other id the insert adapter
        when (id) {
            0 -> dao.__dailyStateUpdateAdapter.handle(connection, entity)
            else -> dao.__multiTableInsertAdapter.insert(connection, entity)
        }
    }
}
