/*
 * Gives typed access to the daily campaign tables by handing every read or write to Room's
 * performSuspending, whose two flags pick either a read-only connection with no transaction (true,
 * false) or a writable connection inside a transaction (false, true). The constructor builds the
 * insert and update adapters once. It passes the DAO itself to the adapters that need its
 * LotoState conversion, so __db and every adapter are set before any query runs. Reads come back
 * untyped and are cast here to the entity types, and enum columns are stored as their exact
 * constant names.
 */
package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import campaigndata.CampaignReferenceEntity
import campaigndata.CampaignStateEntity
import campaigndata.ConditionStateEntity
import com.draratro.nfx.app.sfrc.campaign.MultiTableInsertAdapter
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyCampaignDao(
  __db: RoomDatabase,
) {
  /**
   * Public JVM fields, so the adapters and query blocks outside this class can reach the database
   * and adapters directly.
   */
  @JvmField
  public val __db: RoomDatabase

  @JvmField
  public val __insertAdapterOfDailyCampaignEntity: DailyCampaignInsertAdapter

  @JvmField
  public val __insertAdapterOfDailyCampaignReference: DailyCampaignInsertAdapter

  @JvmField
  public val __insertAdapterOfDailyConditionState: MultiTableInsertAdapter

  @JvmField
  public val __updateAdapterOfDailyCampaignReference: DailyCampaignReferenceUpdateAdapter

  @JvmField
  public val __updateAdapterOfDailyConditionState: DailyStateUpdateAdapter

  init {
    this.__db = __db
    // Mode 0 binds daily_campaign_state rows. Mode 1 binds daily_campaign_reference rows and casts
    // its owner back to this DAO to turn LotoState into text, which is why this is passed.
    this.__insertAdapterOfDailyCampaignEntity = DailyCampaignInsertAdapter(this, 0)
    this.__insertAdapterOfDailyCampaignReference = DailyCampaignInsertAdapter(this, 1)
    this.__insertAdapterOfDailyConditionState = MultiTableInsertAdapter(2)
    this.__updateAdapterOfDailyCampaignReference =
        DailyCampaignReferenceUpdateAdapter(this)
    // Mode 0 writes daily_condition_state with UPDATE OR ABORT, finding the row by campaignId,
    // date and conditionId.
    this.__updateAdapterOfDailyConditionState = DailyStateUpdateAdapter(0)
  }

  /**
   * Runs DispatchFunction(6) on a writable connection inside one transaction, so its writes commit
   * together or not at all.
   */
  public suspend fun performWriteTransaction() {
    performSuspending(__db, false, true, androidx.room.DispatchFunction(6))
  }

  public suspend fun performWriteTransactionWithCleanup() {
    performSuspending(__db, false, true, androidx.room.DispatchFunction(8))
  }

  /**
   * Read-only load with no transaction. The result type depends on DailyCampaignReadBlock, and
   * callers cast it, as queryListByDate does.
   */
  public suspend fun loadByKey(key: String): Any? =
      performSuspending(__db, true, false, DailyCampaignReadBlock(key, this, 0))

  /** The adapters under the names the query actions use. */
  public val referenceUpdateAdapter: DailyCampaignReferenceUpdateAdapter
    get() = __updateAdapterOfDailyCampaignReference

  public val referenceInsertAdapter: DailyCampaignInsertAdapter
    get() = __insertAdapterOfDailyCampaignReference

  public val stateUpdateAdapter: DailyStateUpdateAdapter
    get() = __updateAdapterOfDailyConditionState

  public val genericAdapter: MultiTableInsertAdapter
    get() = __insertAdapterOfDailyConditionState

  public fun parseLotoState(`value`: String): LotoState = __LotoState_stringToEnum(value)

  public fun parseDailyCampaignType(`value`: String): DailyCampaignType =
      __DailyCampaignType_stringToEnum(value)

  /**
   * A null result means no state row exists for campaignId, and the nullable cast accepts that.
   */
  public suspend fun queryByCampaignId(campaignId: String): CampaignStateEntity? =
      performSuspending(__db, true, false, CampaignQuery(campaignId, this, 0)) as CampaignStateEntity?

  @Suppress("UNCHECKED_CAST")
  public suspend fun getReferenceListByCampaignId(campaignId: String): List<CampaignReferenceEntity> =
      performSuspending(__db, true, false, CampaignQuery(campaignId, this, 1)) as List<CampaignReferenceEntity>

  /** The single dateless day of a one-time campaign. */
  public suspend fun queryForOneTime(campaignId: String): CampaignReferenceEntity? =
      performSuspending(__db, true, false, CampaignQuery(campaignId, this, 2)) as CampaignReferenceEntity?

  /** Every campaign day stored under [date]. */
  @Suppress("UNCHECKED_CAST")
  public suspend fun queryListByDate(date: String): List<CampaignReferenceEntity> =
      loadByKey(date) as List<CampaignReferenceEntity>

  @Suppress("UNCHECKED_CAST")
  public suspend fun queryByDateForCondition(campaignId: String, date: String): List<ConditionStateEntity> =
      performSuspending(__db, true, false, ConditionQuery(campaignId, date, 0)) as List<ConditionStateEntity>

  /**
   * Loads every condition row that ConditionQuery returns for the campaign and day, then picks the
   * first whose conditionId matches, or null if none does. Because conditionId completes the
   * table's primary key, at most one row per campaign and day can match.
   */
  public suspend fun queryForCondition(campaignId: String, date: String, conditionId: String): ConditionStateEntity? =
      queryByDateForCondition(campaignId, date).find { it.conditionId == conditionId }

  /** Marks the day's conditions as met, so the day counts no further events. */
  public suspend fun updateReferenceFlag(campaignId: String, date: String) {
    // Runs on a writable connection inside a transaction, and the statement itself comes from
    // ConditionQuery with mode 1.
    performSuspending(__db, false, true, ConditionQuery(campaignId, date, 1))
  }

  public suspend fun insert(entity: CampaignStateEntity) {
    // Inserts through the mode-0 adapter on the transaction's connection it, with INSERT OR
    // REPLACE, so a row with the same campaignId is overwritten.
    performSuspending(__db, false, true) { __insertAdapterOfDailyCampaignEntity.insert(it, entity) }
  }

  /** The state table is written with INSERT OR REPLACE, so an update is an insert. */
  public suspend fun update(entity: CampaignStateEntity): Unit = insert(entity)

  public suspend fun insert(entity: CampaignReferenceEntity) {
    performSuspending(__db, false, true, CampaignInsertAction(this, entity, 1))
  }

  public suspend fun insert(entity: ConditionStateEntity) {
    performSuspending(__db, false, true, ConditionInsertAction(this, entity, 1))
  }

  public suspend fun update(entity: ConditionStateEntity) {
    // Differs from insert(ConditionStateEntity) only in the mode given to ConditionInsertAction: 0
    // here, 1 there.
    performSuspending(__db, false, true, ConditionInsertAction(this, entity, 0))
  }

  /**
   * Maps each LotoState to its constant name. The when has no else branch, so a new constant will
   * not compile until it is mapped here and in __LotoState_stringToEnum.
   */
  public fun __LotoState_enumToString(`value`: LotoState): String {
    val _result: String = when (value) {
      LotoState.BEFORE -> "BEFORE"
      LotoState.REJECTED -> "REJECTED"
      LotoState.WINNING -> "WINNING"
      LotoState.INVALID -> "INVALID"
    }
    return _result
  }

  public companion object {
    @JvmStatic
    public fun __LotoState_stringToEnum(_value: String): LotoState {
      val _result: LotoState = when {
        _value.equals(other = "BEFORE") -> LotoState.BEFORE
        _value.equals(other = "REJECTED") -> LotoState.REJECTED
        _value.equals(other = "WINNING") -> LotoState.WINNING
        _value.equals(other = "INVALID") -> LotoState.INVALID
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
      }
      return _result
    }

    @JvmStatic
    public fun __DailyCampaignType_stringToEnum(_value: String): DailyCampaignType {
      val _result: DailyCampaignType = when {
        _value.equals(other = "EVERYDAY") -> DailyCampaignType.EVERYDAY
        _value.equals(other = "ONE_TIME") -> DailyCampaignType.ONE_TIME
        _value.equals(other = "INVALID") -> DailyCampaignType.INVALID
        else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: " + _value)
      }
      return _result
    }
  }
}
