/*
 * Reads whole account tables back into entities on a Room connection, as the read side of
 * EntityInserter. Each kind prepares one SELECT, resolves its column indexes by name once, and
 * steps through every row to build a list. The statement is closed in a finally block, so it is
 * released even when decoding throws. Kind 0 yields AppInfoRawEntity, 1 AbTestVariantEntity and 3
 * AdInfoEntity, while kind 2 and any other value yield enabled FunctionInfoEntity rows. An empty
 * table gives an empty list.
 */
package app.database2

import androidx.room.util.getColumnIndexOrThrow
import androidx.sqlite.SQLiteConnection
import app.startup.StartupHelper
import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantCondition
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantGroup
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoRawEntity
import com.draratro.nfx.app.sfrc.scp.response.CustomSetting
import com.draratro.nfx.app.sfrc.scp.response.DefaultSetting

// Reads the rows of one account table; kind selects the query.
class QueryAllRows(
    val database: AccountConverters,
    val kind: Int,
) : Function1<SQLiteConnection, Any> {

    override fun invoke(connection: SQLiteConnection): Any = when (kind) {
        0 -> {
            val statement = connection.prepare("SELECT * FROM app_info")
            try {
                // getColumnIndexOrThrow fails before any row is read if the table lacks a column,
                // so a schema mismatch never yields a partial list.
                val columnIndex = getColumnIndexOrThrow(statement, "appInfo")
                val columnIndex2 = getColumnIndexOrThrow(statement, "abTestGroup")
                val columnIndex3 = getColumnIndexOrThrow(statement, "appInfoType")
                val columnIndex4 = getColumnIndexOrThrow(statement, "value")
                val list = mutableListOf<AppInfoRawEntity>()
                // appInfoType text is mapped by AccountConverters.stringToAppInfoType, the inverse
                // of the constant names EntityInserter binds, while value stays raw JSON text for
                // the caller to decode.
                while (statement.step()) {
                    list.add(
                        AppInfoRawEntity(
                            appInfo = statement.getText(columnIndex),
                            abTestGroup = statement.getText(columnIndex2),
                            appInfoType = AccountConverters.stringToAppInfoType(statement.getText(columnIndex3)),
                            value = statement.getText(columnIndex4),
                        )
                    )
                }
                list
            } finally {
                // The finally runs after the list is built but before invoke returns it; the
                // entities already hold copied values, so closing does not affect them.
                statement.close()
            }
        }
        1 -> {
            val statement = connection.prepare("SELECT * FROM ab_test_variant")
            try {
                val columnIndex = getColumnIndexOrThrow(statement, "id")
                val columnIndex2 = getColumnIndexOrThrow(statement, "ratio")
                val columnIndex3 = getColumnIndexOrThrow(statement, "inclusive")
                val columnIndex4 = getColumnIndexOrThrow(statement, "condition")
                val columnIndex5 = getColumnIndexOrThrow(statement, "groups")
                val list = mutableListOf<AbTestVariantEntity>()
                // inclusive reads back the 1 or 0 that EntityInserter bound: 1 gives true and 0
                // false. For condition and groups, an SQL NULL is passed to fromJson as null, Gson
                // returns null, and the elvis throws IllegalStateException, which abandons the
                // whole list. Stored text null decodes to null and throws the same way.
                while (statement.step()) {
                    list.add(
                        AbTestVariantEntity(
                            id = statement.getText(columnIndex),
                            ratio = statement.getText(columnIndex2),
                            inclusive = statement.getLong(columnIndex3).toInt() != 0,
                            condition = Gson().fromJson(
                                if (statement.isNull(columnIndex4)) null else statement.getText(columnIndex4),
                                AbTestVariantCondition::class.java,
                            ) ?: throw IllegalStateException("Expected NON-NULL 'com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantCondition', but it was NULL."),
                            groups = Gson().fromJson<List<AbTestVariantGroup>>(
                                if (statement.isNull(columnIndex5)) null else statement.getText(columnIndex5),
                                AbTestVariantGroupListToken().getType(),
                            ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantGroup>', but it was NULL."),
                        )
                    )
                }
                // invoke returns this as Any; for kind 1 it is a MutableList of
                // AbTestVariantEntity, and only the kind tells the element type.
                list
            } finally {
                statement.close()
            }
        }
        2 -> {
            // The filter keeps rows written with enabled true (bound as 1), so every entity from
            // this kind should carry enabled true, though the flag is still read from the column.
            val statement = connection.prepare("SELECT * FROM function_info WHERE enabled = '1'")
            try {
                val columnIndex = getColumnIndexOrThrow(statement, "functionInfo")
                val columnIndex2 = getColumnIndexOrThrow(statement, "enabled")
                val columnIndex3 = getColumnIndexOrThrow(statement, "disableVersions")
                val list = mutableListOf<FunctionInfoEntity>()
                while (statement.step()) {
                    // disableVersions is decoded by StartupHelper.parseTypeList rather than Gson;
                    // a null result from it throws IllegalStateException and ends the read.
                    list.add(
                        FunctionInfoEntity(
                            functionInfo = AccountConverters.stringToFunctionInfo(statement.getText(columnIndex)),
                            enabled = statement.getLong(columnIndex2).toInt() != 0,
                            disableVersions = StartupHelper.parseTypeList(
                                if (statement.isNull(columnIndex3)) null else statement.getText(columnIndex3)
                            ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL."),
                        )
                    )
                }
                list
            } finally {
                statement.close()
            }
        }
        3 -> {
            val statement = connection.prepare("SELECT * FROM ad_info")
            try {
                val columnIndex = getColumnIndexOrThrow(statement, "placeType")
                val columnIndex2 = getColumnIndexOrThrow(statement, "defaultList")
                val columnIndex3 = getColumnIndexOrThrow(statement, "customList")
                val list = mutableListOf<AdInfoEntity>()
                // All three columns are JSON text. DefaultSettingListToken and
                // CustomSettingListToken pass Gson the generic list types through getType, since a
                // plain class literal would lose the element type. Any column that decodes to
                // null, whether from SQL NULL or a stored null, throws IllegalStateException.
                while (statement.step()) {
                    list.add(
                        AdInfoEntity(
                            placeType = with(database.converters) {
                                Gson().fromJson(
                                    if (statement.isNull(columnIndex)) null else statement.getText(columnIndex),
                                    AdPlaceType::class.java,
                                )
                            } ?: throw IllegalStateException("Expected NON-NULL 'com.draratro.nfx.app.sfrc.ad.define.AdPlaceType', but it was NULL."),
                            defaultList = Gson().fromJson<List<DefaultSetting>>(
                                if (statement.isNull(columnIndex2)) null else statement.getText(columnIndex2),
                                DefaultSettingListToken().getType(),
                            ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.draratro.nfx.app.sfrc.scp.response.DefaultSetting>', but it was NULL."),
                            customList = Gson().fromJson<List<CustomSetting>>(
                                if (statement.isNull(columnIndex3)) null else statement.getText(columnIndex3),
                                CustomSettingListToken().getType(),
                            ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<com.draratro.nfx.app.sfrc.scp.response.CustomSetting>', but it was NULL."),
                        )
                    )
                }
                list
            } finally {
                statement.close()
            }
        }
        else -> {
            // This fallback runs the same query and mapping as kind 2, so kind 4 or -1 also return
            // the enabled function_info rows.
            val statement = connection.prepare("SELECT * FROM function_info WHERE enabled = '1'")
            try {
                val columnIndex = getColumnIndexOrThrow(statement, "functionInfo")
                val columnIndex2 = getColumnIndexOrThrow(statement, "enabled")
                val columnIndex3 = getColumnIndexOrThrow(statement, "disableVersions")
                val list = mutableListOf<FunctionInfoEntity>()
                while (statement.step()) {
                    list.add(
                        FunctionInfoEntity(
                            functionInfo = AccountConverters.stringToFunctionInfo(statement.getText(columnIndex)),
                            enabled = statement.getLong(columnIndex2).toInt() != 0,
                            disableVersions = StartupHelper.parseTypeList(
                                if (statement.isNull(columnIndex3)) null else statement.getText(columnIndex3)
                            ) ?: throw IllegalStateException("Expected NON-NULL 'kotlin.collections.List<kotlin.Int>', but it was NULL."),
                        )
                    )
                }
                list
            } finally {
                statement.close()
            }
        }
    }
}
