/*
 * Builds and binds UPDATE statements for one of two tables picked by mode, casting the untyped
 * entity to match. In both branches the row's key is bound again after the new values, so an
 * entity can only rewrite the row it already identifies.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.EntityDeleteOrUpdateAdapter
import androidx.sqlite.SQLiteStatement
import campaigndata.ConditionStateEntity as DailyConditionState
import app.targetcontent.db.TargetContentState

/**
 * Update adapter shared by several DAOs; [mode] 0 updates daily_condition_state,
 * anything else updates target_content_state.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyStateUpdateAdapter(
  private val mode: Int,
) : EntityDeleteOrUpdateAdapter<Any>() {
  protected override fun createQuery(): String = when (mode) {
    // This branch uses OR ABORT, unlike the OR REPLACE of the other branch, so a constraint
    // conflict fails this statement instead of deleting the conflicting row.
    0 -> "UPDATE OR ABORT `daily_condition_state` SET `campaignId` = ?,`date` = ?,`conditionId` = ?,`count` = ? WHERE `campaignId` = ? AND `date` = ? AND `conditionId` = ?"
    else -> "UPDATE OR REPLACE `target_content_state` SET `targetContentId` = ?,`place` = ?,`index` = ?,`onAd` = ?,`enableCluster` = ?,`closed` = ?,`subcategoryIds` = ? WHERE `targetContentId` = ?"
  }

  protected override fun bind(statement: SQLiteStatement, entity: Any) {
    when (mode) {
      0 -> {
        entity as DailyConditionState
        statement.bindText(1, entity.campaignId)
        statement.bindText(2, entity.date)
        statement.bindText(3, entity.conditionId)
        // The stored count is overwritten, not added to. For example, a row holding 3 updated with
        // an entity carrying 4 ends up holding 4.
        statement.bindLong(4, entity.count.toLong())
        statement.bindText(5, entity.campaignId)
        statement.bindText(6, entity.date)
        statement.bindText(7, entity.conditionId)
      }
      else -> {
        // Index 8 repeats targetContentId as the WHERE key, and the booleans onAd, enableCluster
        // and closed become 1 or 0.
        entity as TargetContentState
        statement.bindText(1, entity.targetContentId)
        statement.bindText(2, entity.place)
        statement.bindLong(3, entity.index.toLong())
        val _tmp: Int = if (entity.onAd) 1 else 0
        statement.bindLong(4, _tmp.toLong())
        val _tmp_1: Int = if (entity.enableCluster) 1 else 0
        statement.bindLong(5, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.closed) 1 else 0
        statement.bindLong(6, _tmp_2.toLong())
        statement.bindText(7, entity.subcategoryIds)
        statement.bindText(8, entity.targetContentId)
      }
    }
  }
}
