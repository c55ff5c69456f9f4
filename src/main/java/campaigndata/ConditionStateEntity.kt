package campaigndata

import androidx.room.Entity

/** How often a condition was met on one draw day of a daily campaign (daily_condition_state). */
@Entity(tableName = "daily_condition_state", primaryKeys = ["campaignId", "date", "conditionId"])
data class ConditionStateEntity(
    val campaignId: String,
    val date: String,
    val conditionId: String,
    val count: Int
)
