/*
 * Turns account entities into insert-or-replace statements for Room. One kind value drives both
 * createQuery and bind, so the placeholders in the chosen SQL line up with the indexes that bind
 * fills: 0 is function_info, 1 ad_info, 2 app_info and any other value ab_test_variant. List and
 * object fields are stored as Gson JSON text and booleans as 1 or 0, which is the form
 * QueryAllRows decodes.
 */
package app.database2

import androidx.room.EntityInsertAdapter
import androidx.sqlite.SQLiteStatement
import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoEntity

// Insert-or-replace adapter; kind selects the table.
class EntityInserter(
    val database: AccountConverters,
    val kind: Int,
) : EntityInsertAdapter<Any>() {

    /**
     * Because of the else branch, kinds 3 and above, and negative kinds, all target
     * ab_test_variant; each column list must stay in step with the matching bind branch below.
     */
    override fun createQuery(): String = when (kind) {
        0 -> "INSERT OR REPLACE INTO `function_info` (`functionInfo`,`enabled`,`disableVersions`) VALUES (?,?,?)"
        1 -> "INSERT OR REPLACE INTO `ad_info` (`placeType`,`defaultList`,`customList`) VALUES (?,?,?)"
        2 -> "INSERT OR REPLACE INTO `app_info` (`appInfo`,`abTestGroup`,`appInfoType`,`value`) VALUES (?,?,?,?)"
        else -> "INSERT OR REPLACE INTO `ab_test_variant` (`id`,`ratio`,`inclusive`,`condition`,`groups`) VALUES (?,?,?,?,?)"
    }

    /**
     * Placeholder indexes start at 1, and item is cast to the entity for the kind, so passing
     * another entity type throws ClassCastException.
     */
    override fun bind(statement: SQLiteStatement, item: Any): Unit {
        when (kind) {
            0 -> {
                statement.bindText(1, AccountConverters.functionInfoToString((item as FunctionInfoEntity).functionInfo))
                // true binds 1 and false binds 0; QueryAllRows reads any nonzero value back as
                // true.
                statement.bindLong(2, if (item.enabled) 1L else 0L)
                val disableVersions = item.disableVersions
                val json = Gson().toJson(disableVersions)
                if (json == null) statement.bindNull(3) else statement.bindText(3, json)
            }
            1 -> {
                val entity = item as AdInfoEntity
                val placeTypeJson = with(database.converters) { Gson().toJson(entity.placeType) }
                if (placeTypeJson == null) statement.bindNull(1) else statement.bindText(1, placeTypeJson)
                val defaultListJson = Gson().toJson(entity.defaultList)
                if (defaultListJson == null) statement.bindNull(2) else statement.bindText(2, defaultListJson)
                val customListJson = Gson().toJson(entity.customList)
                if (customListJson == null) statement.bindNull(3) else statement.bindText(3, customListJson)
            }
            2 -> {
                val entity = item as AppInfoEntity
                statement.bindText(1, entity.appInfo)
                statement.bindText(2, entity.abTestGroup)
                // The enum is written as its constant name, which
                // AccountConverters.stringToAppInfoType reads back; as a when expression it must
                // cover every AppInfoType constant, so a new constant needs a branch here.
                statement.bindText(3, when (entity.appInfoType) {
                    AppInfoType.STRING -> "STRING"
                    AppInfoType.BOOLEAN -> "BOOLEAN"
                    AppInfoType.FLOAT -> "FLOAT"
                    AppInfoType.INT -> "INT"
                    AppInfoType.LIST -> "LIST"
                    AppInfoType.PARAMS -> "PARAMS"
                })
                // value is stored as JSON text, but QueryAllRows kind 0 returns it undecoded in
                // AppInfoRawEntity.
                val valueJson = Gson().toJson(entity.value)
                if (valueJson == null) statement.bindNull(4) else statement.bindText(4, valueJson)
            }
            else -> {
                val entity = item as AbTestVariantEntity
                statement.bindText(1, entity.id)
                statement.bindText(2, entity.ratio)
                statement.bindLong(3, if (entity.inclusive) 1L else 0L)
                // The ab_test_variant row mixes plain text for id and ratio, a 1/0 long for
                // inclusive, and JSON for condition and groups, in that column order.
                val conditionJson = with(database.converters) { Gson().toJson(entity.condition) }
                if (conditionJson == null) statement.bindNull(4) else statement.bindText(4, conditionJson)
                val groupsJson = Gson().toJson(entity.groups)
                if (groupsJson == null) statement.bindNull(5) else statement.bindText(5, groupsJson)
            }
        }
    }
}
