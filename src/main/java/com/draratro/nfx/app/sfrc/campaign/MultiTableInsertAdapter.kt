/*
 * Serves as one Room insert adapter for eight different tables, with kind choosing both the INSERT
 * OR REPLACE statement and the matching binder. createQuery and bind switch on the same kind, so
 * the entity passed in must be the type that kind's bind branch casts to, or the cast throws
 * ClassCastException. CampaignDao uses kinds 0 and 1, and any kind outside 0 to 6 falls through to
 * target_content_state.
 */
package com.draratro.nfx.app.sfrc.campaign

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity
import campaigndata.ConditionStateEntity as DailyConditionState
import app.targetcontent.db.TargetContentState
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import elnolia.ElnoLiaState

/**
 * The entity parameter is typed Any, and every bind branch casts it to that kind's entity class.
 */
@Suppress("UNCHECKED_CAST")
class MultiTableInsertAdapter(val kind: Int) : EntityInsertAdapter<Any>() {

    override fun createQuery(): String = when (kind) {
        // Columns are listed in table order, so bind positions 1 to 6 follow the same sequence as
        // the CREATE TABLE statement for campaign_state.
        0 -> "INSERT OR REPLACE INTO `campaign_state` (`campaignId`,`entry`,`apply`,`resultNotificationEnable`,`resultDialogEnable`,`resultBannerEnable`) VALUES (?,?,?,?,?,?)"
        // Every condition_state column is in the key, so replace triggers only on an exact
        // duplicate, which in effect leaves the table unchanged.
        1 -> "INSERT OR REPLACE INTO `condition_state` (`campaignId`,`conditionId`,`timeStamp`) VALUES (?,?,?)"
        2 -> "INSERT OR REPLACE INTO `daily_condition_state` (`campaignId`,`date`,`conditionId`,`count`) VALUES (?,?,?,?)"
        3 -> "INSERT OR REPLACE INTO `tag_reference` (`parentId`,`childId`,`networkId`,`childOrder`,`childType`,`visible`) VALUES (?,?,?,?,?,?)"
        4 -> "INSERT OR REPLACE INTO `tag_update_info` (`tagId`,`updateTime`,`isNew`) VALUES (?,?,?)"
        5 -> "INSERT OR REPLACE INTO `feed_reference` (`parentId`,`childId`,`enable`,`agreed`,`isNew`,`saved`) VALUES (?,?,?,?,?,?)"
        6 -> "INSERT OR REPLACE INTO `smart_popup_state` (`popupId`,`lastDisplayTime`) VALUES (?,?)"
        else -> "INSERT OR REPLACE INTO `target_content_state` (`targetContentId`,`place`,`index`,`onAd`,`enableCluster`,`closed`,`subcategoryIds`) VALUES (?,?,?,?,?,?,?)"
    }

    /**
     * Parameter indices are 1-based and must follow the column order in the query for the same
     * kind. Booleans bind as 1 or 0, and Int fields widen with toLong.
     */
    override fun bind(statement: SQLiteStatement, entity: Any) {
        when (kind) {
            0 -> { (entity as CampaignLinkEntity).run { statement.bindText(1, campaignId); statement.bindLong(2, if (entry) 1 else 0); statement.bindLong(3, if (apply) 1 else 0); statement.bindLong(4, if (resultNotificationEnable) 1 else 0); statement.bindLong(5, if (resultDialogEnable) 1 else 0); statement.bindLong(6, if (resultBannerEnable) 1 else 0) } }
            1 -> { (entity as CampaignEntity).run { statement.bindText(1, campaignId); statement.bindText(2, conditionId); statement.bindLong(3, timeStamp) } }
            2 -> { (entity as DailyConditionState).run { statement.bindText(1, campaignId); statement.bindText(2, date); statement.bindText(3, conditionId); statement.bindLong(4, count.toLong()) } }
            3 -> { (entity as TagReference).run { statement.bindText(1, parentId); statement.bindText(2, childId); statement.bindText(3, networkId); statement.bindLong(4, childOrder.toLong()); statement.bindText(5, childType); statement.bindLong(6, if (visible) 1 else 0) } }
            4 -> { (entity as TagUpdateInfo).run { statement.bindText(1, tagId); statement.bindLong(2, updateTime); statement.bindLong(3, if (isNew) 1 else 0) } }
            // saved binds directly as a Long, unlike the Boolean flags beside it.
            5 -> { (entity as FeedReference).run { statement.bindText(1, parentId); statement.bindText(2, childId); statement.bindLong(3, if (enable) 1 else 0); statement.bindLong(4, if (agreed) 1 else 0); statement.bindLong(5, if (isNew) 1 else 0); statement.bindLong(6, saved) } }
            6 -> { (entity as ElnoLiaState).run { statement.bindText(1, popupId); statement.bindLong(2, lastDisplayTime) } }
            else -> { (entity as TargetContentState).run { statement.bindText(1, targetContentId); statement.bindText(2, place); statement.bindLong(3, index.toLong()); statement.bindLong(4, if (onAd) 1 else 0); statement.bindLong(5, if (enableCluster) 1 else 0); statement.bindLong(6, if (closed) 1 else 0); statement.bindText(7, subcategoryIds) } }
        }
    }
}
