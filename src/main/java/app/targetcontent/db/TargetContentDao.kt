/*
 * Reads, writes and observes TargetContentState rows through Room. Each suspending call hands a
 * connection block to performSuspending: lookups run read-only outside a transaction, while
 * insert, update and remove run as write transactions. Writes go through TargetContentAction2,
 * which picks one of the two adapter fields this class holds.
 */
package app.targetcontent.db

import androidx.room.RoomDatabase
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.ui.compose.QueryDispatcher
import com.draratro.nfx.app.sfrc.campaign.MultiTableInsertAdapter
import com.draratro.nfx.app.sfrc.dailycampaign.DailyStateUpdateAdapter
import kotlinx.coroutines.flow.Flow

/** The target content database's DAO, as TargetContentManager calls it. */
interface TargetContentDao {
    suspend fun targetContent(targetContentId: String): TargetContentState?

    suspend fun insert(state: TargetContentState)

    suspend fun update(state: TargetContentState)

    suspend fun remove(targetContentId: String)

    /** The first stored state for [place], or null; emits again whenever the table changes. */
    fun observeTargetContent(place: String): Flow<TargetContentState?>
}

class TargetContentDao_Impl(val __db: RoomDatabase) : TargetContentDao {
    val __multiTableInsertAdapter: MultiTableInsertAdapter = MultiTableInsertAdapter(7)
    val __dailyStateUpdateAdapter: DailyStateUpdateAdapter = DailyStateUpdateAdapter(1)

    override suspend fun targetContent(targetContentId: String): TargetContentState? =
        performSuspending(__db, true, false, QueryDispatcher(targetContentId, 25)) as TargetContentState?

    override suspend fun insert(state: TargetContentState) {
        // The id 1 sends the entity to the insert adapter; update passes 0 to reach the update
        // adapter instead.
        performSuspending(__db, false, true, TargetContentAction2(this, state, 1))
    }

    override suspend fun update(state: TargetContentState) {
        performSuspending(__db, false, true, TargetContentAction2(this, state, 0))
    }

    override suspend fun remove(targetContentId: String) {
        performSuspending(__db, false, true, QueryDispatcher(targetContentId, 26))
    }

    /**
     * The query result is read as a list and only its first element is kept, so an empty result
     * emits null.
     */
    override fun observeTargetContent(place: String): Flow<TargetContentState?> =
        createFlow(__db, false, arrayOf("target_content_state")) {
            (QueryDispatcher(place, 27)(it) as List<*>).firstOrNull() as TargetContentState?
        }
}
