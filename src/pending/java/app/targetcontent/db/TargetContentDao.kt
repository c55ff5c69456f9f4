package app.targetcontent.db

import androidx.room.RoomDatabase
import com.draratro.nfx.app.sfrc.campaign.MultiTableInsertAdapter
import com.draratro.nfx.app.sfrc.dailycampaign.DailyStateUpdateAdapter

/**
 * Both adapters are built once per DAO and reused by every TargetContentAction2.
 */
class TargetContentDao_Impl(val __db: RoomDatabase) {
    val __multiTableInsertAdapter: MultiTableInsertAdapter = MultiTableInsertAdapter(7)
    val __dailyStateUpdateAdapter: DailyStateUpdateAdapter = DailyStateUpdateAdapter(1)
}
