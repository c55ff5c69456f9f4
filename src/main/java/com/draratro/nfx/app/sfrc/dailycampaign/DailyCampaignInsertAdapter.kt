/*
 * Turns one entity into the bound parameters of an INSERT OR REPLACE statement for the table that
 * mode selects. createQuery supplies the SQL, and bind fills its placeholders by 1-based position
 * in the same column order, casting the untyped entity to the class that table stores. Booleans
 * are written as 1 or 0 and enums as their constant names, so readers must decode them with the
 * same names. Every statement replaces on conflict, so inserting a row whose primary key already
 * exists overwrites that row.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle
import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType
import campaigndata.CampaignStateEntity as DailyCampaignEntity
import campaigndata.CampaignReferenceEntity as DailyCampaignReference
import elnolia.ElnoLiaEntity

/**
 * Insert adapter shared by several DAOs; [mode] selects the table:
 * 0 = daily_campaign_state, 1 = daily_campaign_reference, anything else = smart_popup.
 */
@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyCampaignInsertAdapter(
  private val owner: Any,
  private val mode: Int,
) : EntityInsertAdapter<Any>() {
  /**
   * The mode branches here and in bind must agree. A statement from one branch bound by another
   * branch's code would put the wrong values in each column.
   */
  protected override fun createQuery(): String = when (mode) {
    0 -> "INSERT OR REPLACE INTO `daily_campaign_state` (`campaignId`,`campaignType`,`entry`,`receiveBannerEnable`) VALUES (?,?,?,?)"
    1 -> "INSERT OR REPLACE INTO `daily_campaign_reference` (`campaignId`,`date`,`lotoState`,`notified`) VALUES (?,?,?,?)"
    else -> "INSERT OR REPLACE INTO `smart_popup` (`popupId`,`description`,`enabled`,`minOsVersion`,`maxOsVersion`,`minClientVersion`,`maxClientVersion`,`vendors`,`subcategories`,`weeklyLaunchNum`,`weeklyReadNum`,`subscribeFeedNum`,`subscribeKeywordNum`,`appWidgetNum`,`weatherLocationCustomized`,`notificationChannelEnable`,`pushNotificationChannelEnable`,`dailyNotificationChannelEnable`,`weatherNotificationChannelEnable`,`pushNotificationSettingEnable`,`dailyNotificationSettingEnable`,`weatherNotificationSettingEnable`,`displayTiming`,`displayPriority`,`displayFrequency`,`displayExpirationTimestamp`,`popupType`,`dialogTitle`,`dialogMessage`,`dialogImageUrl`,`dialogPositive`,`dialogNegative`,`dialogNeutral`,`dialogPositiveAction`,`dialogNeutralAction`,`coachmarkMessage`,`coachmarkStyle`,`coachmarkImageUrl`,`coachmarkPosition`,`reservedDialogType`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"
  }

  /**
   * The cast at the top of each branch throws ClassCastException when the entity does not match
   * mode, before anything is bound.
   */
  protected override fun bind(statement: SQLiteStatement, entity: Any) {
    when (mode) {
      0 -> {
        // campaignId is the table's whole primary key, so a second insert for the same id replaces
        // the earlier row.
        entity as DailyCampaignEntity
        statement.bindText(1, entity.campaignId)
        val _tmp: String = when (entity.campaignType) {
          DailyCampaignType.EVERYDAY -> "EVERYDAY"
          DailyCampaignType.ONE_TIME -> "ONE_TIME"
          DailyCampaignType.INVALID -> "INVALID"
        }
        statement.bindText(2, _tmp)
        // entry = true binds 1 and false binds 0, stored in an INTEGER NOT NULL column.
        val _tmp_1: Int = if (entity.entry) 1 else 0
        statement.bindLong(3, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.receiveBannerEnable) 1 else 0
        statement.bindLong(4, _tmp_2.toLong())
      }
      1 -> {
        // owner is cast only in this branch, so it must be a DailyCampaignDao whenever mode is 1;
        // the other modes ignore it.
        entity as DailyCampaignReference
        statement.bindText(1, entity.campaignId)
        statement.bindText(2, entity.date)
        // LotoState goes through the DAO's converter, so the stored names match what
        // __LotoState_stringToEnum accepts when reading.
        val _tmp: String = (owner as DailyCampaignDao).__LotoState_enumToString(entity.lotoState)
        statement.bindText(3, _tmp)
        val _tmp_1: Int = if (entity.notified) 1 else 0
        statement.bindLong(4, _tmp_1.toLong())
      }
      else -> {
        // Forty columns are bound in the order of the column list in createQuery. Any column added
        // to that SQL needs its own ? and a bind at the matching index here.
        entity as ElnoLiaEntity
        statement.bindText(1, entity.popupId)
        statement.bindText(2, entity.description)
        val _tmp: Int = if (entity.enabled) 1 else 0
        statement.bindLong(3, _tmp.toLong())
        statement.bindText(4, entity.minOsVersion)
        statement.bindText(5, entity.maxOsVersion)
        statement.bindText(6, entity.minClientVersion)
        statement.bindText(7, entity.maxClientVersion)
        statement.bindText(8, entity.vendors)
        statement.bindText(9, entity.subcategories)
        // The Int counts are widened with toLong before being passed to bindLong.
        statement.bindLong(10, entity.weeklyLaunchNum.toLong())
        statement.bindLong(11, entity.weeklyReadNum.toLong())
        statement.bindLong(12, entity.subscribeFeedNum.toLong())
        statement.bindLong(13, entity.subscribeKeywordNum.toLong())
        statement.bindLong(14, entity.appWidgetNum.toLong())
        statement.bindText(15, entity.weatherLocationCustomized)
        statement.bindText(16, entity.notificationChannelEnable)
        statement.bindText(17, entity.pushNotificationChannelEnable)
        statement.bindText(18, entity.dailyNotificationChannelEnable)
        statement.bindText(19, entity.weatherNotificationChannelEnable)
        statement.bindText(20, entity.pushNotificationSettingEnable)
        statement.bindText(21, entity.dailyNotificationSettingEnable)
        statement.bindText(22, entity.weatherNotificationSettingEnable)
        // Each enum is spelled out by a when with no else branch. A new constant in
        // ElnoLiaDisplayTiming, ElnoLiaType, CoachmarkStyle, CoachmarkPosition or
        // ReservedDialogType will not compile until its stored name is added.
        val _tmp_1: String = when (entity.displayTiming) {
          ElnoLiaDisplayTiming.INVALID -> "INVALID"
          ElnoLiaDisplayTiming.APP_START -> "APP_START"
          ElnoLiaDisplayTiming.READ -> "READ"
          ElnoLiaDisplayTiming.READ_COMPLETED -> "READ_COMPLETED"
          ElnoLiaDisplayTiming.BACK_TO_MAIN -> "BACK_TO_MAIN"
        }
        statement.bindText(23, _tmp_1)
        statement.bindLong(24, entity.displayPriority.toLong())
        statement.bindLong(25, entity.displayFrequency.toLong())
        statement.bindLong(26, entity.displayExpirationTimestamp.toLong())
        val _tmp_2: String = when (entity.popupType) {
          ElnoLiaType.INVALID -> "INVALID"
          ElnoLiaType.DIALOG -> "DIALOG"
          ElnoLiaType.COACH_MARK -> "COACH_MARK"
          ElnoLiaType.RESERVED_DIALOG -> "RESERVED_DIALOG"
        }
        statement.bindText(27, _tmp_2)
        statement.bindText(28, entity.dialogTitle)
        statement.bindText(29, entity.dialogMessage)
        statement.bindText(30, entity.dialogImageUrl)
        statement.bindText(31, entity.dialogPositive)
        statement.bindText(32, entity.dialogNegative)
        statement.bindText(33, entity.dialogNeutral)
        statement.bindText(34, entity.dialogPositiveAction)
        statement.bindText(35, entity.dialogNeutralAction)
        statement.bindText(36, entity.coachmarkMessage)
        val _tmp_3: String = when (entity.coachmarkStyle) {
          CoachmarkStyle.INVALID -> "INVALID"
          CoachmarkStyle.DEFAULT -> "DEFAULT"
          CoachmarkStyle.UP -> "UP"
          CoachmarkStyle.DOWN -> "DOWN"
          CoachmarkStyle.LEFT -> "LEFT"
        }
        statement.bindText(37, _tmp_3)
        statement.bindText(38, entity.coachmarkImageUrl)
        val _tmp_4: String = when (entity.coachmarkPosition) {
          CoachmarkPosition.INVALID -> "INVALID"
          CoachmarkPosition.TOP -> "TOP"
          CoachmarkPosition.BOTTOM -> "BOTTOM"
          CoachmarkPosition.CENTER -> "CENTER"
        }
        statement.bindText(39, _tmp_4)
        val _tmp_5: String = when (entity.reservedDialogType) {
          ReservedDialogType.INVALID -> "INVALID"
          ReservedDialogType.NOTIFICATION_OPT_IN -> "NOTIFICATION_OPT_IN"
          ReservedDialogType.APP_REVIEW_REQUEST -> "APP_REVIEW_REQUEST"
          ReservedDialogType.RANKING_SHORTCUT -> "RANKING_SHORTCUT"
        }
        // Index 40 is the last placeholder, and the number of ? in createQuery must equal the
        // highest index bound here.
        statement.bindText(40, _tmp_5)
      }
    }
  }
}
