/*
 * Writes one campaign reference entity through the DAO's adapters on the given connection. Mode 0
 * passes it to the update adapter, and any other mode inserts it.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.sqlite.SQLiteConnection
import campaigndata.CampaignReferenceEntity

class CampaignInsertAction(
    private val dao: DailyCampaignDao,
    private val referenceEntity: CampaignReferenceEntity,
    private val mode: Int
) : Function1<SQLiteConnection, Unit> {

    override fun invoke(connection: SQLiteConnection) {
        when (mode) {
            0 -> dao.referenceUpdateAdapter.handle(connection, referenceEntity)
            else -> dao.referenceInsertAdapter.insert(connection, referenceEntity)
        }
    }
}
