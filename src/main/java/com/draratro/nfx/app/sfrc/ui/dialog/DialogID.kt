/*
 * Gives each dialog an integer code and a shouldSendLog flag, which defaults to false. The codes
 * fall in bands: -1 for unknown, 1 to 170 for ordinary dialogs, 10000 and up for progress dialogs,
 * and 20000 and up for error dialogs. No two constants in the list share a code, so each code
 * picks out one constant.
 */
package com.draratro.nfx.app.sfrc.ui.dialog

/**
 * Both properties are var on enum singletons, so assigning one changes it for every user of that
 * constant.
 */
enum class DialogID(
    var value: Int,
    var shouldSendLog: Boolean = false
) {
    UNKNOWN(-1),
    /**
     * The progress codes run from 10000 to 10002, and none of them sets the log flag.
     */
    PROGRESS(10000),
    PROGRESS_REGISTER_FEED(10001),
    PROGRESS_NPAM_AUTH(10002),
    /**
     * The error codes skip 20002, and they also leave the log flag false.
     */
    ERROR_MESSAGE(20000),
    ERROR_FINISH(20001),
    ERROR_MARKET(20003),
    /**
     * The codes here are sparse, for example 1, 3, 4, 5, 16. Codes below 41 leave the log flag
     * false, except 28 and 39.
     */
    INITIAL_SELECT_LANGUAGE(1),
    INITIAL_EXIT(3),
    INITIAL_TOS(4),
    INITIAL_PP(5),
    HEADLINE_INVALID_FEED(16),
    READVIEW_SUBSCRIBE_RELATED_FEED(27),
    SETTINGS_CLEAR_CACHE(28, true),
    SETTINGS_USER_LOG_CONFIRMATION(30),
    SETTINGS_TOS(35),
    SETTINGS_PP(36),
    SETTINGS_NOTIFICATION(39, true),
    NOTIFICATION_FIRST_SETTING(40),
    /**
     * From code 41 to the end, every constant sets shouldSendLog to true.
     */
    NOTIFICATION_FEED_SELECT(41, true),
    NOTIFICATION_TIME_SELECT(42, true),
    CHANGE_TEXT_SIZE(48, true),
    SHARE_URL(49, true),
    SUBSCRIBE_EXTERNAL_URL(50, true),
    PLAYVIEW_SUBSCRIBE_FEED(55, true),
    SHARE_URL_EXTERNAL(67, true),
    SETTINGS_CONFIRM_REMOVE_NOTIFICATION(83, true),
    NOTIFICATION_SETTING_FOR_UPDATED_USER(84, true),
    OBSOLETE_FUNCTION(86, true),
    WEATHER_SELECT_CITY(87, true),
    WEATHER_LOCATION_CONFIRMATION(88, true),
    WEATHER_INPUT_CITY(89, true),
    EXCEED_MAX_KEYWORD_NUM(90, true),
    EXCEED_MAX_KEYWORD_TEXT_LENGTH(92, true),
    TAB_PROMOTION(97, true),
    TAB_TOS_PP_EXIT(98, true),
    NOTIFICATION_FORCE_MODIFIED(99, true),
    ITEM_EDIT_REMOVE_FEED(100, true),
    EXCEED_MAX_URL_LENGTH(101, true),
    UPDATE_TOS(102, true),
    UPDATE_PP(103, true),
    UPDATE_TOS_AND_PP(104, true),
    UPDATE_TOS_DESCRIPTION(105, true),
    UPDATE_PP_DESCRIPTION(106, true),
    NOTIFICATION_CONFIRM(110, true),
    RANKING_NOTIFICATION_LAUNCHED_CONFIRM(111, true),
    EXCEED_MAX_BOOKMARK_NUM(112, true),
    BOOKMARK_NOTIFICATION_TIME_SELECT(113, true),
    /**
     * Codes 114 to 117, 121, 123 and 124 have no constant.
     */
    DUPLICATED_FEED_GROUP_NAME(118, true),
    EXCEED_MAX_FEED_NUM(119, true),
    EXCEED_MAX_GROUP_NUM(120, true),
    FOLLOW_DIALOG_BY_END_POINT(122, true),
    RANKING_NOTIFICATION_SETTING(125, true),
    PRE_REVIEW(126, true),
    REVIEW(127, true),
    UNOFFICIAL_REGISTER(128, true),
    UPDATE_PP_FOR_GDPR(129, true),
    UPDATE_TOS_AND_PP_FOR_GDPR(130, true),
    OOBE_PP_FOR_GDPR(131, true),
    SETTINGS_PP_AGREE_FOR_GDPR(132, true),
    TUTORIAL_SKIP_CONFIRMATION(134, true),
    SHORTCUT_RANKING_DESCRIPTION(135, true),
    SHORTCUT_RANKING_MAKING(136, true),
    CHANGE_THEME(137, true),
    THEME_CONFIRM(138, true),
    SONY_APP_UPDATE(139, true),
    DELETE_HISTORY_POST(140, true),
    DELETED_POST(141, true),
    REMOVE_DELETED_POST_IN_FORCE(142, true),
    REMOVE_EXPIRED_POST_IN_FORCE(143, true),
    /**
     * Dialogs the code names without a code of their own; they take the codes after the last one.
     */
    ADDFEEDS_KEYWORD_CHANNEL(144, true),
    /**
     * From 144 onward the codes rise by exactly one per constant, in alphabetical order of name.
     */
    ADDFEEDS_SUBSCRIBE_EXPLANATION(145, true),
    APP_EXIT_CONFIRMATION_DIALOG(146, true),
    CAMPAIGN_APPLY_FEEDBACK_DIALOG(147, true),
    CAMPAIGN_RESULT_BANNER_CLOSE_DIALOG(148, true),
    CONFIRM_REPLACE_CONTENT(149, true),
    DELETE_ALL_BOOKMARK_POST(150, true),
    DELETE_ALL_HISTORY_POST(151, true),
    FORCE_DARK_THEME(152, true),
    JWA_WEATHER_SELECT_CITY(153, true),
    NOTIFICATION_PRE_OPT_IN_DIALOG(154, true),
    OPML_IMPORT(155, true),
    SELECT_NG_WORD(156, true),
    SELF_UPDATE(157, true),
    SEN_IN_INCIDENT_SITUATION(158, true),
    SERVICE_DISCONTINUED(159, true),
    SETTINGS_CLEAR_FAVORITE(160, true),
    SETTINGS_INVALID_FEED(161, true),
    SETTINGS_LOG_OUT(162, true),
    SETTINGS_REMOVE_MULTIPLE_SERVICES(163, true),
    SETTINGS_REMOVE_SINGLE_SERVICE(164, true),
    SETTINGS_RESET_TRIAL(165, true),
    SETTINGS_TERMINATE_USER(166, true),
    SKIM_CONTEXT_MENU(167, true),
    SMART_POPUP(168, true),
    TARGET_CONTENT_CLOSE_DIALOG(169, true),
    /**
     * 170 is the highest code below 10000, so a dialog added to this block would take 171.
     */
    WIDGET_PUT_DIALOG(170, true)
}
