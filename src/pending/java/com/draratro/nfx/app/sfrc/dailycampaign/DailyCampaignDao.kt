package com.draratro.nfx.app.sfrc.dailycampaign

import androidx.room.RoomDatabase
import androidx.room.util.performSuspending
import com.draratro.nfx.app.sfrc.campaign.MultiTableInsertAdapter
import com.draratro.nfx.app.sfrc.dailycampaign.entity.DailyCampaignType
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class DailyCampaignDao(
  __db: RoomDatabase,
) {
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

  /**
   * The adapters are built once and reused for every call. Passing this lets the reference
   * adapters reach __LotoState_enumToString.
   */
  init {
    this.__db = __db
    this.__insertAdapterOfDailyCampaignEntity = DailyCampaignInsertAdapter(this, 0)
    this.__insertAdapterOfDailyCampaignReference = DailyCampaignInsertAdapter(this, 1)
    this.__insertAdapterOfDailyConditionState = MultiTableInsertAdapter(2)
    this.__updateAdapterOfDailyCampaignReference =
        DailyCampaignReferenceUpdateAdapter(this)
    this.__updateAdapterOfDailyConditionState = DailyStateUpdateAdapter(0)
  }

  public suspend fun performWriteTransaction() {
    // This uses Room's performSuspending(db, isReadOnly, inTransaction, block), so writes run as a
    // transaction on a writable connection.
    performSuspending(__db, false, true, androidx.room.e_2(6))
  }

  public suspend fun performWriteTransactionWithCleanup() {
    performSuspending(__db, false, true, androidx.room.e_2(8))
  }

  /**
   * This is a read-only call with no wrapping transaction.
   */
  public suspend fun loadByKey(key: String): Any? =
      performSuspending(__db, true, false, DailyCampaignReadBlock(key, this, 0))

  /**
   * This must stay the exact inverse of __LotoState_stringToEnum: WINNING maps to "WINNING", which
   * maps back to WINNING.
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
