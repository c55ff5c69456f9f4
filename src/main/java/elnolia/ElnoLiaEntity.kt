/*
 * Holds one popup's full configuration as an immutable value. It groups targeting criteria (OS and
 * client version bounds, vendors, subcategories, weekly usage counts, and notification channel and
 * setting flags kept as strings), scheduling (timing, priority, frequency and an expiration
 * timestamp), and content fields for both dialog and coachmark forms side by side.
 */
package elnolia

import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle
import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType

/**
 * As a data class, equals, hashCode and copy cover every constructor property, so two entities are
 * equal only when all targeting, scheduling and content fields match, not just popupId.
 */
data class ElnoLiaEntity(
    val popupId: String,
    val description: String,
    val enabled: Boolean,
    val minOsVersion: String,
    val maxOsVersion: String,
    val minClientVersion: String,
    val maxClientVersion: String,
    val vendors: String,
    val subcategories: String,
    val weeklyLaunchNum: Int,
    val weeklyReadNum: Int,
    val subscribeFeedNum: Int,
    val subscribeKeywordNum: Int,
    val appWidgetNum: Int,
    val weatherLocationCustomized: String,
    val notificationChannelEnable: String,
    val pushNotificationChannelEnable: String,
    val dailyNotificationChannelEnable: String,
    val weatherNotificationChannelEnable: String,
    val pushNotificationSettingEnable: String,
    val dailyNotificationSettingEnable: String,
    val weatherNotificationSettingEnable: String,
    val displayTiming: ElnoLiaDisplayTiming,
    val displayPriority: Int,
    val displayFrequency: Int,
    val displayExpirationTimestamp: Long,
    val popupType: ElnoLiaType,
    val dialogTitle: String,
    val dialogMessage: String,
    val dialogImageUrl: String,
    val dialogPositive: String,
    val dialogNegative: String,
    val dialogNeutral: String,
    val dialogPositiveAction: String,
    val dialogNeutralAction: String,
    val coachmarkMessage: String,
    val coachmarkStyle: CoachmarkStyle,
    val coachmarkImageUrl: String,
    val coachmarkPosition: CoachmarkPosition,
    val reservedDialogType: ReservedDialogType
)
