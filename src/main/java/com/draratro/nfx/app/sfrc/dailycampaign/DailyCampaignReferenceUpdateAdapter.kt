/*
 * Rewrites one daily_campaign_reference row in place. bind puts the entity's four columns into the
 * SET clause and repeats its campaignId and date in the WHERE clause, so the row is found by its
 * own composite key and the key is written back unchanged. UPDATE OR ABORT stops the statement on
 * a constraint violation instead of replacing another row.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import campaigndata.CampaignReferenceEntity as DailyCampaignReference

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyCampaignReferenceUpdateAdapter(
  private val __dailyCampaignDao: DailyCampaignDao,
) : EntityDeleteOrUpdateAdapter<DailyCampaignReference>() {
  protected override fun createQuery(): String =
      "UPDATE OR ABORT `daily_campaign_reference` SET `campaignId` = ?,`date` = ?,`lotoState` = ?,`notified` = ? WHERE `campaignId` = ? AND `date` = ?"

  protected override fun bind(statement: SQLiteStatement, entity: DailyCampaignReference) {
    statement.bindText(1, entity.campaignId)
    statement.bindText(2, entity.date)
    val _tmp: String = __dailyCampaignDao.__LotoState_enumToString(entity.lotoState)
    statement.bindText(3, _tmp)
    val _tmp_1: Int = if (entity.notified) 1 else 0
    statement.bindLong(4, _tmp_1.toLong())
    statement.bindText(5, entity.campaignId)
    statement.bindText(6, entity.date)
  }
}
