package app.ui.compose

import app.database2.CustomSettingListToken
import app.database2.DefaultSettingListToken
import android.location.Location
import androidx.compose.runtime.d0_2
import androidx.lifecycle.compose.LifecycleResumeEffectScope
import androidx.sqlite.SQLiteConnection
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity
import com.google.android.gms.internal.location.zzbi
import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.AppPreferences
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.campaign.CampaignDao
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignDao
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.item.ItemDao_Impl
import com.draratro.nfx.app.sfrc.database.item.entity.Feed
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.PostReference
import com.draratro.nfx.app.sfrc.database.item.entity.Tag
import com.draratro.nfx.app.sfrc.database.item.entity.TagReference
import com.draratro.nfx.app.sfrc.database.item.entity.TagUpdateInfo
import com.draratro.nfx.app.sfrc.scp.response.CustomSetting
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaStore
import com.draratro.nfx.app.sfrc.ui.compose.screen.WeatherLocationPauseHandler
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation
import com.draratro.nfx.app.sfrc.weather.WeatherManager
import app.database2.AccountConverters
import java.lang.reflect.Type
import kotlin.jvm.internal.Ref
import app.activitylog.tasks.ActivityLogManager
import elnolia.ElnoLiaState

// One lambda class shared by several call sites; kind selects the body that runs.
class DatabaseLambda(
    @JvmField val kind: Int,
    @JvmField val target: Any?,
    @JvmField val argument: Any?
) : (Any?) -> Any? {
    /**
     * Kind 0 takes the checkbox's Boolean, kind 13 the SQLiteConnection its popup-state insert runs
     * on. A mismatched or null input fails at the cast, before any state is written.
     */
    override fun invoke(input: Any?): Any? {
        return when (kind) {
            0 -> {
                val checked = input as Boolean
                (argument as d0_2<Any?>).value = checked
                // The checkbox state is written before this point, so a missing log manager only
                // skips the log entry and never the update.
                val activityLogManager = target as ActivityLogManager?
                if (activityLogManager != null) {
                    activityLogManager.log(ActionLog.TAP_EXCEED_BOOKMARK_CHECKBOX)
                }
                Unit
            }
            13 -> {
                val connection = input as SQLiteConnection
                val elnoLiaStore = target as ElnoLiaStore
                val popupState = argument as ElnoLiaState
                elnoLiaStore.popupStateInsertAdapter.insert(connection, popupState)
                Unit
            }
            // Kinds no caller builds (R8 had merged Room DAO bodies for campaigns, accounts and
            // ad info, a weather location callback and effect handlers in here) do nothing.
            else -> Unit
        }
    }
}
