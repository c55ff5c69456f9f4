/*
 * Maps each user action to a fixed string ID: every constant passes a five-digit ID starting with
 * "13" to the constructor, which stores it in the final field id, and callers read it back with
 * getId. The IDs rise strictly from the top of the list to the bottom, so no two constants share
 * one. toString joins the constant's name and its ID, so its result is not the bare ID; use getId
 * when only the ID is wanted.
 */
package com.draratro.nfx.app.sfrc.activitylog;

/**
 * ログの内部IDを定義する
 */
public enum ActionLog {
	/**
	 * UNKNOWN holds 13000, the lowest ID here; every other constant's ID is above it.
	 */
	UNKNOWN                                                   ("13000"),
    /**
     * The action-bar constants do not take consecutive IDs (13009, then 13017 to 13019, then
     * 13021), because each ID is a fixed value passed to the constructor and is never computed
     * from the declaration order.
     */
    TAP_ACTIONBAR_CARET                                    ("13009"),
    TAP_ACTIONBAR_WEB_BACK                                 ("13017"),
    TAP_ACTIONBAR_WEB_FORWARD                              ("13018"),
    TAP_ACTIONBAR_WEB_RELOAD                               ("13019"),
	TAP_ACTIONBAR_WEB_OPEN_BROWSER                         ("13021"),
    /**
     * The share-list IDs run from 13035 to 13041 but skip 13037, so one constant's ID cannot be
     * found by adding an offset to another's.
     */
    TAP_SHARE_LIST_FACEBOOK                                ("13035"),
	TAP_SHARE_LIST_TWITTER                                 ("13036"),
	TAP_SHARE_LIST_VKONTAKTE                               ("13038"),
	TAP_SHARE_LIST_LINE                                    ("13039"),
	TAP_SHARE_LIST_RECENT                                  ("13040"),
	TAP_SHARE_LIST_OTHER                                   ("13041"),
    /**
     * ordinal() and values() follow the source order, not the IDs; moving a constant changes its
     * ordinal but leaves its getId result unchanged.
     */
    TAP_SETTING_OTHERS                                     ("13059"),
    TAP_SETTINGS_USER_LOG                                  ("13062"),
    TAP_SETTINGS_APP_WIDGET_INTERVAL                       ("13063"),
    BACK_TO_TOP_TAB                                        ("13065"),
    TAP_WEB_RELOAD                                         ("13066"),
    TAP_READ_POSTTITLE                                     ("13068"),
    TAP_READ_READMORE                                      ("13069"),
    /**
     * The six update-answer constants pair up by suffix: the TOS, PP and TOS_AND_PP agree IDs are
     * 13072 to 13074 and the matching disagree IDs are 13075 to 13077 in the same order, so each
     * disagree ID is its agree ID plus 3.
     */
    TAP_TOS_UPDATE_AGREE                                   ("13072"),
    TAP_PP_UPDATE_AGREE                                    ("13073"),
    TAP_TOS_AND_PP_UPDATE_AGREE                            ("13074"),
    TAP_TOS_UPDATE_DISAGREE                                ("13075"),
    TAP_PP_UPDATE_DISAGREE                                 ("13076"),
    TAP_TOS_AND_PP_UPDATE_DISAGREE                         ("13077"),
    TAP_LOCKUP_POSITIVE_BUTTON                             ("13078"),
    TAP_LOCKUP_NEGATIVE_BUTTON                             ("13079"),
    TAP_RANKING_CATEGORY_NEXT_BUTTON                       ("13084"),
    TAP_RANKING_CATEGORY_PREV_BUTTON                       ("13085"),
    TAP_SETTING_BOOKMARK                                   ("13086"),
    TAP_SETTING_BOOKMARK_AUTO_DELETE                       ("13087"),
    TAP_EXCEED_BOOKMARK_CHECKBOX                           ("13088"),
    TAP_EXCEED_BOOKMARK_POSITIVE_BUTTON                    ("13089"),
    TAP_EXCEED_BOOKMARK_NEGATIVE_BUTTON                    ("13090"),
    TAP_SKIM_BOOKMARK_BUTTON                               ("13093"),
    TAP_READ_UPPER_BOOKMARK_BUTTON                         ("13094"),
    TAP_READ_RANKING_BOOKMARK_BUTTON                       ("13097"),
    TAP_EDIT_GROUP_BUTTON                                  ("13107"),
    TAP_CREATE_GROUP_BUTTON                                ("13109"),
    TAP_REMOVE_FEED_BUTTON                                 ("13110"),
    TAP_UNCHECK_ALL_BUTTON_IN_EDIT_GROUP_SCREEN            ("13111"),
    TAP_CHECK_BOX_IN_EDIT_GROUP_SCREEN                     ("13112"),
    TAP_GROUP_IN_SELECT_GROUP_DIALOG                       ("13113"),
    TAP_NEW_GROUP_IN_SELECT_GROUP_DIALOG                   ("13114"),
    TAP_RANKING_REGION_SWITCHER_BUTTON                     ("13121"),
    /**
     * The pre-review answers take 13122 to 13124 and the review answers 13125 to 13127, one ID per
     * choice.
     */
    TAP_PRE_REVIEW_YES                                     ("13122"),
    TAP_PRE_REVIEW_NO                                      ("13123"),
    TAP_PRE_REVIEW_UNKNOWN                                 ("13124"),
    TAP_REVIEW_YES                                         ("13125"),
    TAP_REVIEW_LATER                                       ("13126"),
    TAP_REVIEW_REFUSE_AFTER_THIS                           ("13127"),
    /**
     * Widget taps sit in two ranges: the app-widget IDs 13131 to 13133 here and the simple and
     * stream widget IDs 13174 to 13179 further down.
     */
    TAP_APP_WIDGET_NEWS_NAME                               ("13131"),
    TAP_APP_WIDGET_UPDATE_BUTTON                           ("13132"),
    TAP_APP_WIDGET_SETTING_BUTTON                          ("13133"),
    TAP_UNOFFICIAL_FEED_RECOMMEND_BUTTON                   ("13134"),
    TAP_UNOFFICIAL_FEED_SELECT_LINK                        ("13135"),
    TAP_UNOFFICIAL_FEED_SITE_LINK                          ("13136"),
    TAP_WIDGET_WEATHER_REGISTRATION                        ("13137"),
    TAP_WIDGET_WEATHER_AREA                                ("13138"),
    TAP_READ_FOOTER_BOOKMARK                               ("13139"),
    TAP_READ_FOOTER_SHARE_RECENT                           ("13140"),
    TAP_READ_FOOTER_SHARE                                  ("13141"),
    TAP_WEB_FOOTER_SHARE                                   ("13142"),
    TAP_WEB_FOOTER_SHARE_RECENT                            ("13143"),
    TAP_WEB_FOOTER_BOOKMARK                                ("13144"),
    TAP_MENU_MYMAGAZINE_RSS_TAB_SHORTCUT                   ("13147"),
    TAP_MENU_MYMAGAZINE_EMPTY_MESSAGE                      ("13148"),
    TAP_MOVE_TO_CATEGORY_DEFAULT_TAB                       ("13149"),
    TAP_TUTORIAL_FINISH                                    ("13150"),
    TAP_TUTORIAL_SKIP_CANCEL                               ("13151"),
    TAP_TUTORIAL_SKIP_OK                                   ("13152"),
    TAP_OOBE_START                                         ("13153"),
    TAP_READ_OPEN_ORIGINAL_SITE                            ("13154"),
    TAP_THEME_SEARCH                                       ("13155"),
    TAP_READ_FONT_SIZE_BUTTON                              ("13156"),
    TAP_READ_RELATED_POST_BOOKMARK_BUTTON                  ("13157"),
    TAP_READ_SAME_CATEGORY_POST_BOOKMARK_BUTTON            ("13158"),
    TAP_SHORTCUT_RANKING_DESCRIPTION_OK                    ("13159"),
    TAP_SHORTCUT_RANKING_DESCRIPTION_CANCEL_BUTTON         ("13160"),
    TAP_SHORTCUT_RANKING_DESCRIPTION_CANCEL_OUTSIDE        ("13161"),
    TAP_THEME_CHANGE_BUTTON                                ("13162"),
    TAP_GOOGLE_APP_UPDATE_RUN_BUTTON                       ("13163"),
    TAP_GOOGLE_APP_UPDATE_CANCEL_BUTTON                    ("13164"),
    TAP_GOOGLE_APP_UPDATE_OK_BUTTON                        ("13165"),
    TAP_SONY_APP_UPDATE_RUN_BUTTON                         ("13166"),
    TAP_SONY_APP_UPDATE_CANCEL_BUTTON                      ("13167"),
    /**
     * Each weather tap has a LONG_TAP twin with the next ID: 13168 and 13169 for the registration,
     * 13170 and 13171 for the area.
     */
    TAP_SKIM_WEATHER_REGISTRATION                          ("13168"),
    LONG_TAP_SKIM_WEATHER_REGISTRATION                     ("13169"),
    TAP_SKIM_WEATHER_AREA                                  ("13170"),
    LONG_TAP_SKIM_WEATHER_AREA                             ("13171"),
    /**
     * The two snackbar removal constants end the first run at 13173, and the block after the
     * comment below picks up at 13174 with no gap.
     */
    TAP_REMOVE_DELETED_POST_IN_FORCE_SNACKBAR              ("13172"),
    TAP_REMOVE_EXPIRED_POST_IN_FORCE_SNACKBAR              ("13173"),
    // Actions the screens log beyond the list above.
    TAP_APP_SIMPLE_WIDGET_NEWS_NAME                        ("13174"),
    /**
     * From 13174 to 13222 the IDs are consecutive, one per constant, so keeping the ascending
     * order means the next constant added takes 13223.
     */
    TAP_APP_SIMPLE_WIDGET_READ_MORE                        ("13175"),
    TAP_APP_SIMPLE_WIDGET_WEATHER_AREA                     ("13176"),
    TAP_APP_STREAM_WIDGET_NEWS_NAME                        ("13177"),
    TAP_APP_STREAM_WIDGET_READ_MORE                        ("13178"),
    TAP_APP_STREAM_WIDGET_WEATHER_AREA                     ("13179"),
    TAP_CAMPAIGN_APPLY_FEEDBACK_DIALOG_CLOSE               ("13180"),
    TAP_CAMPAIGN_APPLY_FEEDBACK_DIALOG_CLOSE_OUTSIDE       ("13181"),
    TAP_CAMPAIGN_APPLY_FEEDBACK_DIALOG_NEXT                ("13182"),
    TAP_CAMPAIGN_RESULT_BANNER_CLOSE                       ("13183"),
    TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_CLOSE("13184"),
    TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_CLOSE_OUTSIDE("13185"),
    TAP_CAMPAIGN_RESULT_BANNER_CLOSE_DESCRIPTION_DIALOG_OPEN("13186"),
    TAP_DAILY_CAMPAIGN_SNACK_BAR_DETAIL                    ("13187"),
    TAP_JWA_WEATHER_OOBE_LOCATION_GPS                      ("13188"),
    TAP_JWA_WEATHER_OOBE_LOCATION_LIST                     ("13189"),
    TAP_MENU_CLOSE                                         ("13190"),
    TAP_NOTIFICATION_PRE_OPT_IN_DIALOG_NEXT_BUTTON         ("13191"),
    TAP_READ_ADD_NG_KEYWORD                                ("13192"),
    TAP_SELF_UPDATE_CANCEL_BUTTON                          ("13193"),
    TAP_SELF_UPDATE_RUN_BUTTON                             ("13194"),
    TAP_SETTINGS_DATA_TRANSTER_HELP                        ("13195"),
    TAP_SETTINGS_OPML_EXPORT                               ("13196"),
    TAP_SETTING_BOOKMARK_NOTIFICATION                      ("13197"),
    TAP_SETTING_CAMPAIGN_ENTRY                             ("13198"),
    TAP_SETTING_CAMPAIGN_RESULT                            ("13199"),
    TAP_SETTING_CUSTOM_NOTIFICATION                        ("13200"),
    TAP_SETTING_DAILY_CAMPAIGN                             ("13201"),
    TAP_SETTING_DAILY_NOTIFICATION                         ("13202"),
    TAP_SETTING_DETAILS                                    ("13203"),
    TAP_SETTING_FEEDBACK                                   ("13204"),
    TAP_SETTING_FONT_SIZE                                  ("13205"),
    TAP_SETTING_HELP                                       ("13206"),
    TAP_SETTING_INFO                                       ("13207"),
    TAP_SETTING_NG_KEYWORD_DIALOG_NEGATIVE                 ("13208"),
    TAP_SETTING_PUSH_NOTIFICATION                          ("13209"),
    TAP_SETTING_TAG_EDIT                                   ("13210"),
    TAP_SETTING_THEME                                      ("13211"),
    TAP_SETTING_WEATHER_NOTIFICATION                       ("13212"),
    /**
     * The settings weather places are numbered 1 and 2 (13213 and 13214), while the widget setting
     * has only place 1, at 13222.
     */
    TAP_SETTING_WEATHER_PLACE_1                            ("13213"),
    TAP_SETTING_WEATHER_PLACE_2                            ("13214"),
    TAP_SHARE_BUTTON_RECENT                                ("13215"),
    TAP_SHARE_LIST_GOOGLEPLUS                              ("13216"),
    TAP_TARGET_CONTENT_CLOSE_DIALOG_CANCEL                 ("13217"),
    TAP_TARGET_CONTENT_CLOSE_DIALOG_OK                     ("13218"),
    TAP_TEXT_SELECTION_SHOW                                ("13219"),
    TAP_WIDGET_SETTING_APP_WIDGET_INTERVAL                 ("13220"),
    TAP_WIDGET_SETTING_IMAGE_SIZE                          ("13221"),
    /**
     * The semicolon after the last constant ends the constant list; a constant appended after this
     * one needs the semicolon moved to it and a comma left here.
     */
    TAP_WIDGET_SETTING_WEATHER_PLACE_1                     ("13222");

	/**
	 * Set once in the constructor and never reassigned, so a constant's ID is fixed for the life
	 * of the process.
	 */
	private final String id;

	/**
	 * Enum constructors can only be invoked by the constant declarations above, so the set of IDs
	 * is exactly the list in this file.
	 */
	private ActionLog(String id) {
		this.id = id;
	}

	/**
	 * Returns the string ID as given, for example "13009" for TAP_ACTIONBAR_CARET; no method here
	 * maps an ID string back to a constant, so that needs a scan of values().
	 */
	public String getId() {
		return id;
	}

	/**
	 * Starts from Enum's toString, which gives the constant's name, then appends the ID in
	 * parentheses, so TAP_ACTIONBAR_CARET becomes "TAP_ACTIONBAR_CARET(13009)".
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
    	sb.append('(');
    	sb.append(id);
    	sb.append(')');
		return sb.toString();
	}
}
