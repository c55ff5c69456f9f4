/*
 * Enumerates ad service types, each with a log id, a service name, the FunctionInfo it depends on
 * and three private flags. The flags cover image background color, ad timeout and multiple ads.
 * Callers read the flags through the accessor functions and look up a type by name through
 * typeByAdInfoServiceName. The log ids are not contiguous, so they cannot be used as array
 * positions.
 */
package com.draratro.nfx.app.sfrc.common

enum class AdServiceType(
        val logParamId: String,
        val adInfoServiceName: String,
        val functionInfo: FunctionInfo,
        private val needImageBackGroundColor: Boolean,
        private val enableAdTimeout: Boolean,
        private val isSupportMultiple: Boolean
) {
    UNKNOWN("0", "unknown", FunctionInfo.UNKNOWN, false, false, false),
    CSX("1", "csx", FunctionInfo.NON_SUPPORT, false, false, false),
    ADGENERATION("5", "adgeneration", FunctionInfo.AD_GENERATION_AD, true, true, false),
    ADMOB_MEDIATION("8", "admob_mediation", FunctionInfo.ADMOB_MEDIATION_AD, false, true, false),
    NSADNW("9", "nsadnw", FunctionInfo.NSADNW_AD, true, true, false),
    /**
     * Three entries share this line. All three use TABOOLA_AD and have the timeout off, and only
     * TABOOLA_CAROUSEL supports multiple ads.
     */
    TABOOLA("10", "taboola", FunctionInfo.TABOOLA_AD, false, false, false), TABOOLA_DIRECT_SOLD("11", "taboola_direct_sold", FunctionInfo.TABOOLA_AD, false, false, false), TABOOLA_CAROUSEL("12", "taboola_carousel", FunctionInfo.TABOOLA_AD, false, false, true),
    /**
     * Besides TABOOLA_CAROUSEL, this is the only entry with isSupportMultiple set to true. It also
     * needs an image background color and uses the timeout.
     */
    NSADNW_CAROUSEL("13", "nsadnw_carousel", FunctionInfo.NSADNW_AD, true, true, true),
    ADMOB_BANNER("14", "admob_banner", FunctionInfo.ADMOB_MEDIATION_AD, false, true, false),
    ADMOB_RECT("15", "admob_rectangle", FunctionInfo.ADMOB_MEDIATION_AD, false, true, false),
    ADMOB_ADAPTIVE("16", "admob_adaptive", FunctionInfo.ADMOB_MEDIATION_AD, false, true, false),
    ADGENERATION_BANNER("17", "adgen_banner", FunctionInfo.AD_GENERATION_AD, false, true, false),
    ADGENERATION_RECT("18", "adgen_rectangle", FunctionInfo.AD_GENERATION_AD, false, true, false),
    ADGEN_LARGE("19", "adgen_large", FunctionInfo.AD_GENERATION_AD, false, true, false),
    ADMOB_LARGE("20", "admob_mediation_large", FunctionInfo.ADMOB_MEDIATION_AD, false, true, false),
    NSADNW_LARGE("21", "nsadnw_large", FunctionInfo.NSADNW_AD, false, true, false),
    // native banner の制約は Native 広告と同じ
    ADGEN_NATIVE_BANNER("22", "adgen_native_banner", FunctionInfo.AD_GENERATION_AD, true, true, false),
    /**
     * The native banner entries differ in one way: the ADGEN and NSADNW ones need an image
     * background color, and the ADMOB one does not.
     */
    ADMOB_NATIVE_BANNER("23", "admob_mediation_native_banner", FunctionInfo.ADMOB_MEDIATION_AD, false, true, false),
    NSADNW_NATIVE_BANNER("24", "nsadnw_native_banner", FunctionInfo.NSADNW_AD, true, true, false)
    ;

    /**
     * The flags are private constructor values, so these three functions are the only way to read
     * them.
     */
    fun needImageBackGroundColor() = needImageBackGroundColor
    fun enableAdTimeout() = enableAdTimeout
    fun isSupportMultiple() = isSupportMultiple

    companion object {
        /**
         * This is a HashMap filled once, in declaration order. A duplicate service name would keep
         * the later entry, and a name that is not listed returns null. The map is public and
         * mutable, so any change to it is seen by every caller.
         */
        val typeByAdInfoServiceName: HashMap<String, AdServiceType> = hashMapOf<String, AdServiceType>()
                .also { map -> AdServiceType.values().forEach { map[it.adInfoServiceName] = it } }
    }
}
