/*
 * Turns one integer kind and one string argument into a callable that runs a single operation on
 * whatever receiver it is given. Most kinds prepare a parameterized statement on an
 * SQLiteConnection, bind the argument, step it, and close it in a finally block, so no statement
 * outlives the call. Other kinds load HTML into a WebView, run raw SQL, test a notification's
 * group key, or merge strings. Reads return an entity, null or a list, and writes return Unit. Any
 * kind outside 0 to 26 falls through to a list query of target_content_state by place.
 */
package app.ui.compose

import android.service.notification.StatusBarNotification
import android.webkit.WebView
import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.db.SupportSQLiteDatabase
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity
import app.targetcontent.db.TargetContentState
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo

/** Single-argument operations selected by [kind], all bound to the same [argument] string. */
class QueryDispatcher(
        val argument: String,
        val kind: Int
) : (Any?) -> Any? {

    /**
     * The receiver is cast separately in each branch, so a receiver whose type does not match the
     * chosen kind, or a null receiver, makes the cast throw before any work is done.
     */
    override fun invoke(receiver: Any?): Any? = when (kind) {
        // Loads the argument as the page's HTML text with no base URL, no history URL and UTF-8
        // encoding, and yields Unit.
        0 -> (receiver as WebView).loadDataWithBaseURL(null, argument, "text/html", "UTF-8", null)
        // Here the argument is the SQL text itself and is not a bound value, and the branch
        // returns null rather than Unit.
        1 -> { (receiver as SupportSQLiteDatabase).execSQL(argument); null }
        // Looks up each column index by name before stepping, and getColumnIndexOrThrow throws if
        // a column is absent. Only the first matching row is read, and each flag becomes true when
        // its stored integer is non-zero, so entry 2 reads as true and 0 as false. It returns null
        // when no row matches.
        2 -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM campaign_state WHERE campaignId = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfCampaignId = getColumnIndexOrThrow(_stmt, "campaignId"); val _cursorIndexOfEntry = getColumnIndexOrThrow(_stmt, "entry"); val _cursorIndexOfApply = getColumnIndexOrThrow(_stmt, "apply"); val _cursorIndexOfResultNotificationEnable = getColumnIndexOrThrow(_stmt, "resultNotificationEnable"); val _cursorIndexOfResultDialogEnable = getColumnIndexOrThrow(_stmt, "resultDialogEnable"); val _cursorIndexOfResultBannerEnable = getColumnIndexOrThrow(_stmt, "resultBannerEnable"); val _result: CampaignLinkEntity?; if (_stmt.step()) { val _tmpCampaignId: String; _tmpCampaignId = _stmt.getText(_cursorIndexOfCampaignId); val _tmpEntry: Boolean; val _tmp: Int; _tmp = _stmt.getLong(_cursorIndexOfEntry).toInt(); _tmpEntry = _tmp != 0; val _tmpApply: Boolean; val _tmp_1: Int; _tmp_1 = _stmt.getLong(_cursorIndexOfApply).toInt(); _tmpApply = _tmp_1 != 0; val _tmpResultNotificationEnable: Boolean; val _tmp_2: Int; _tmp_2 = _stmt.getLong(_cursorIndexOfResultNotificationEnable).toInt(); _tmpResultNotificationEnable = _tmp_2 != 0; val _tmpResultDialogEnable: Boolean; val _tmp_3: Int; _tmp_3 = _stmt.getLong(_cursorIndexOfResultDialogEnable).toInt(); _tmpResultDialogEnable = _tmp_3 != 0; val _tmpResultBannerEnable: Boolean; val _tmp_4: Int; _tmp_4 = _stmt.getLong(_cursorIndexOfResultBannerEnable).toInt(); _tmpResultBannerEnable = _tmp_4 != 0; _result = CampaignLinkEntity(_tmpCampaignId, _tmpEntry, _tmpApply, _tmpResultNotificationEnable, _tmpResultDialogEnable, _tmpResultBannerEnable) } else { _result = null }; _result } finally { _stmt.close() } }
        // Writes 0 to resultBannerEnable for the campaign. A step that matches no row raises no
        // error and still yields Unit.
        3 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE campaign_state SET resultBannerEnable = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 0); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Writes 1 to entry for the campaign, with the same single-step, Unit-returning pattern.
        4 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE campaign_state SET entry = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 1); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Writes 0 to resultNotificationEnable for the campaign.
        5 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE campaign_state SET resultNotificationEnable = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 0); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Writes 0 to resultDialogEnable for the campaign.
        6 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE campaign_state SET resultDialogEnable = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 0); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Collects every condition_state row for the campaign in ascending timeStamp order. The
        // result is an empty list, not null, when nothing matches.
        7 -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM condition_state WHERE campaignId = ? ORDER BY timeStamp"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfCampaignId = getColumnIndexOrThrow(_stmt, "campaignId"); val _cursorIndexOfConditionId = getColumnIndexOrThrow(_stmt, "conditionId"); val _cursorIndexOfTimeStamp = getColumnIndexOrThrow(_stmt, "timeStamp"); val _result = mutableListOf<CampaignEntity>(); while (_stmt.step()) { val _item: CampaignEntity; val _tmpCampaignId: String; _tmpCampaignId = _stmt.getText(_cursorIndexOfCampaignId); val _tmpConditionId: String; _tmpConditionId = _stmt.getText(_cursorIndexOfConditionId); val _tmpTimeStamp: Long; _tmpTimeStamp = _stmt.getLong(_cursorIndexOfTimeStamp); _item = CampaignEntity(_tmpCampaignId,_tmpConditionId,_tmpTimeStamp); _result.add(_item) }; _result } finally { _stmt.close() } }
        // Writes 1 to apply for the campaign.
        8 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE campaign_state SET apply = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 1); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Writes to daily_campaign_state, not campaign_state, setting entry to 1.
        9 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE daily_campaign_state SET entry = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 1); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Writes 0 to receiveBannerEnable in daily_campaign_state.
        10 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE daily_campaign_state SET receiveBannerEnable = ? WHERE campaignId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 0); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Removes the tag row whose tagId equals the argument.
        11 -> { val _stmt = (receiver as SQLiteConnection).prepare("DELETE FROM tag WHERE tagId = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Removes every post_reference row whose parentId equals the argument exactly.
        12 -> { val _stmt = (receiver as SQLiteConnection).prepare("DELETE FROM post_reference WHERE parentId = ? "); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Removes the post whose uid equals the argument.
        13 -> { val _stmt = (receiver as SQLiteConnection).prepare("DELETE FROM post WHERE uid = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Deletes the child tags listed under this parent in tag_reference but leaves the
        // tag_reference rows in place. Kind 17 deletes those rows, so running 17 first would leave
        // this subquery with nothing to match.
        14 -> { val _stmt = (receiver as SQLiteConnection).prepare("""
            DELETE FROM tag 
            WHERE tagId 
            IN (SELECT childId FROM tag_reference WHERE parentId = ?)
                """); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Matches by substring, so the argument "feed" deletes a row with parentId "home_feed_1"
        // but keeps "feed_ranking_notification". Percent or underscore characters inside the
        // argument act as LIKE wildcards, and SQLite's LIKE ignores ASCII case by default.
        15 -> { val _stmt = (receiver as SQLiteConnection).prepare("""
        DELETE FROM post_reference 
        WHERE parentId LIKE '%' || ? || '%' 
        AND parentId NOT LIKE '%' || ? || '%' """); try { var _argIndex = 1; _stmt.bindText(_argIndex, argument); _argIndex = 2; _stmt.bindText(_argIndex, "ranking_notification"); _stmt.step() } finally { _stmt.close() }; Unit }
        // Lists the parent's tag_reference rows in ascending childOrder. childOrder is read as a
        // Long and narrowed to Int, and visible is true when non-zero.
        16 -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM tag_reference WHERE parentId = ? ORDER BY childOrder ASC"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId"); val _cursorIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId"); val _cursorIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId"); val _cursorIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder"); val _cursorIndexOfChildType = getColumnIndexOrThrow(_stmt, "childType"); val _cursorIndexOfVisible = getColumnIndexOrThrow(_stmt, "visible"); val _result = mutableListOf<TagReference>(); while (_stmt.step()) { val _item: TagReference; val _tmpParentId: String; _tmpParentId = _stmt.getText(_cursorIndexOfParentId); val _tmpChildId: String; _tmpChildId = _stmt.getText(_cursorIndexOfChildId); val _tmpNetworkId: String; _tmpNetworkId = _stmt.getText(_cursorIndexOfNetworkId); val _tmpChildOrder: Int; _tmpChildOrder = _stmt.getLong(_cursorIndexOfChildOrder).toInt(); val _tmpChildType: String; _tmpChildType = _stmt.getText(_cursorIndexOfChildType); val _tmpVisible: Boolean; val _tmp: Int; _tmp = _stmt.getLong(_cursorIndexOfVisible).toInt(); _tmpVisible = _tmp != 0; _item = TagReference(_tmpParentId,_tmpChildId,_tmpNetworkId,_tmpChildOrder,_tmpChildType,_tmpVisible); _result.add(_item) }; _result } finally { _stmt.close() } }
        // Removes all tag_reference rows under this parent.
        17 -> { val _stmt = (receiver as SQLiteConnection).prepare("DELETE FROM tag_reference WHERE parentId = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Removes the feed row whose uid equals the argument.
        18 -> { val _stmt = (receiver as SQLiteConnection).prepare("DELETE FROM feed WHERE uid = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Reads at most one tag_update_info row, with isNew true when non-zero, and returns null
        // when the tag has none.
        19 -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM tag_update_info WHERE tagId = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfTagId = getColumnIndexOrThrow(_stmt, "tagId"); val _cursorIndexOfUpdateTime = getColumnIndexOrThrow(_stmt, "updateTime"); val _cursorIndexOfIsNew = getColumnIndexOrThrow(_stmt, "isNew"); val _result: TagUpdateInfo?; if (_stmt.step()) { val _tmpTagId: String; _tmpTagId = _stmt.getText(_cursorIndexOfTagId); val _tmpUpdateTime: Long; _tmpUpdateTime = _stmt.getLong(_cursorIndexOfUpdateTime); val _tmpIsNew: Boolean; val _tmp: Int; _tmp = _stmt.getLong(_cursorIndexOfIsNew).toInt(); _tmpIsNew = _tmp != 0; _result = TagUpdateInfo(_tmpTagId,_tmpUpdateTime,_tmpIsNew) } else { _result = null }; _result } finally { _stmt.close() } }
        // Writes 0 to isNew on every post_reference row under this parent.
        20 -> { val _stmt = (receiver as SQLiteConnection).prepare("UPDATE post_reference SET isNew = ? WHERE parentId = ?"); try { var _argIndex = 1; _stmt.bindLong(_argIndex, 0); _argIndex = 2; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        // Runs the same query and mapping as kind 16 and returns the same ordered TagReference
        // list.
        21 -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM tag_reference WHERE parentId = ? ORDER BY childOrder ASC"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfParentId = getColumnIndexOrThrow(_stmt, "parentId"); val _cursorIndexOfChildId = getColumnIndexOrThrow(_stmt, "childId"); val _cursorIndexOfNetworkId = getColumnIndexOrThrow(_stmt, "networkId"); val _cursorIndexOfChildOrder = getColumnIndexOrThrow(_stmt, "childOrder"); val _cursorIndexOfChildType = getColumnIndexOrThrow(_stmt, "childType"); val _cursorIndexOfVisible = getColumnIndexOrThrow(_stmt, "visible"); val _result = mutableListOf<TagReference>(); while (_stmt.step()) { val _item: TagReference; val _tmpParentId: String; _tmpParentId = _stmt.getText(_cursorIndexOfParentId); val _tmpChildId: String; _tmpChildId = _stmt.getText(_cursorIndexOfChildId); val _tmpNetworkId: String; _tmpNetworkId = _stmt.getText(_cursorIndexOfNetworkId); val _tmpChildOrder: Int; _tmpChildOrder = _stmt.getLong(_cursorIndexOfChildOrder).toInt(); val _tmpChildType: String; _tmpChildType = _stmt.getText(_cursorIndexOfChildType); val _tmpVisible: Boolean; val _tmp: Int; _tmp = _stmt.getLong(_cursorIndexOfVisible).toInt(); _tmpVisible = _tmp != 0; _item = TagReference(_tmpParentId,_tmpChildId,_tmpNetworkId,_tmpChildOrder,_tmpChildType,_tmpVisible); _result.add(_item) }; _result } finally { _stmt.close() } }
        // Returns true when the notification's group key contains the argument as a substring.
        22 -> (receiver as StatusBarNotification).groupKey.contains(argument)
        // Uses the same group-key test, but also rejects the notification whose id is 30000.
        23 -> (receiver as StatusBarNotification).groupKey.contains(argument) && receiver.id != 30000
        // For a blank receiver, returns the longer of the receiver and the argument, keeping the
        // receiver on a tie. A receiver of "" with argument "ab" gives "ab", and three spaces with
        // "ab" gives the spaces. A non-blank receiver is prefixed with the argument, so "x" and
        // "y" give "xy".
        24 -> if ((receiver as String).isBlank()) if (receiver.length < argument.length) argument else receiver else argument + receiver
        // Reads at most one target_content_state row by targetContentId, including the column
        // named index. It converts onAd, enableCluster and closed from non-zero integers and keeps
        // subcategoryIds as raw text. It returns null when nothing matches.
        25 -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM target_content_state WHERE targetContentId = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfTargetContentId = getColumnIndexOrThrow(_stmt, "targetContentId"); val _cursorIndexOfPlace = getColumnIndexOrThrow(_stmt, "place"); val _cursorIndexOfIndex = getColumnIndexOrThrow(_stmt, "index"); val _cursorIndexOfOnAd = getColumnIndexOrThrow(_stmt, "onAd"); val _cursorIndexOfEnableCluster = getColumnIndexOrThrow(_stmt, "enableCluster"); val _cursorIndexOfClosed = getColumnIndexOrThrow(_stmt, "closed"); val _cursorIndexOfSubcategoryIds = getColumnIndexOrThrow(_stmt, "subcategoryIds"); val _result: TargetContentState?; if (_stmt.step()) { val _tmpTargetContentId: String; _tmpTargetContentId = _stmt.getText(_cursorIndexOfTargetContentId); val _tmpPlace: String; _tmpPlace = _stmt.getText(_cursorIndexOfPlace); val _tmpIndex: Int; _tmpIndex = _stmt.getLong(_cursorIndexOfIndex).toInt(); val _tmpOnAd: Boolean; val _tmp: Int; _tmp = _stmt.getLong(_cursorIndexOfOnAd).toInt(); _tmpOnAd = _tmp != 0; val _tmpEnableCluster: Boolean; val _tmp_1: Int; _tmp_1 = _stmt.getLong(_cursorIndexOfEnableCluster).toInt(); _tmpEnableCluster = _tmp_1 != 0; val _tmpClosed: Boolean; val _tmp_2: Int; _tmp_2 = _stmt.getLong(_cursorIndexOfClosed).toInt(); _tmpClosed = _tmp_2 != 0; val _tmpSubcategoryIds: String; _tmpSubcategoryIds = _stmt.getText(_cursorIndexOfSubcategoryIds); _result = TargetContentState(_tmpTargetContentId,_tmpPlace,_tmpIndex,_tmpOnAd,_tmpEnableCluster,_tmpClosed,_tmpSubcategoryIds) } else { _result = null }; _result } finally { _stmt.close() } }
        // Removes the target_content_state row for this targetContentId. The fall-through branch
        // below lists rows by place instead.
        26 -> { val _stmt = (receiver as SQLiteConnection).prepare("DELETE FROM target_content_state WHERE targetContentId = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); _stmt.step() } finally { _stmt.close() }; Unit }
        else -> { val _stmt = (receiver as SQLiteConnection).prepare("SELECT * FROM target_content_state WHERE place = ?"); try { val _argIndex = 1; _stmt.bindText(_argIndex, argument); val _cursorIndexOfTargetContentId = getColumnIndexOrThrow(_stmt, "targetContentId"); val _cursorIndexOfPlace = getColumnIndexOrThrow(_stmt, "place"); val _cursorIndexOfIndex = getColumnIndexOrThrow(_stmt, "index"); val _cursorIndexOfOnAd = getColumnIndexOrThrow(_stmt, "onAd"); val _cursorIndexOfEnableCluster = getColumnIndexOrThrow(_stmt, "enableCluster"); val _cursorIndexOfClosed = getColumnIndexOrThrow(_stmt, "closed"); val _cursorIndexOfSubcategoryIds = getColumnIndexOrThrow(_stmt, "subcategoryIds"); val _result = mutableListOf<TargetContentState>(); while (_stmt.step()) { val _item: TargetContentState; val _tmpTargetContentId: String; _tmpTargetContentId = _stmt.getText(_cursorIndexOfTargetContentId); val _tmpPlace: String; _tmpPlace = _stmt.getText(_cursorIndexOfPlace); val _tmpIndex: Int; _tmpIndex = _stmt.getLong(_cursorIndexOfIndex).toInt(); val _tmpOnAd: Boolean; val _tmp: Int; _tmp = _stmt.getLong(_cursorIndexOfOnAd).toInt(); _tmpOnAd = _tmp != 0; val _tmpEnableCluster: Boolean; val _tmp_1: Int; _tmp_1 = _stmt.getLong(_cursorIndexOfEnableCluster).toInt(); _tmpEnableCluster = _tmp_1 != 0; val _tmpClosed: Boolean; val _tmp_2: Int; _tmp_2 = _stmt.getLong(_cursorIndexOfClosed).toInt(); _tmpClosed = _tmp_2 != 0; val _tmpSubcategoryIds: String; _tmpSubcategoryIds = _stmt.getText(_cursorIndexOfSubcategoryIds); _item = TargetContentState(_tmpTargetContentId,_tmpPlace,_tmpIndex,_tmpOnAd,_tmpEnableCluster,_tmpClosed,_tmpSubcategoryIds); _result.add(_item) }; _result } finally { _stmt.close() } }
    }
}
