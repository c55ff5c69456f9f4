package app.database2

import androidx.room.RoomDatabase

import com.draratro.nfx.app.sfrc.common.AppInfoType
import com.draratro.nfx.app.sfrc.common.FunctionInfo

import converter.Converters

/**
 * Holds the shared Converters and one AccountEntityAdapter per entity for a single RoomDatabase.
 */
class AccountConverters(
    val database: RoomDatabase
) {
    val converters = Converters()

    // Each adapter is selected by its index.
    val functionInfoDao = AccountEntityAdapter(this, 0)
    val adInfoDao = AccountEntityAdapter(this, 1)

    val abTestVariantDao = AccountEntityAdapter(this, 2)
    val appInfoDao = AccountEntityAdapter(this, 3)

    companion object {
        // Each constant maps to its own name, so stringToFunctionInfo reverses it exactly. Because
        // the when is exhaustive, a new constant will not compile until it is added here.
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
        }

        // Matching is exact and case-sensitive. Any string that functionInfoToString does not
        // produce throws IllegalArgumentException instead of mapping to UNKNOWN.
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
            else -> throw IllegalArgumentException("Can't convert value to enum, unknown value: $string")
        }

        // Same rule for AppInfoType: only exact constant names are accepted, and anything else
        // throws.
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
