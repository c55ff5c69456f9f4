/*
 * Catalogs the layouts a feed section can use, pairing a numeric-string id and a layout name with
 * a SectionLayoutGroup that carries a per-group needPost flag. Lookup works by layout name through
 * a companion map built once from all the constants.
 */
package com.draratro.nfx.app.sfrc.common

enum class SectionLayout(val id:String, val layoutName: String, val placeType : SectionLayoutGroup) {
    /**
     * Ids run from 1 to 18 but are not declared in numeric order: 15 and 16 sit with the ranking
     * layouts, ahead of 13, 14, 17 and 18.
     */
    CAROUSEL_RECTANGLE_1_PANE("1", "carousel_rectangle_1pane", SectionLayoutGroup.CAROUSEL),
    CAROUSEL_RECTANGLE_2_PANE("2", "carousel_rectangle_2pane", SectionLayoutGroup.CAROUSEL),
    CAROUSEL_SQUARE_1_PANE("3", "carousel_square_1pane", SectionLayoutGroup.CAROUSEL),
    LIST_NO_BH_3CONTENT_2LINE("4", "list_3square_image", SectionLayoutGroup.LIST),
    LIST_BH_3CONTENT_2LINE("5", "list_bh_3square_image", SectionLayoutGroup.LIST),
    LIST_NO_BH_3CONTENT_3LINE("6", "list_3rect_image", SectionLayoutGroup.LIST),
    LIST_BH_3CONTENT_3LINE("7", "list_bh_3rect_image", SectionLayoutGroup.LIST),
    LIST_NO_BH_4CONTENT_2LINE_2AD("8", "list_4square_image_ad", SectionLayoutGroup.LIST),
    GLID_NO_BH_4CONTENT("9", "grid_2col", SectionLayoutGroup.GRID),
    GLID_BH_3CONTENT("10", "grid_bh_2col", SectionLayoutGroup.GRID),
    RANKING_GRID_NO_BH("11", "ranking_rect_image", SectionLayoutGroup.RANKING),
    RANKING_GRID_BH("12", "ranking_bh", SectionLayoutGroup.RANKING),
    RANKING_LIST_NO_BH_2LINE("15", "ranking_list_2line", SectionLayoutGroup.RANKING),
    RANKING_LIST_NO_BH_3LINE("16", "ranking_list_3line", SectionLayoutGroup.RANKING),

    ACCU_WEATHER("13", "weather", SectionLayoutGroup.ACCU_WEATHER),
    THEME_2LINE("14", "theme", SectionLayoutGroup.FLOW),
    CAMPAIGN_RESULT("17", "campaign_result", SectionLayoutGroup.CAMPAIGN),
    JWA_WEATHER("18", "jwa_weather", SectionLayoutGroup.JWA_WEATHER),
    /**
     * UNKNOWN sits in the ACCU_WEATHER group, so it reports needPost false, like the weather
     * layouts.
     */
    UNKNOWN("0", "unknown", SectionLayoutGroup.ACCU_WEATHER),
    ;

    /**
     * needPost is false only for the weather, FLOW and CAMPAIGN groups. Every other group is marked true.
     */
    enum class SectionLayoutGroup(val needPost:Boolean) {
        LIST(true),
        GRID(true),
        RANKING(true),
        CAROUSEL(true),
        ACCU_WEATHER(false),
        FLOW(false),
        JWA_WEATHER(false),
        CAMPAIGN(false),
    }

    companion object {
        /**
         * The map is keyed by layoutName, not by id, and every name is distinct, so associateBy
         * drops nothing.
         */
        val map = values().associateBy { it.layoutName }

        /**
         * Returns null, not UNKNOWN, for a name that is not in the map, and matching is exact and
         * case-sensitive.
         */
        fun fromLayoutName(name : String) : SectionLayout? {
            return map[name]
        }
    }
}
