/*
 * Names the kinds of feed section, each with a string id and a section name, plus predicates that
 * pick out the feed-area, latest-area, ranking-tab and skim types. fromSectionName turns a name
 * back into a constant through a map built once from all the values.
 */
package com.draratro.nfx.app.sfrc.common

enum class SectionType(val id:String, val sectionName: String) {
    FOR_YOU("1", "for_you"),
    FEATURED_THEME("2", "featured_theme"),
    WEATHER("3", "weather"),
    RANKING_SECTION("4", "ranking"),
    DIGEST_TAB("5", "digest_tab"),
    LATEST_AREA("6", "latest_area"),
    FEED_AREA("7", "feed_area"),
    RANKING_TAB("8", "ranking_tab"),
    CAMPAIGN_RESULT("9", "campaign_result"),
    JWA_WEATHER("10", "jwa_weather"),
    UNKNOWN("0", "unknown"),
    ;

    fun isMyMagazineFeedAreaType(): Boolean = this == FEED_AREA

    fun isMyMagazineLatestType(): Boolean = this == LATEST_AREA

    fun isRankingTabType(): Boolean = this == RANKING_TAB

    /**
     * Exactly five types count as skim, FOR_YOU through DIGEST_TAB. The else branch makes every
     * other type false, including UNKNOWN and any type added later.
     */
    fun isSkimType(): Boolean =
            when (this) {
                FOR_YOU,
                FEATURED_THEME,
                WEATHER,
                RANKING_SECTION,
                SectionType.DIGEST_TAB -> true
                else -> false
            }

    companion object {
        val map = values().associateBy { it.sectionName }

        /**
         * An unmatched name gives null rather than UNKNOWN, so callers must choose their own
         * fallback.
         */
        fun fromSectionName(name : String) : SectionType? {
            return map[name]
        }
    }
}
