/*
 * Runs batch writes on the account tables as a Room connection callback. Kinds 0, 1, 3 and 6
 * insert the items through one DAO on the given connection. Kinds 2, 4, 5 and 7 first run a
 * SkimMultiLambda block and then a direct-insert instance, each through its own performBlocking
 * call on database.database.
 */
package app.database2

import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import com.draratro.nfx.app.sfrc.ui.compose.skim.SkimMultiLambda

// Writes a batch of entities; the replacing kinds clear the table first and then insert.
class BatchWriteAction(
    val database: AccountConverters,
    val items: List<Any?>,
    val kind: Int,
) : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any = when (kind) {
        0 -> {
            database.functionInfoDao.insert(connection, items)
        }
        1 -> {
            database.abTestVariantDao.insert(connection, items)
        }
        2 -> {
            // The false and true arguments ask Room for a writable connection inside a
            // transaction; these composite kinds ignore the passed connection and return Unit.
            performBlocking(database.database, false, true, SkimMultiLambda(11))
            performBlocking(database.database, false, true, BatchWriteAction(database, items, 3))
            Unit
        }
        3 -> {
            database.appInfoDao.insert(connection, items)
        }
        4 -> {
            performBlocking(database.database, false, true, SkimMultiLambda(9))
            performBlocking(database.database, false, true, BatchWriteAction(database, items, 0))
            Unit
        }
        5 -> {
            performBlocking(database.database, false, true, SkimMultiLambda(12))
            performBlocking(database.database, false, true, BatchWriteAction(database, items, 6))
            Unit
        }
        6 -> {
            database.adInfoDao.insert(connection, items)
        }
        7 -> {
            performBlocking(database.database, false, true, SkimMultiLambda(10))
            performBlocking(database.database, false, true, BatchWriteAction(database, items, 1))
            Unit
        }
        else -> {
            // Any other kind, say 9, becomes kind 2, which runs SkimMultiLambda(11) and then kind
            // 3, so unknown kinds end in appInfoDao.insert.
            performBlocking(database.database, false, true, BatchWriteAction(database, items, 2))
            Unit
        }
    }
}
