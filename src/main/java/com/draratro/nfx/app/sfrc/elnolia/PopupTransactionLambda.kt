package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.DispatchFunction
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteConnection
import elnolia.ElnoLiaEntity

/**
 * Callable on a connection; the mode chooses between starting its own transactions and inserting
 * on the connection it is given.
 */
class PopupTransactionLambda(
    @JvmField val store: ElnoLiaStore,
    @JvmField val popups: List<ElnoLiaEntity>,
    @JvmField val mode: Int,
) : (SQLiteConnection) -> Unit {

    // Mode 0 runs two blocking write transactions, the second one inserting the popups;
    // any other mode inserts the popups on the given connection.
    override fun invoke(connection: SQLiteConnection) {
        when (mode) {
            0 -> {
                val db = store.__db
                performBlocking(db, false, true, DispatchFunction(18))
                // Runs as a separate transaction after the first one commits, so a failed insert
                // leaves the first one's changes in place.
                performBlocking(db, false, true, PopupTransactionLambda(store, popups, 1))
            }
            else -> store._entityInsertAdapter.insert(connection, popups)
        }
    }

}
