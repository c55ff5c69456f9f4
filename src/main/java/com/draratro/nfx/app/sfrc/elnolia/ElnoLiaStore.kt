/*
 * Wraps a RoomDatabase for popup data. Companion functions turn stored text back into enum
 * constants, and two suspend calls hand lambda objects to performSuspending, which runs them on a
 * connection of __db and casts the untyped result to a list. Both calls pass true for read-only
 * and false for transaction.
 */
package com.draratro.nfx.app.sfrc.elnolia

import androidx.room.RoomDatabase
import androidx.room.DispatchFunction
import androidx.room.util.performSuspending
import com.draratro.nfx.app.sfrc.campaign.MultiTableInsertAdapter
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignInsertAdapter
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkPosition
import com.draratro.nfx.app.sfrc.strapi.response.CoachmarkStyle
import com.draratro.nfx.app.sfrc.strapi.response.ReservedDialogType
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaDisplayTiming
import com.draratro.nfx.app.sfrc.strapi.response.ElnoLiaType
import app.popup.PopupLambdaDispatcher
import elnolia.ElnoLiaEntity
import elnolia.ElnoLiaState

class ElnoLiaStore(@JvmField val __db: RoomDatabase) {

    /**
     * PopupTransactionLambda uses this adapter to write a list of popups on the connection it is
     * given; the adapter is built with this store as its first argument.
     */
    @JvmField
    val _entityInsertAdapter: DailyCampaignInsertAdapter = DailyCampaignInsertAdapter(this, 2)

    @JvmField
    val _multiTableInsertAdapter: MultiTableInsertAdapter = MultiTableInsertAdapter(6)

    /**
     * Each converter maps only an exact uppercase name to its constant and throws
     * IllegalArgumentException for anything else, including an empty string or a different case.
     * For example "TOP" gives TOP but "top" throws. Every converter treats "INVALID" as an
     * ordinary stored value.
     */
    companion object {
        // Accepts four names; a coachmarkPosition value outside them makes reading the row fail
        // rather than fall back to INVALID.
        @JvmStatic
        fun toCoachmarkPosition(value: String): CoachmarkPosition = when(value) {
            "INVALID" -> CoachmarkPosition.INVALID
            "TOP" -> CoachmarkPosition.TOP
            "BOTTOM" -> CoachmarkPosition.BOTTOM
            "CENTER" -> CoachmarkPosition.CENTER
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${value}")
        }

        @JvmStatic
        fun toCoachmarkStyle(value: String): CoachmarkStyle = when(value) {
            "DEFAULT" -> CoachmarkStyle.DEFAULT
            "INVALID" -> CoachmarkStyle.INVALID
            "UP" -> CoachmarkStyle.UP
            "DOWN" -> CoachmarkStyle.DOWN
            "LEFT" -> CoachmarkStyle.LEFT
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${value}")
        }

        @JvmStatic
        fun toReservedDialogType(value: String): ReservedDialogType = when(value) {
            "NOTIFICATION_OPT_IN" -> ReservedDialogType.NOTIFICATION_OPT_IN
            "INVALID" -> ReservedDialogType.INVALID
            "APP_REVIEW_REQUEST" -> ReservedDialogType.APP_REVIEW_REQUEST
            "RANKING_SHORTCUT" -> ReservedDialogType.RANKING_SHORTCUT
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${value}")
        }

        @JvmStatic
        fun toElnoLiaDisplayTiming(value: String): ElnoLiaDisplayTiming = when(value) {
            "BACK_TO_MAIN" -> ElnoLiaDisplayTiming.BACK_TO_MAIN
            "INVALID" -> ElnoLiaDisplayTiming.INVALID
            "READ" -> ElnoLiaDisplayTiming.READ
            "READ_COMPLETED" -> ElnoLiaDisplayTiming.READ_COMPLETED
            "APP_START" -> ElnoLiaDisplayTiming.APP_START
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${value}")
        }

        // Accepts four names, so a popupType outside them makes reading the row throw.
        @JvmStatic
        fun toElnoLiaType(value: String): ElnoLiaType = when(value) {
            "INVALID" -> ElnoLiaType.INVALID
            "COACH_MARK" -> ElnoLiaType.COACH_MARK
            "DIALOG" -> ElnoLiaType.DIALOG
            "RESERVED_DIALOG" -> ElnoLiaType.RESERVED_DIALOG
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: ${value}")
        }
    }

    /**
     * Suspends until the block has run on a connection from __db: the stored display states.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun clearAll(): List<ElnoLiaState> = performSuspending(__db, true, false, DispatchFunction(17)) as List<ElnoLiaState>

    /**
     * Uses the same flags as clearAll; only the block differs: the stored popups.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun insertInTransaction(): List<ElnoLiaEntity> = performSuspending(__db, true, false, PopupLambdaDispatcher(this, 10)) as List<ElnoLiaEntity>

}
