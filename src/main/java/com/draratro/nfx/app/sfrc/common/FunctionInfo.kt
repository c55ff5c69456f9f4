package com.draratro.nfx.app.sfrc.common

/**
 * functionName values must stay unique, or map keeps only the last entry with that name.
 */
enum class FunctionInfo(val functionName: String) {
    UNKNOWN("unknown"),
    NON_SUPPORT("non_support"),
    TABOOLA_CONTENT("taboola_content"), TABOOLA_AD("taboola_ad"),
    AD_GENERATION_AD("adgeneration"),
    ADMOB_MEDIATION_AD("admob_mediation"),
    NSADNW_AD("nsadnw"),
    GOOGLE_TREND_FOR_SEARCH("google_trend_for_search"),
    WEATHER("weather"),
    GOOGLE_IN_APP_UPDATE("google_in_app_update"),
    SONY_IN_APP_UPDATE("sony_in_app_update"),
    JWA_WEATHER("jwa_weather"),
    GOOGLE_CMP("google_cmp")
    ;

    companion object {
        val map = values().associateBy { it.functionName }

        /** The function the server names [functionName], or null for one this version lacks. */
        fun from(functionName: String?): FunctionInfo? = map[functionName]
    }
}
