package campaigndata

import androidx.room.ColumnInfo
import androidx.room.Entity
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState

/**
 * One draw day of a daily campaign (daily_campaign_reference): the day ("" for a one-time
 * campaign), its draw result, and whether the day's conditions were already met.
 */
@Entity(tableName = "daily_campaign_reference", primaryKeys = ["campaignId", "date"])
data class CampaignReferenceEntity(
    val campaignId: String,
    val date: String,
    @ColumnInfo(name = "lotoState") val state: LotoState = LotoState.BEFORE,
    @ColumnInfo(name = "notified") val flag: Boolean = false
) {
    val lotoState: LotoState get() = state
    val notified: Boolean get() = flag
}
