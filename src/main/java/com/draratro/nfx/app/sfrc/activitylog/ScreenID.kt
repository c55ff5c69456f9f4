/*
 * Lists the screens that activity logging can name, each with a numeric string id and a flag that
 * marks maintenance-log screens, and derives an integer start event number from the id. Only
 * BOOKMARK_SCREEN, CATEGORY_SCREEN and MYMAGAZINE_SCREEN set the flag, and all other entries take
 * the default false.
 */
package com.draratro.nfx.app.sfrc.activitylog

@Suppress("unused")
enum class ScreenID(val id: String, val isMaintenanceLog: Boolean = false) {
    UNKNOWN("0"),

    APP_START("26"),
    APP_STOP("27"),

    INITIAL_SETUP_ACTIVITY("200"),    // 初期起動
    LICENSE_AGREEMENT_ACTIVITY("201"),
    TOS_PP_ACTIVITY("202"),
    FEED_LIST_ACTIVITY("203"),
    FEED_SELECT_ACTIVITY("204"),
    ABOUT_NEWS_SITES_ACTIVITY("205"),
    BOOKMARK_SCREEN("207", isMaintenanceLog = true),
    READ_SCREEN("208"),
    WEB_SCREEN("209"),
    IMAGE_SCREEN("210"),
    SETTINGS_ACTIVITY("211"),  // 設定画面
    ITEM_EDIT_ACTIVITY("212"),
    OVERLAY_BROWSER("213"),    // ブラウザオーバレイ
    STREAM_WIDGET_CONFIGURE("214"),    // ウィジェットアクティビティ
    NO_SETTING_FEED_LIST_ACTIVITY("215"),
    EDIT_FEED_GROUP_ACTIVITY("217"),
    CATEGORY_SCREEN("220", isMaintenanceLog = true),
    MYMAGAZINE_SCREEN("221", isMaintenanceLog = true),
    MENU_EDIT_ACTIVITY("222"),
    PREVIEW_SCREEN("223"),// プレビュー画面
    TUTORIAL_ACTIVITY("224"),// 操作説明のアクティビティ
    NOTIFICATION_VIEW("225"), // お知らせ一覧
    HISTORY_SCREEN("226"),
    MENU_SCREEN("227"),
    FOR_YOU("228"),
    JWA_WEATHER("229"),
    LARGE_AD("230"),
    WIDGET_CONFIGURE_ACTIVITY("231"),
    ;

    /**
     * Computed for each entry when it is constructed, so every id must be an integer string or
     * toInt throws. For example, "200" gives 200*2+11000 = 11400, and ids one apart end up two
     * apart.
     */
    val startEventID: Int = id.toInt() * 2 + 11000
}
