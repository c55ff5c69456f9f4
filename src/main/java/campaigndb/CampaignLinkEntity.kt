package campaigndb

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * The user's state in one campaign (campaign_state): entered, applied, and which result notices
 * (notification, dialog, banner) are still to be shown.
 */
@Entity(tableName = "campaign_state")
data class CampaignLinkEntity(
    @PrimaryKey val campaignId: String,
    val entry: Boolean,
    val apply: Boolean,
    @ColumnInfo(name = "resultNotificationEnable", defaultValue = "1") val notification: Boolean = true,
    @ColumnInfo(name = "resultDialogEnable", defaultValue = "1") val dialog: Boolean = true,
    @ColumnInfo(name = "resultBannerEnable", defaultValue = "1") val banner: Boolean = true
) {
    val resultNotificationEnable: Boolean get() = notification
    val resultDialogEnable: Boolean get() = dialog
    val resultBannerEnable: Boolean get() = banner

    /** The user entered the campaign. */
    val isEnabled: Boolean get() = entry

    /** The user applied, which the result notices wait for. */
    val isApplied: Boolean get() = apply

    val isDialogEnabled: Boolean get() = dialog
}
