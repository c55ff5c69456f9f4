/*
 * Writes one condition state entity on the given connection. Mode 0 passes it to the DAO's state
 * update adapter, and any other mode passes it to the generic insert adapter.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.sqlite.SQLiteConnection
import campaigndata.ConditionStateEntity

class ConditionInsertAction(
    private val dao: DailyCampaignDao,
    private val entity: ConditionStateEntity,
    private val mode: Int
) : Function1<SQLiteConnection, Unit> {

    override fun invoke(connection: SQLiteConnection) {
        when (mode) {
            0 -> dao.stateUpdateAdapter.handle(connection, entity)
            else -> dao.genericAdapter.insert(connection, entity)
        }
    }
}
