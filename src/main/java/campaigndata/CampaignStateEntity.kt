package campaigndata

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType

/** A daily campaign the user knows of (daily_campaign_state): entered or not, banner shown or not. */
@Entity(tableName = "daily_campaign_state")
data class CampaignStateEntity(
    @PrimaryKey val campaignId: String,
    @ColumnInfo(name = "campaignType") val type: DailyCampaignType,
    val entry: Boolean,
    @ColumnInfo(name = "receiveBannerEnable") val banner: Boolean
) {
    val campaignType: DailyCampaignType get() = type
    val receiveBannerEnable: Boolean get() = banner
}
