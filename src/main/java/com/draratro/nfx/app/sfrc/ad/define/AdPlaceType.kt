/*
 * Enumerates ad placements. Each one carries a string log id, a config key, whether it is managed
 * by news id or by post id, whether a news id may be set on it, and whether it belongs to the read
 * group. In these entries, isRead is true for exactly the POST_ID entries. The companion resolves
 * a placement from its key and lists the read placements.
 */
package com.draratro.nfx.app.sfrc.ad.define

enum class AdPlaceType(
        val logId: String,
        val adInfoKey: String,
        val managementType: ManagementType,
        val canSetNewsId: Boolean,
        val isRead: Boolean
) {
    /**
     * SKIM is the only entry with canSetNewsId set to true.
     */
    SKIM("1", "skim", ManagementType.NEWS_ID, true, false),
    RANKING("2", "ranking", ManagementType.NEWS_ID, false, false),
    RANKING_INTERSPACE("3", "ranking_interspace", ManagementType.NEWS_ID, false, false),
    SEARCH_RESULT("4", "search_result", ManagementType.NEWS_ID, false, false),
    ALL_TAB_LATEST("5", "all_tab_latest", ManagementType.NEWS_ID, false, false),
    ALL_TAB_INTERSPACE("6", "all_tab_interspace", ManagementType.NEWS_ID, false, false),
    /**
     * From here through READ_FOOTER, every entry is POST_ID with isRead set to true. Any other
     * entry keeps both the NEWS_ID type and isRead false.
     */
    READ_TOP("7", "read_top", ManagementType.POST_ID, false, true),
    READ_IN_ARTICLE("8", "read_in_article", ManagementType.POST_ID, false, true),
    READ_BELOW_ARTICLE("9", "read_below_article", ManagementType.POST_ID, false, true),
    READ_INTERSPACE("10", "read_interspace", ManagementType.POST_ID, false, true),
    READ_RELATED("11", "read_related", ManagementType.POST_ID, false, true),
    READ_SAME_CATEGORY("12", "read_same_category", ManagementType.POST_ID, false, true),
    READ_FOOTER("13", "read_footer", ManagementType.POST_ID, false, true),
    NOTIFICATION_VIEW_NOTIFICATIONS("14", "notification_view_notifications", ManagementType.NEWS_ID, false, false),
    NOTIFICATION_VIEW_MANY_READ("15", "notification_view_many_read", ManagementType.NEWS_ID, false, false),
    NOTIFICATION_VIEW_LATEST("16", "notification_view_latest", ManagementType.NEWS_ID, false, false),
    NOTIFICATION_VIEW_INTERSPACE("17", "notification_view_interspace", ManagementType.NEWS_ID, false, false),
    WEATHER_VIEW_INTERSPACE("18", "weather_view_interspace", ManagementType.NEWS_ID, false, false),
    WEATHER_VIEW_FOOTER("19", "weather_view_footer", ManagementType.NEWS_ID, false, false),
    WEATHER_VIEW_COLLAPSIBLE_FOOTER("20", "weather_view_collapsible_footer", ManagementType.NEWS_ID, false, false),
    INTERSTITIAL("21", "interstitial", ManagementType.NEWS_ID, false, false),
    APP_OPEN("22", "app_open", ManagementType.NEWS_ID, false, false)
    ;

    enum class ManagementType {
        NEWS_ID,
        POST_ID
    }

    companion object {
        /**
         * This map is built once, when the class is first loaded. A key that is not listed here
         * gives null, and a duplicate key would keep only the later entry.
         */
        val typeByAdInfoKey = AdPlaceType.values().associateBy { it.adInfoKey }

        /**
         * This is a getter, so each access filters values() again and returns a new list. Here
         * that list holds the seven entries from READ_TOP to READ_FOOTER.
         */
        val listReadTypes: List<AdPlaceType>
            get() = values().filter { it.isRead }
    }
}
