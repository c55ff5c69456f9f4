package com.draratro.nfx.app.sfrc.activitylog

/**
 * Each entry's id is the code string carried with the event. Omitted arguments default to not
 * maintenance, no hash and -1, so most entries only pass the id. The compiler does not reject two
 * entries with the same id, so a new entry needs an id not used above.
 */
enum class LogEvent(val id: String, val isMaintenanceLog: Boolean = false, val needHash: Boolean = false, val specificKeyPosition:Int=-1) {
    /*
       A negative specificKeyPosition value means not-specific.
    */
    START_STOP_APPLICATION_OLD("10000"),
    /**
     * This is the only OLD entry marked as a maintenance log. START_STOP_APPLICATION_OLD keeps
     * every default.
     */
    START_APPLICATION_OLD("10001", isMaintenanceLog = true),
    /**
     * The positional false here is isMaintenanceLog and equals its default. The many entries
     * written this way or with isMaintenanceLog = false behave the same as ones passing only the
     * id.
     */
    SUBSCRIBE("12001", false),
    UNSUBSCRIBE("12004", false),
    SETTINGS_SNAPSHOT("12006", false),
    SHOW_DOCUMENT("12008", false),
    SPECIAL_TRANSITION("12010", false),
    SHOW_DIALOG("12018", false),
    START_USING("12019", false),
    SHOW_RELATED_CONTENT("12020", false),
    SELECT_RELATED_CONTENT("12021", false),
    SUBSCRIBE_KEYWORD("12024", false),
    RECEIVE_PUSH_NOTIFICATION("12025", true, needHash = true, specificKeyPosition = 0),
    SELECT_PUSH_NOTIFICATION("12026", true, true, 0),
    SET_PUSH_NOTIFICATION("12027", isMaintenanceLog = false),
    SHARE_LINK_TO_EXTERNAL("12031", false),
    SHARE_LINK("12032", false),
    AB_TEST("12033", false),
    CHANGE_FONT_SIZE("12034", false),
    CHANGE_NOTAGREE("12036", false),
    SHOW_OBSOLETE_FUNCTION_LINK("12045", false),
    SELECT_WEATHER_TEMPERATURE_SETTING("12046", false),
    REGISTER_WEATHER_LOCATION("12047", false),
    SEARCH_WEATHER_LOCATION_BY_TEXT("12048", false),
    /**
     * needHash is set while specificKeyPosition stays negative, so hashing is requested with no
     * specific key position. The explicit -1 is the same as leaving it out.
     */
    LOAD_WEATHER("12050", isMaintenanceLog = true, true, -1),
    TAB_IMPRESSION("12053", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    SELECT_SWITCHER_TAB("12054", isMaintenanceLog = false),
    SELECT_EDIT_TAB_SWITCHER("12058", isMaintenanceLog = false),
    CHANGE_TAB_ORDER("12059", isMaintenanceLog = false),
    UPDATE_TAB_VISIBILITY("12060", isMaintenanceLog = false),
    TAB_ORDER_SNAPSHOT("12061", isMaintenanceLog = false),
    SHOW_COACHMARK("12064", false),
    HIDE_COACHMARK("12065", false),
    CREATE_NOTIFICATION("12066", isMaintenanceLog = false),
    UPDATE_NOTIFICATION("12067", isMaintenanceLog = false),
    DELETE_NOTIFICATION("12068", isMaintenanceLog = false),
    SUBMIT_NOTIFICATION("12069", isMaintenanceLog = false),
    NOTIFICATION_SNAPSHOT("12070", isMaintenanceLog = false),
    UPDATE_NOTICE_ICON("12071", isMaintenanceLog = false),
    RELOAD_BOTTOM("12072", isMaintenanceLog = false),
    /**
     * Positions vary per event (0, 1, 2, 3 in this list), so a position must be chosen per entry
     * and cannot be assumed to be 0.
     */
    SHOW_READ_SCREEN("12073", isMaintenanceLog = true, true, 2),
    SHOW_EXTERNAL_BROWSER("12074", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    ADD_BOOKMARK("12075", isMaintenanceLog = false),
    REMOVE_BOOKMARK("12076", isMaintenanceLog = false),
    ACK_SUBSCRIBE("12077", isMaintenanceLog = false),
    SUBSCRIBE_INPUT_URL("12082", isMaintenanceLog = false),
    REJECT_PUSH_NOTIFICATION("12084", isMaintenanceLog = false),
    WEB_PAGE_LOADED("12088", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    DELAYED_PUSH_OFFSET("12089", isMaintenanceLog = false),
    SHOW_DAILY_NOTIFICATION("12090", isMaintenanceLog = true, needHash = true, specificKeyPosition = 1),
    SELECT_DAILY_NOTIFICATION("12091", isMaintenanceLog = true, needHash = true, specificKeyPosition = 1),
    MULTI_WINDOW("12092", isMaintenanceLog = false),
    TRANSIT_TAB_FROM_INFO("12094", isMaintenanceLog = false),
    TRANSIT_TAB_FROM_WEB("12095", isMaintenanceLog = false),
    SELECT_WIDGET_POST("12097", isMaintenanceLog = false),
    SELECT_SKIM_POST("12098", isMaintenanceLog = false),
    SET_PUSH_VIBRATION("12107", isMaintenanceLog = false),
    RESTORE_APP("12108", isMaintenanceLog = false),
    APPSFLYER_START("12109", isMaintenanceLog = false),
    EXPAND_SHRINK_RANKING_CONTENTS("12112", isMaintenanceLog = false),
    SELECT_RANKING_CONTENT("12113", isMaintenanceLog = false),
    SET_PUSH_LOCKUP("12116", isMaintenanceLog = false),
    SHOW_PUSH_LOCKUP("12117", isMaintenanceLog = false),
    SHOW_HOME_BADGE("12121", isMaintenanceLog = false),
    EXTERNAL_SETTINGS_SNAPSHOT("12122", isMaintenanceLog = false),
    SHOW_READ_RANKING_CONTENT("12123", isMaintenanceLog = false),
    SELECT_READ_RANKING_CONTENT("12124", isMaintenanceLog = false),
    POPUP_BLOCK("12126", isMaintenanceLog = false),
    CREATE_SHORTCUT_ICON("12136", isMaintenanceLog = false),
    INITIAL_PUSH_SETTING("12137", isMaintenanceLog = false),
    SHOW_RANKING_NOTIFICATION("12138", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    SELECT_RANKING_NOTIFICATION("12139", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    START_BOOKMARK_VIEW("12141", isMaintenanceLog = false),
    FINISH_BOOKMARK_VIEW("12142", isMaintenanceLog = false),
    SHOW_BOOKMARK_NOTIFICATION("12144", isMaintenanceLog = false),
    SELECT_BOOKMARK_NOTIFICATION("12145", isMaintenanceLog = false),
    UPDATE_BOOKMARK_NOTIFICATION_ENABLE("12146", isMaintenanceLog = false),
    UPDATE_BOOKMARK_NOTIFICATION_TIME("12147", isMaintenanceLog = false),
    URL_BLOCK("12148", isMaintenanceLog = false),
    SHOW_PLAYWEB_SCREEN("12150", isMaintenanceLog = true, needHash = true, specificKeyPosition = 3),
    BACK_KEY_EVENT("12151", isMaintenanceLog = false),
    SHOW_CUSTOMTABS("12152", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    CREATE_TAB_SHORTCUT_ICON("12157", isMaintenanceLog = false),
    /**
     * needHash without a position takes the -1 default. SHOW_FOLLOW_UP_POST, SHOW_MENU_RANKING,
     * SHOW_MENU_POST, MEDIA_RELATED_POSTS_LOADED and SECTION_POST_IMPRESSION are declared the same
     * way.
     */
    SHOW_SKIM_POST("12158", isMaintenanceLog = true, needHash = true),
    SUBSCRIBE_FEED_GROUP("12161", isMaintenanceLog = false),
    UPDATE_FEED_GROUP("12162", isMaintenanceLog = false),
    DELETE_FEED_GROUP("12163", isMaintenanceLog = false),
    SELECT_THEME_SETTING("12170", isMaintenanceLog = false),
    SELECT_CURRENT_CONTENT_TAB("12173", isMaintenanceLog = false),
    SHOW_SPLASH_SCREEN("12174", isMaintenanceLog = false),
    UPDATE_SKIM_POST_EVENT("12175", isMaintenanceLog = false),
    CHANGE_RANKING_LOCALE("12176", isMaintenanceLog = false),
    INFLOW_SHARE_INFO("12179", isMaintenanceLog = false),
    MATCHED_REVIEW_TARGET("12191", isMaintenanceLog = false),
    SELECT_RSS_BUTTON("12192", isMaintenanceLog = false),
    SEARCH_KEYWORD("12197", isMaintenanceLog = false),
    CHANGE_WIDGET_NEWS("12198", isMaintenanceLog = false),
    TRANSIT_TAB_FROM_WIDGET("12199", isMaintenanceLog = false),
    RANKING_TAB_IMPRESSION("12200", isMaintenanceLog = false),
    REJECT_DAILY_NOTIFICATION("12201", isMaintenanceLog = false),
    INTERNAL_WEB_VIEW_TRANSITION("12202", isMaintenanceLog = false),
    SELECT_BOTTOM_NAVIGATION_BUTTON("12203", isMaintenanceLog = false),
    SHOW_KEYWORD("12204", isMaintenanceLog = false),
    SELECT_KEYWORD_SEARCH("12205", isMaintenanceLog = false),
    FOR_YOU_EXTRACT_RESULT("12206", isMaintenanceLog = false),
    FOR_YOU_AREA_IMPRESSION("12207", isMaintenanceLog = false),
    ERROR_TARGET_DISPLAYED("12211", isMaintenanceLog = false),
    SHOW_WEB_KEYWORD("12212", isMaintenanceLog = false),
    SELECT_WEB_KEYWORD("12213", isMaintenanceLog = false),
    SHOW_FOLLOW_UP_POST("12215", isMaintenanceLog = true, needHash = true),
    ERROR_SHOW_FOLLOW_UP_REASON("12216", isMaintenanceLog = false),
    SELECT_FOLLOW_UP_POST("12217", isMaintenanceLog = false),
    PUSH_FOLLOW_UP_BUTTON("12218", isMaintenanceLog = false),
    MENU_ITEM_AREA_IMPRESSION("12220", isMaintenanceLog = false),
    EDIT_MENU_ITEM_ORDER("12221", isMaintenanceLog = false),
    EDIT_MENU_ITEM_VISIBILITY("12222", isMaintenanceLog = false),
    EXPAND_SHRINK_MENU_ITEM("12223", isMaintenanceLog = false),
    SHOW_MENU_MOST_READ_TABS("12224", isMaintenanceLog = false),
    SELECT_MENU_MOST_READ_ITEM("12225", isMaintenanceLog = false),
    SELECT_MENU_MYMAGAZINE_ITEM("12226", isMaintenanceLog = false),
    MENU_INFO_LOADED("12227", isMaintenanceLog = false),
    SELECT_MENU_INFO("12228", isMaintenanceLog = false),
    SHOW_MENU_RANKING("12229", isMaintenanceLog = true, needHash = true),
    SELECT_MENU_RANKING_POST("12230", isMaintenanceLog = false),
    SELECT_MENU_RANKING_READ_MORE("12231", isMaintenanceLog = false),
    SHOW_MENU_POST("12232", isMaintenanceLog = true, needHash = true),
    SHOW_PREVIEW_SCREEN("12233", isMaintenanceLog = false),
    CLICK_MOVE_TO_TAB_BUTTON("12234", isMaintenanceLog = false),
    CHANGE_DAILY_NOTIFICATION_SETTING("12236", isMaintenanceLog = false),
    NEW_DAILY_NOTIFICATION_SNAPSHOT("12238", isMaintenanceLog = false),
    TUTORIAL_PROFILE_INFO("12239", isMaintenanceLog = false),
    TUTORIAL_CUSTOM_COMPLETED("12243", isMaintenanceLog = false),
    /**
     * Maintenance logs do not have to set needHash. The ad events below are maintenance logs that
     * keep needHash false.
     */
    MEDIA_AD_IMPRESSION("12246", isMaintenanceLog = true),
    SELECT_MEDIA_AD("12247", isMaintenanceLog = true),
    MEDIA_RELATED_POSTS_LOADED("12248", isMaintenanceLog = true, needHash = true),
    SELECT_MEDIA_RELATED_POST("12249", isMaintenanceLog = true, needHash = true, specificKeyPosition = 2),
    SHOW_NOTIFICATION_VIEW("12250", isMaintenanceLog = false),
    NOTIFICATION_VIEW_EXCLUSIVE_POST("12251", isMaintenanceLog = false),
    NOTIFICATION_VIEW_SELECT_MOST_READ("12252", isMaintenanceLog = false),
    IN_ARTICLE_AD_DATA("12253", isMaintenanceLog = false),
    SHOW_READ_SAME_CATEGORY_CONTENT("12254", isMaintenanceLog = true, needHash = true, specificKeyPosition = 0),
    SELECT_READ_SAME_CATEGORY_CONTENT("12255", isMaintenanceLog = false),
    SKIM_THEME_IMPRESSION("12256", isMaintenanceLog = false),
    SELECT_SKIM_THEME("12257", isMaintenanceLog = false),
    SHOW_OVERLAY_BROWSER("12258", isMaintenanceLog = false),
    SHOW_PLAYIMAGE_SCREEN("12260", isMaintenanceLog = false),
    SHOW_GOOGLE_IN_APP_UPDATE_DIALOG("12264", isMaintenanceLog = false),
    REJECT_GOOGLE_IN_APP_UPDATE_DIALOG("12265", isMaintenanceLog = false),
    SHOW_GOOGLE_IN_APP_UPDATE_SNACKBAR("12266", isMaintenanceLog = false),
    GOOGLE_IN_APP_UPDATE_COMPLETED("12267", isMaintenanceLog = false),
    GOOGLE_IN_APP_UPDATE_FAILED("12268", isMaintenanceLog = false),
    REJECT_SONY_IN_APP_UPDATE_DIALOG("12269", isMaintenanceLog = false),
    SECTION_POST_IMPRESSION("12271", isMaintenanceLog = true, needHash = true),
    SELECT_SECTION_POST("12272", isMaintenanceLog = false),
    SKIM_WEATHER_IMPRESSION("12273", isMaintenanceLog = false),
    SKIM_RANKING_AREA_IMPRESSION("12274", isMaintenanceLog = false),
    SKIM_DIGEST_AREA_IMPRESSION("12275", isMaintenanceLog = false),
    TRANSIT_TAB_FROM_SECTION_FOOTER("12276", isMaintenanceLog = false),
    SKIM_ALL_AREA_IMPRESSION("12277", isMaintenanceLog = false),
    SHOW_HISTORY_VIEW("12278", isMaintenanceLog = false),
    SELECT_HISTORY_FOLLOW_UP_POST("12280", isMaintenanceLog = false),
    DELETE_HISTORY_POST("12281", isMaintenanceLog = false),
    TRY_TO_SHOW_DELETED_POST("12282", isMaintenanceLog = false),
    REMOVE_DELETED_POST_IN_FORCE("12283", isMaintenanceLog = false),
    REMOVE_EXPIRED_POST_IN_FORCE("12284", isMaintenanceLog = false),
    AD_AREA_IMPRESSION("12285", isMaintenanceLog = true),
    LOAD_AD("12286", isMaintenanceLog = true),
    AD_LOADED("12287", isMaintenanceLog = true),
    AD_LOAD_FAILED("12288", isMaintenanceLog = true),
    AD_IMPRESSION("12289", isMaintenanceLog = true),
    SELECT_AD("12290", isMaintenanceLog = true),
    AD_IMPRESSION_ADMOB_LTV("12291", isMaintenanceLog = true),
    START_VIDEO_AD("12292", isMaintenanceLog = true),
    COMPLETE_VIDEO_AD("12293", isMaintenanceLog = true),
    PAUSE_VIDEO_AD("12294", isMaintenanceLog = true),
    RESUME_VIDEO_AD("12295", isMaintenanceLog = true),
    CHANGE_MUTE_VIDEO_AD("12296", isMaintenanceLog = true),
    CLOSE_READ_FOOTER_AD("12297", isMaintenanceLog = false),
    /**
     * The semicolon ends the entry list. It is required because the enum declares a member after
     * the entries.
     */
    TRANSIT_TAB_FROM_CSX_AD("12298", isMaintenanceLog = false);

    /**
     * super.toString() gives the constant name, so SUBSCRIBE prints as "SUBSCRIBE(12001)". name
     * and valueOf still use the bare constant name, so parsing toString() output back with valueOf
     * throws IllegalArgumentException.
     */
    override fun toString(): String {
        return super.toString() + "(" + id + ")"
    }
}
