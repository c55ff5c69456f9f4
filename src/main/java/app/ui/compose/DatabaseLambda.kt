/*
 * Packs many small bodies into one function object. The constructor fixes kind, target and
 * argument, and each invoke call supplies only the per-call input. Most kinds take a
 * SQLiteConnection. They either pass argument to an insert adapter on the DAO held in target, or
 * run a query and build an entity from the first matching row. The remaining kinds update a state
 * holder or MediatorLiveData, build a pause handler, or forward a location to WeatherManager.
 * Callers must pair each kind with the target, argument and input types its branch casts to.
 */
package app.ui.compose

import app.database2.CustomSettingListToken
import app.database2.DefaultSettingListToken
import android.location.Location
import androidx.compose.runtime.d0_2
import androidx.lifecycle.compose.LifecycleResumeEffectScope
import androidx.sqlite.SQLiteConnection
import androidx.room.util.getColumnIndexOrThrow
import campaigndb.CampaignEntity
import campaigndb.CampaignLinkEntity
import com.google.android.gms.location.FusedLocationProviderClient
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
import campaigndata.CampaignStateEntity as DailyCampaignEntity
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
                // Kind 0 stores the new checkbox value before logging, so a null target skips only
                // the log entry and the state still changes.
                val checked = input as Boolean
                (argument as d0_2<Any?>).value = checked
                val activityLogManager = target as ActivityLogManager?
                if (activityLogManager != null) {
                    activityLogManager.log(ActionLog.TAP_EXCEED_BOOKMARK_CHECKBOX)
                }
                Unit
            }
            1 -> {
                // Passes the value on only on the first update or when it differs from the current one.
                val shouldOverrideManualUserSelection = target as androidx.lifecycle.MediatorLiveData<Any?>
                val value = shouldOverrideManualUserSelection.value
                val skipDistrictSwitch = argument as Ref.BooleanRef
                // The flag is read before it is cleared below, so the first call passes even when
                // input equals the current value.
                val isFirstUpdate = skipDistrictSwitch.element

                // Example: once the flag is false and value is "A", input "A" is dropped and input
                // "B" is stored. With value null, input null is dropped as well.
                if (isFirstUpdate || (value == null && input != null) || (value != null && value != input)) {
                    // Clearing the flag here means only one call bypasses the comparison, and
                    // every later call is checked against the current value.
                    skipDistrictSwitch.element = false
                    shouldOverrideManualUserSelection.value = input
                }
                Unit
            }
            2 -> {
                // Kind 2 maps input through the function in argument and assigns the result
                // unconditionally, so an equal result still reassigns value.
                val mapped = (argument as (Any?) -> Any?).invoke(input)
                (target as androidx.lifecycle.MediatorLiveData<Any?>).value = mapped
                Unit
            }
            3 -> {
                // Kinds 3 to 13, except 8, insert argument through the matching adapter on the DAO
                // in target. They use the connection passed as input and open none themselves.
                val connection = input as SQLiteConnection
                (target as CampaignDao).campaignStateInsertAdapter.insert(connection, argument as CampaignLinkEntity)
                Unit
            }
            4 -> {
                val connection = input as SQLiteConnection
                (target as CampaignDao).conditionStateInsertAdapter.insert(connection, argument as CampaignEntity)
                Unit
            }
            5 -> {
                val connection = input as SQLiteConnection
                (target as DailyCampaignDao).__insertAdapterOfDailyCampaignEntity.insert(connection, argument as DailyCampaignEntity)
                Unit
            }
            6 -> {
                val connection = input as SQLiteConnection
                (target as ItemDao_Impl).postInsertAdapter.insert(connection, argument as Post)
                Unit
            }
            7 -> {
                // Unlike the other insert kinds, kind 7 returns the result of insertAndReturnId
                // instead of Unit.
                val connection = input as SQLiteConnection
                (target as ItemDao_Impl).feedInsertAdapter.insertAndReturnId(connection, argument as Feed)
            }
            8 -> {
                // Kind 8 runs the SQL text held in target, binding every element of argument as
                // text. Each element must be a String or the cast throws.
                val bindArgs = argument as ArrayList<*>
                val connection = input as SQLiteConnection
                val statement = connection.prepare(target as String)
                try {
                    val iterator = bindArgs.iterator()
                    // SQLite parameter positions start at 1, so a two-element list binds to
                    // positions 1 and 2.
                    var index = 1
                    while (iterator.hasNext()) {
                        statement.bindText(index, iterator.next() as String)
                        index++
                    }
                    // The statement is stepped once and nothing is read back. With an empty list,
                    // nothing is bound before the step.
                    statement.step()
                } finally {
                    // Closing in finally releases the statement even when a bind or the step
                    // throws.
                    statement.close()
                }
                Unit
            }
            9 -> {
                val connection = input as SQLiteConnection
                (target as ItemDao_Impl).postReferenceInsertAdapter.insert(connection, argument as PostReference)
                Unit
            }
            10 -> {
                val connection = input as SQLiteConnection
                (target as ItemDao_Impl).tagReferenceInsertAdapter.insert(connection, argument as TagReference)
                Unit
            }
            11 -> {
                val connection = input as SQLiteConnection
                (target as ItemDao_Impl).tagInsertAdapter.insert(connection, argument as Tag)
                Unit
            }
            12 -> {
                val connection = input as SQLiteConnection
                (target as ItemDao_Impl).tagUpdateInfoInsertAdapter.insert(connection, argument as TagUpdateInfo)
                Unit
            }
            13 -> {
                val connection = input as SQLiteConnection
                val elnoLiaStore = target as ElnoLiaStore
                val popupState = argument as ElnoLiaState
                elnoLiaStore._multiTableInsertAdapter.insert(connection, popupState)
                Unit
            }
            14 -> {
                // Kind 14 returns the handler built from the scope, the location in target and the
                // view model in argument, rather than Unit.
                val scope = input as LifecycleResumeEffectScope
                WeatherLocationPauseHandler(scope, target as JwaWeatherLocation, argument as WeatherContentViewModel)
            }
            15 -> {
                val enabled = input as Boolean
                // Kind 15 persists the value read back from the state it just wrote, so the stored
                // preference matches the state. With no preferences object, only the state
                // changes.
                val autoDeleteState = argument as d0_2<Any?>
                autoDeleteState.value = enabled
                val preferences = target as AppPreferences?
                if (preferences != null) {
                    val booleanValue = autoDeleteState.value as Boolean
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_BOOKMARK_AUTO_DELETE_ENABLED, booleanValue)
                }
                Unit
            }
            16 -> {
                val locationSource = argument as FusedLocationProviderClient
                val location = input as Location
                // Kind 16 returns whatever WeatherManager.onLocationResult returns for this
                // manager, client and location.
                WeatherManager.onLocationResult(target as WeatherManager, locationSource, location)
            }
            17 -> {
                val accountDao = target as AccountConverters
                val placeType = argument as AdPlaceType
                val connection = input as SQLiteConnection
                // Kind 17 looks up one ad_info row by placeType and returns an AdInfoEntity, or
                // null when no row matches.
                val statement = connection.prepare("SELECT * FROM ad_info WHERE placeType = ?")
                var adInfo: Any? = null
                try {
                    val accountConverters = accountDao.converters
                    // placeType is matched by its Gson JSON text, so the column must hold that
                    // same serialized form. Binding SQL NULL matches no row, because "= NULL" is
                    // never true.
                    val placeTypeJson: String? = Gson().toJson(placeType)
                    if (placeTypeJson == null) {
                        statement.bindNull(1)
                    } else {
                        statement.bindText(1, placeTypeJson)
                    }
                    // Column indexes are resolved before stepping, and getColumnIndexOrThrow
                    // throws if any of the three columns is absent from the result.
                    val placeTypeIndex = getColumnIndexOrThrow(statement, "placeType")
                    val defaultListIndex = getColumnIndexOrThrow(statement, "defaultList")
                    val customListIndex = getColumnIndexOrThrow(statement, "customList")
                    // Only the first row is read, even if several rows match.
                    val hasRow = statement.step()
                    var customListJson: String? = null
                    if (hasRow) {
                        val placeTypeText = if (statement.isNull(placeTypeIndex)) null else statement.getText(placeTypeIndex)
                        // Gson returns null for null JSON text, so a NULL placeType column ends in
                        // the exception below.
                        val storedPlaceType: AdPlaceType? = Gson().fromJson(placeTypeText, AdPlaceType::class.java)
                        if (storedPlaceType == null) {
                            throw IllegalStateException("Expected NON-NULL 'com.draratro.nfx.app.sfrc.ad.define.AdPlaceType', but it was NULL.")
                        }
                        val defaultListJson = if (statement.isNull(defaultListIndex)) null else statement.getText(defaultListIndex)
                        val defaultListType: Type = DefaultSettingListToken().type
                        val defaultList: List<DefaultSetting>? = Gson().fromJson(defaultListJson, defaultListType)
                        if (defaultList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.draratro.nfx.app.sfrc.scp.response.DefaultSetting>', but it was NULL.")
                        }
                        // A NULL customList leaves customListJson null, which Gson turns into a
                        // null list. That case also throws rather than yielding an empty list.
                        if (!statement.isNull(customListIndex)) {
                            customListJson = statement.getText(customListIndex)
                        }
                        val customListType: Type = CustomSettingListToken().type
                        val customList: List<CustomSetting>? = Gson().fromJson(customListJson, customListType)
                        if (customList == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.draratro.nfx.app.sfrc.scp.response.CustomSetting>', but it was NULL.")
                        }
                        adInfo = AdInfoEntity(storedPlaceType, defaultList, customList)
                    }
                } finally {
                    // The finally block closes the statement even when a parse or NON-NULL check
                    // throws.
                    statement.close()
                }
                adInfo
            }
            else -> {
                // Every kind not handled above runs this lookup of one function_info row by its
                // string form. It returns a FunctionInfoEntity, or null when no row matches.
                val accountDao = target as AccountConverters
                val functionInfo = argument as FunctionInfo
                val connection = input as SQLiteConnection
                val statement = connection.prepare("SELECT * FROM function_info WHERE functionInfo = ?")
                var functionInfoEntity: Any? = null
                try {
                    val functionInfoText = AccountConverters.functionInfoToString(functionInfo)
                    // enabled starts true and becomes false only when the stored integer is 0, so
                    // 1, 2 or -1 all read as enabled.
                    var enabled = true
                    statement.bindText(1, functionInfoText)
                    val functionInfoIndex = getColumnIndexOrThrow(statement, "functionInfo")
                    val enabledIndex = getColumnIndexOrThrow(statement, "enabled")
                    val disableVersionsIndex = getColumnIndexOrThrow(statement, "disableVersions")
                    val hasRow = statement.step()
                    var disableVersionsText: String? = null
                    if (hasRow) {
                        val info = AccountConverters.stringToFunctionInfo(statement.getText(functionInfoIndex))
                        if (statement.getLong(enabledIndex).toInt() == 0) {
                            enabled = false
                        }
                        if (!statement.isNull(disableVersionsIndex)) {
                            disableVersionsText = statement.getText(disableVersionsIndex)
                        }
                        // A NULL disableVersions column reaches parseTypeList as null, and a null
                        // result from it throws below.
                        val disableVersions = app.startup.StartupHelper.parseTypeList(disableVersionsText)
                        if (disableVersions == null) {
                            throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL.")
                        }
                        functionInfoEntity = FunctionInfoEntity(info, enabled, disableVersions)
                    }
                } finally {
                    // The statement is closed whether the row was built, absent or rejected by an
                    // exception.
                    statement.close()
                }
                functionInfoEntity
            }
        }
    }
}
