/*
 * Wraps one RoomDatabase and offers suspend reads and blocking batch writes over the account
 * tables, plus static text converters for stored constants. Every read hands a QueryAllRows action
 * to performSuspending as read-only and outside a transaction, then casts the untyped result to
 * the entity list it expects. Every write hands a BatchWriteAction to performBlocking as writable
 * and inside a transaction, so the calling thread waits until the batch returns. The number given
 * to each action is what tells the calls apart. The converters turn constants into their exact
 * names and back, and throw on any name they do not know.
 */
package app.database2

import androidx.room.RoomDatabase
import androidx.room.util.performBlocking
import androidx.room.util.performSuspending
import app.startup.StartupHelper

import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.common.FunctionInfo

import com.draratro.nfx.app.sfrc.database.account.entity.AdInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AbTestVariantEntity
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppInfoRawEntity

/**
 * The account database's DAO: holds the shared converters and one EntityInserter per entity for a
 * single RoomDatabase.
 */
class AccountConverters(
    val database: RoomDatabase
) {
    val converters = StartupHelper()

    // Each adapter is selected by its EntityInserter kind: 2 writes app_info, any other
    // ab_test_variant.
    val functionInfoDao = EntityInserter(this, 0)
    val adInfoDao = EntityInserter(this, 1)

    val abTestVariantDao = EntityInserter(this, 3)
    val appInfoDao = EntityInserter(this, 2)

    /** Every app_info row as stored. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<AppInfoRawEntity> =
        performSuspending(database, true, false, QueryAllRows(this, 0)) as List<AppInfoRawEntity>

    /**
     * Runs the same query kind as queryAllRows (2) and returns the first row whose functionInfo
     * equals [function]. It returns null when no row matches or the table is empty. The filtering
     * happens in memory after every row is loaded, not in SQL.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getFunctionInfo(function: FunctionInfo): FunctionInfoEntity? =
        (performSuspending(database, true, false, QueryAllRows(this, 2)) as List<FunctionInfoEntity>)
            .firstOrNull { it.functionInfo == function }

    /** Replaces the whole app_info table with [entities] in one transaction. */
    fun replaceAppInfo(entities: List<Any?>) {
        // The rows are typed List<Any?>, so the compiler does not check what kind of entity is
        // passed here.
        performBlocking(database, false, true, BatchWriteAction(this, entities, 2))
    }

    /** The same for function_info, ad_info and ab_test_variant. */
    fun replaceFunctionInfo(entities: List<FunctionInfoEntity>) {
        // These write methods differ only in the number given to BatchWriteAction: 4, 5 and 7
        // here, and 2 for app_info. Changing a number changes the action that runs.
        performBlocking(database, false, true, BatchWriteAction(this, entities, 4))
    }

    fun replaceAdInfo(entities: List<AdInfoEntity>) {
        performBlocking(database, false, true, BatchWriteAction(this, entities, 5))
    }

    fun replaceAbTestVariants(entities: List<AbTestVariantEntity>) {
        performBlocking(database, false, true, BatchWriteAction(this, entities, 7))
    }

    /** The enabled function_info rows, the ad_info rows and the ab_test_variant rows as stored. */
    @Suppress("UNCHECKED_CAST")
    suspend fun queryAllRows(): List<FunctionInfoEntity> =
        performSuspending(database, true, false, QueryAllRows(this, 2)) as List<FunctionInfoEntity>

    /**
     * The unchecked cast only checks that the result is a List. If the query kind and the element
     * type ever disagree, the ClassCastException surfaces later, when a caller reads an element as
     * AdInfoEntity.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAdInfo(): List<AdInfoEntity> =
        performSuspending(database, true, false, QueryAllRows(this, 3)) as List<AdInfoEntity>

    /**
     * Query kind 1 is used here. The query kinds are numbered apart from the EntityInserter and
     * BatchWriteAction numbers, so they cannot be inferred from either.
     */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAbTestVariants(): List<AbTestVariantEntity> =
        performSuspending(database, true, false, QueryAllRows(this, 1)) as List<AbTestVariantEntity>

    companion object {
        // Returns each constant's own name, e.g. FunctionInfo.WEATHER gives "WEATHER". The when
        // has no else branch, so a new FunctionInfo constant stops compilation here until a branch
        // is added.
        @JvmStatic
        fun functionInfoToString(info: FunctionInfo): String = when (info) {
            FunctionInfo.UNKNOWN -> "UNKNOWN"
            FunctionInfo.NON_SUPPORT -> "NON_SUPPORT"
            FunctionInfo.AD_GENERATION_AD -> "AD_GENERATION_AD"
            FunctionInfo.ADMOB_MEDIATION_AD -> "ADMOB_MEDIATION_AD"
            FunctionInfo.NSADNW_AD -> "NSADNW_AD"
            FunctionInfo.GOOGLE_TREND_FOR_SEARCH -> "GOOGLE_TREND_FOR_SEARCH"
            FunctionInfo.WEATHER -> "WEATHER"
            FunctionInfo.JWA_WEATHER -> "JWA_WEATHER"
            FunctionInfo.GOOGLE_IN_APP_UPDATE -> "GOOGLE_IN_APP_UPDATE"
            FunctionInfo.SONY_IN_APP_UPDATE -> "SONY_IN_APP_UPDATE"
            FunctionInfo.GOOGLE_CMP -> "GOOGLE_CMP"
            FunctionInfo.TABOOLA_CONTENT -> "TABOOLA_CONTENT"
            FunctionInfo.TABOOLA_AD -> "TABOOLA_AD"
        }

        // This is the inverse of functionInfoToString and matches case-sensitively: "WEATHER"
        // gives FunctionInfo.WEATHER, while "weather" throws IllegalArgumentException. Because of
        // the else branch, a new constant still compiles here, and its stored name throws until a
        // branch is added.
        @JvmStatic
        fun stringToFunctionInfo(string: String): FunctionInfo = when (string) {
            "ADMOB_MEDIATION_AD" -> FunctionInfo.ADMOB_MEDIATION_AD
            "JWA_WEATHER" -> FunctionInfo.JWA_WEATHER
            "GOOGLE_CMP" -> FunctionInfo.GOOGLE_CMP
            "NSADNW_AD" -> FunctionInfo.NSADNW_AD
            "GOOGLE_TREND_FOR_SEARCH" -> FunctionInfo.GOOGLE_TREND_FOR_SEARCH
            "SONY_IN_APP_UPDATE" -> FunctionInfo.SONY_IN_APP_UPDATE
            "UNKNOWN" -> FunctionInfo.UNKNOWN
            "AD_GENERATION_AD" -> FunctionInfo.AD_GENERATION_AD
            "NON_SUPPORT" -> FunctionInfo.NON_SUPPORT
            "GOOGLE_IN_APP_UPDATE" -> FunctionInfo.GOOGLE_IN_APP_UPDATE
            "WEATHER" -> FunctionInfo.WEATHER
            "TABOOLA_CONTENT" -> FunctionInfo.TABOOLA_CONTENT
            "TABOOLA_AD" -> FunctionInfo.TABOOLA_AD
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $string")
        }

        /** The disabled versions column as stored ("[3,5]"); null for a NULL column. */
        @JvmStatic
        fun stringToIntList(value: String?): List<Int>? = StartupHelper.parseTypeList(value)

        // Does a case-sensitive lookup over the six AppInfoType names handled here, e.g. "INT"
        // gives AppInfoType.INT. Any other text, including "int", throws IllegalArgumentException.
        @JvmStatic
        fun stringToAppInfoType(string: String): AppInfoType = when (string) {
            "PARAMS" -> AppInfoType.PARAMS
            "STRING" -> AppInfoType.STRING
            "INT" -> AppInfoType.INT
            "LIST" -> AppInfoType.LIST
            "FLOAT" -> AppInfoType.FLOAT
            "BOOLEAN" -> AppInfoType.BOOLEAN
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $string")
        }
    }
}
