package campaigndb

import androidx.room.Entity

/** One time a campaign condition was met (condition_state); the rows of a condition are counted. */
@Entity(tableName = "condition_state", primaryKeys = ["campaignId", "conditionId", "timeStamp"])
data class CampaignEntity(
    val campaignId: String,
    val conditionId: String,
    val timeStamp: Long
)
