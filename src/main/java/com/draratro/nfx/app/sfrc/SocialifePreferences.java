/*
 * Persists the app's settings and state in one shared-preferences file, turning typed getters and
 * setters into reads and writes of named keys. Every key is a PreferenceKey whose stored name and
 * default come from the PrefKey or DeprecatedPrefKey enums, or from a one-off key built for terms
 * agreements. The protected read and write helpers near the end do all the storage: they fall back
 * to the key's default, log each access and commit each write at once. The preferences object and
 * its editor are static, so all instances share the handles set by the last Context constructor,
 * which must have run before any read or write. That constructor reads the stored preference and
 * client versions, migrates the setup status, decides whether upgrade steps are due, and then
 * stamps the current versions. The widget map, the last weather item and the extra push item are
 * stored as JSON text, and menu and locale lists as comma-joined text.
 */
package com.draratro.nfx.app.sfrc;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.account.SetupStatus;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;
import com.draratro.nfx.app.sfrc.weather.model.WeatherItem;
import com.draratro.nfx.app.sfrc.push.ExtraPushItem;
import com.draratro.nfx.app.sfrc.util.AppLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SocialifePreferences {
	/**
	 * Upgrade steps, each tied to the preference version it brings an install up to.
	 * isTargetUpdate reports a step as due while the version read at start-up is below the step's
	 * number. CURRENT_VERSION is what the constructor stores afterwards, so a new step needs
	 * CURRENT_VERSION raised to its number; otherwise installs already at the old current version
	 * never see it as due.
	 */
	public enum PrefVersion {
		TAB_UI_LAUNCHED(1),
		APP_TOKEN_CLEARED(2),
		;
		public static final int CURRENT_VERSION = 2;
		final int version;
		private PrefVersion(int version){
			this.version = version;
		}
	}
	/**
	 * Static, so every instance reads and writes through the handles set by the most recent
	 * Context constructor.
	 */
	private static SharedPreferences preferences;
	/**
	 * One editor is reused for all writes, and each write helper commits right after its put, so
	 * no change waits on a later call.
	 */
	private static SharedPreferences.Editor editor;

	/**
	 * Computed once in the constructor from the version read before it is overwritten; later saves
	 * do not change it.
	 */
	private boolean targetUpdate = false;
	/**
	 * Becomes true only when migrateSetupStatus writes a setup status while this instance is being
	 * constructed.
	 */
	private boolean statusInitialized = false;
	
	/**
	 * The stored preference version as read at construction, before savePreferenceVersion replaces
	 * it; a fresh file gives 0, the key's default.
	 */
	private int preferenceVersion;

	/**
	 * Leaves the static preference handles untouched, so an instance made this way uses whatever
	 * an earlier Context constructor set.
	 */
	SocialifePreferences() {
		super();
	}

	/**
	 * Every key the current code reads or writes, with the name it is stored under and the default
	 * a read returns when the key is absent. The read helpers parse the default from its text, so
	 * the default's type must suit the reader used: int and long keys need numeric defaults and
	 * boolean keys a Boolean. A long key may be declared with an int literal such as 0.
	 */
	public enum PrefKey implements PreferenceKey {

		KEY_PREFERENCE_VERSION("app_preference_version", 0),
		KEY_CLIENT_VERSION("app_client_version", 0),

		// device_id
		KEY_DEVICE_ID("device_id", ""),
		// setup_status (SetupStatus)
                KEY_SETUP_STATUS("setup_status", ""),

		KEY_APP_INSTALLATION_VERSION("app_installation_verison", ""),
		KEY_VERSION_TERMS("text_version_terms", 0),
		KEY_VERSION_PRIVACY("text_version_privacy", 0),
		KEY_VERSION_WELCOME("text_version_welcome", 0),
		KEY_VERSION_PROMOTION("text_version_promotion", 0),

		KEY_USER_ATTRIBUTES_LANGUAGE("user_attributes_language", ""),
		KEY_USER_ATTRIBUTES_COUNTRY("user_attributes_country", ""),

		KEY_SHOW_COACHMARK_TAB_SWIPE("show_coachmark_tab_swipe", true),
		KEY_SHOW_COACHMARK_NEWS_ATTENTION("show_coachmark_news_attention", true),
		KEY_SHOW_COACHMARK_MY_MAGAZINE_ATTENTION("show_coachmark_my_magazine_attention", true),
		KEY_SHOW_COACHMARK_READ_SWIPE("show_coachmark_read_swipe", true),
		KEY_SHOW_BOOKMARK_DIALOG("show_bookmark_dialog", true),
		KEY_SHOW_NOTIFICATION_SETTING("show_notification_setting", true),

		KEY_TEXT_SIZE("text_size", 1),
		KEY_CHANGE_COUNTRY_AND_LANGUAGE("preferences_change_country_and_lang", ""),

		// userlog
		KEY_USER_LOG_ENABLED("preference_user_log_enabled", false),
		KEY_USER_LOG_CLIENT_ID("preference_user_log_client_id", ""),

		// userlog request counter
		KEY_USER_LOG_COUNTER("preference_user_log_counter", 0),

		// Widget update interval.
		KEY_WIDGET_UPDATE_INTERVAL("preferences_widget_update_interval", "10800000"),

		// stream widget map widget_id<->feed_id
		KEY_STREAM_WIDGET_WID_MAP("stream_widget_widget_id_map_", ""),
		KEY_STREAM_WIDGET_FID_MAP("stream_widget_feed_id_map_", ""),

		// weather location history
		KEY_WEATHER_LOCATION_HISTORY("preferences_weather_location_history", ""),

		 // 最後に表示した天気アイテム
		KEY_WEATHER_RECENT_WEATHER_ITEM("preferences_weather_recent_weather_item", ""),

		// share external recent app data
		KEY_SHARE_RECENT_LIST_PACKAGE("preferences_share_external_recent", ""),
		KEY_SHARE_RECENT_LIST_CLASSNAME("preferences_share_external_recent_classname", ""),

		// recent share bar
		KEY_SHARE_RECENT_BAR_PACKAGE("preferences_share_recent_bar_package", ""),
		KEY_SHARE_RECENT_BAR_CLASSNAME("preferences_share_recent_bar_classname", ""),

		// new post notification item list
		KEY_NEW_POST_NOTIFICATION_ITEM_LIST("preference_notification_item_list", ""),

		KEY_NOTIFICATION_TIMER_UPDATE("preference_notification_timer_update", 0),

		KEY_APPLICATION_NUMBER_OF_START("application_number_of_start", 0),
		// Web preload
		KEY_WEB_PRELOAD("preferences_web_preload", PreloadState.WIFI_PRELOAD_DEFAULT.getString()),

		// last launch time
		KEY_LAST_LAUNCH_TIME("preferences_last_launch_time", 0),

		KEY_PUSH_NOTIFICATION_ENABLED("preferences_push_notification_enabled", false),

		// extra push items
		KEY_EXTRA_PUSH_ITEMS("preferences_extra_push_items", ""),

		/**
		 * The default is fixed when the enum loads: true on platform level LOLLIPOP and above,
		 * false below. It applies until a value is written.
		 */
		KEY_PUSH_HEADS_UP("preferences_extra_push_heads_up", Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP),

		KEY_PUSH_VIBRATION("preferences_extra_push_vibration", true),

		KEY_RECENT_PUSH_ID("preferences_recent_push_id", ""),

		KEY_LOCALE_CHECK_ENABLE("preference_locale_check", false),

		// weather temperature unit
		KEY_WEATHER_TEMP_UNIT("preferences_weather_temperature_unit", ""),

		// notice icon is shown or not
		KEY_NOTICE_ICON("preferences_notice_icon", false),

		// drawer latest tab position
		KEY_TAB_LATEST_POSITION("preferences_tab_latest_position", 0),

		// Categoty news notification setting
		KEY_CATEGORY_NEWS_NOTIFICATION_SETTING("preferences_category_news_notification_setting", false),

		// Pull category news available
		KEY_CATEGORY_NEWS_AVAILABLE("preferences_category_news_available", false),

		// keyword tab category news (old_news_number)
		KEY_OLD_KEYWORD_NEWS_NUM("preferences_old_keyword_news_num", -1),

		KEY_INITIAL_PROMOTION_ENABLED("preference_initial_promotion_enabled", false),

		KEY_INMOBI_NATIVE_AD("inmobi_native_ad", false),
		KEY_FAN_NATIVE_AD("fan_native_ad", false),
		KEY_AD_GENERATION_NATIVE_AD("adg_native_ad", false),
		KEY_MOPUB_NATIVE_AD("mopub_native_ad", false),
		KEY_READ_TEXT_AD_DISPLAYED_STATE("read_text_ad_displayed_state", false),
		KEY_FIVE_NATIVE_AD("five_native_ad", false),

		KEY_HATENA_BOOKMARK_ENABLE("hatena_bookmark_enable", false),
		KEY_GOOGLE_TREND("google_trend_enable", false),
		KEY_FEATURED("featured_enable", false),

		// Skim ad
		KEY_SKIM_TOP_01_LAST_AD_HEIGHT("preferences_skim_top_01_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)

		KEY_SKIM_TOP_02_LAST_AD_HEIGHT("preferences_skim_top_02_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)

		KEY_SKIM_MIDDLE_01_LAST_AD_HEIGHT("preferences_skim_middle_01_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_02_LAST_AD_HEIGHT("preferences_skim_middle_02_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_03_LAST_AD_HEIGHT("preferences_skim_middle_03_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_04_LAST_AD_HEIGHT("preferences_skim_middle_04_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_05_LAST_AD_HEIGHT("preferences_skim_middle_05_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_06_LAST_AD_HEIGHT("preferences_skim_middle_06_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_07_LAST_AD_HEIGHT("preferences_skim_middle_07_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_08_LAST_AD_HEIGHT("preferences_skim_middle_08_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_09_LAST_AD_HEIGHT("preferences_skim_middle_09_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_10_LAST_AD_HEIGHT("preferences_skim_middle_10_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_11_LAST_AD_HEIGHT("preferences_skim_middle_11_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_12_LAST_AD_HEIGHT("preferences_skim_middle_12_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_13_LAST_AD_HEIGHT("preferences_skim_middle_13_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_14_LAST_AD_HEIGHT("preferences_skim_middle_14_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_15_LAST_AD_HEIGHT("preferences_skim_middle_15_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_16_LAST_AD_HEIGHT("preferences_skim_middle_16_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_17_LAST_AD_HEIGHT("preferences_skim_middle_17_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_18_LAST_AD_HEIGHT("preferences_skim_middle_18_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_19_LAST_AD_HEIGHT("preferences_skim_middle_19_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_SKIM_MIDDLE_20_LAST_AD_HEIGHT("preferences_skim_middle_20_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)

		// Skim ad - ranking
		KEY_RANKING_SKIM_01_LAST_AD_HEIGHT("preferences_ranking_skim_01_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_02_LAST_AD_HEIGHT("preferences_ranking_skim_02_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_03_LAST_AD_HEIGHT("preferences_ranking_skim_03_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_04_LAST_AD_HEIGHT("preferences_ranking_skim_04_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_05_LAST_AD_HEIGHT("preferences_ranking_skim_05_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_06_LAST_AD_HEIGHT("preferences_ranking_skim_06_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_07_LAST_AD_HEIGHT("preferences_ranking_skim_07_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_08_LAST_AD_HEIGHT("preferences_ranking_skim_08_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_09_LAST_AD_HEIGHT("preferences_ranking_skim_09_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_10_LAST_AD_HEIGHT("preferences_ranking_skim_10_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_11_LAST_AD_HEIGHT("preferences_ranking_skim_11_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_12_LAST_AD_HEIGHT("preferences_ranking_skim_12_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_13_LAST_AD_HEIGHT("preferences_ranking_skim_13_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_14_LAST_AD_HEIGHT("preferences_ranking_skim_14_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_15_LAST_AD_HEIGHT("preferences_ranking_skim_15_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_16_LAST_AD_HEIGHT("preferences_ranking_skim_16_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_17_LAST_AD_HEIGHT("preferences_ranking_skim_17_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_18_LAST_AD_HEIGHT("preferences_ranking_skim_18_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_19_LAST_AD_HEIGHT("preferences_ranking_skim_19_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)
		KEY_RANKING_SKIM_20_LAST_AD_HEIGHT("preferences_ranking_skim_20_last_ad_height", -2), // LayoutParams#WRAP_CONTENT(-2)

		KEY_DAILY_NOTIFICATION_CLEAR("daily_notification_clear", false),

		KEY_MIGRATED_SERIALIZE_DATA("migrated_serialize_data", false),

		KEY_CONFIG_INFO("preference_config_info", ""),
		KEY_BLB_JSON("preference_blb_json", ""),

		// AppsFlyer
		KEY_IS_APPSFLYER_STARTED("preferences_is_appsflyer_started", false),

		// Ranking
		KEY_RANKING_TAB_DISPLAYED("preferences_ranking_tab_displayed", false),
		KEY_RANKING_OPEN_CLOSE_STATE("preferences_ranking_open_close_state", ""),
		KEY_RANKING_LAST_UPDATE_TIME("preferences_ranking_last_update_time", 0),

		KEY_PUSH_LOCKUP("preferences_push_lockup", true),

		KEY_HOME_BADGE("preferences_home_badge", false),

		KEY_INTERNAL_HASH_ID("internal_hash_id", ""),
		KEY_NEWSSUITE_THEME("newssuite_theme", ""),
		KEY_FORCE_THEME_APPLIED("preferences_force_theme_applied", false),
		KEY_SERVICE_LOCALE("preferences_service_locale", ""),
		KEY_CONTENT_LOCALE("preferences_content_locale", ""),
		KEY_USER_LOCALE("preferences_user_locale", ""),
		KEY_CATEGORY_LANGUAGE("preferences_category_language", ""),
		KEY_CATEGORY_COUNTRY("preferences_category_country", ""),
		KEY_LOCALE_CHECK_REQUIRED("preferences_locale_check_required", false),
		KEY_SETTINGS_UPDATED_TIME("preferences_settings_updated_time", 0),
		KEY_DAILY_NOTIFICATION_FIRST_ENABLE("daily_notification_first_enable", true),
		KEY_DAILY_NOTIFICATION_SECOND_ENABLE("daily_notification_second_enable", true),
		KEY_DAILY_NOTIFICATION_THIRD_ENABLE("daily_notification_third_enable", true),
		KEY_DAILY_NOTIFICATION_FOURTH_ENABLE("daily_notification_fourth_enable", true),
		KEY_NEWS_PUSH_ENABLED("preferences_news_push_enabled", true),
		KEY_WEATHER_PUSH_ENABLED("preferences_weather_push_enabled", true),
		KEY_RANKING_PUSH_ENABLED("preferences_ranking_push_enabled", true),
		KEY_NOTIFICATION_SOUND_ENABLED("preferences_notification_sound_enabled", true),
		KEY_NOTIFICATION_VIBRATION_ENABLED("preferences_notification_vibration_enabled", true),
		KEY_RANKING_NOTIFICATION_ENABLE("preferences_ranking_notification_enable", true),
		KEY_RANKING_NOTIFICATION_LOCALES("preferences_ranking_notification_locales", ""),
		KEY_RSS_REGISTER_NOTIFICATION_ENABLE("preferences_rss_register_notification_enable", true),
		KEY_CATEGORY_NEWS_OPEN("preferences_drawer_category_news_open", true),
		KEY_MY_MAGAZINE_OPEN("preferences_drawer_my_magazine_open", true),
		KEY_RANKING_ENABLED("preferences_ranking_enabled", true),
		KEY_UNREAD_INFORMATION("preferences_unread_information", false),
		KEY_NEW_ICON_SHOWN("preferences_new_icon_shown", false),
		KEY_VERSION_CODE("preferences_version_code", ""),
		KEY_FIRST_LAUNCH("preferences_first_launch", false),
		KEY_SCREEN_ORIENTATION("preferences_screen_orientation", 0),
		KEY_LAST_UPDATE_TIME("preferences_last_update_time", 0),
		KEY_AGREEMENT_TIME("preferences_agreement_time", 0),
		KEY_MENU_ORDER("preferences_menu_order", ""),
		KEY_HIDDEN_MENU_KEYS("preferences_hidden_menu_keys", ""),
		KEY_PROMOTION_UNREAD("preferences_promotion_unread", false),
		KEY_PROMOTION_CHECKED("preferences_promotion_checked", false),
		KEY_HOME_TYPE("preferences_home_type", 0),
		KEY_SYNC_TIME("preferences_sync_time", -1),
		KEY_BOOKMARK_FOLLOW_UP_ENABLED("preferences_bookmark_follow_up_enabled", true),
		KEY_RANKING_REGION("preferences_ranking_region", ""),
		KEY_TUTORIAL_PROFILE_GENDER_ID("tutorial_profile_gender_id", 0),
		KEY_TUTORIAL_PROFILE_AGE_ID("tutorial_profile_age_id", 0),
		;

		/**
		 * Stored name without any suffix, as given to the constructor.
		 */
		private String keyBase;
		private Object initVal;
		private String keySuffix;

		private PrefKey(String key, Object initVal) {
			this.keyBase = key;
			this.initVal = initVal;
			this.keySuffix = "";
		}

		/**
		 * Enum constants are single shared objects, so the suffix set here stays on the constant
		 * for every later caller until it is replaced. readIntForSuffix and writeIntForSuffix set
		 * it immediately before their own access.
		 */
		final void setKeySuffix(String keySuffix) {
			this.keySuffix = keySuffix;
		}

		@Override
		public String getKey() {
			// Joins base and current suffix. For example, "preferences_old_keyword_news_num" with
			// suffix "_jaJP" gives "preferences_old_keyword_news_num_jaJP". With the initial empty
			// suffix, the base alone is the key.
			return keyBase + keySuffix;
		}

		@Override
		public Object getInitObj() {
			return initVal;
		}
	}

	// deprecated keys can not modify
	public enum DeprecatedPrefKey implements PreferenceKey {
		/**
		 * Keys still read by the methods under the deprecated heading, and KEY_APP_TOKEN also by
		 * migrateSetupStatus at start-up. With no suffix field, each maps to exactly its base
		 * name.
		 */
		KEY_APP_TOKEN("app_token", ""),

		KEY_TRIAL_MODE("trial_mode", false),

		KEY_NOTIFICATION_TIMER_TIME("preference_notification_timer_time", ""),
		KEY_NOTIFICATION_TIMER_STATE("preference_notification_timer_state", false),
		KEY_NOTIFICATION_TIMER_FEEDID("preference_notification_timer_feedid", ""),
		KEY_NOTIFICATION_TIMER_HOUR("preference_notification_timer_hour", 0),
		KEY_NOTIFICATION_TIMER_MINUTE("preference_notification_timer_minute", 0),
		;

		private String keyBase;
		private Object initVal;

		private DeprecatedPrefKey(String key, Object initVal) {
			this.keyBase = key;
			this.initVal = initVal;
		}

		@Override
		public String getKey() {
			return keyBase;
		}

		@Override
		public Object getInitObj() {
			return initVal;
		}
	}

	/**
	 * Web preload modes. What is stored is the state's text, not its enum name. KEY_WEB_PRELOAD
	 * defaults to WIFI_PRELOAD_DEFAULT's text, which getWebPreload returns until something is
	 * written.
	 */
	public enum PreloadState {
		WIFI_PRELOAD_DEFAULT("web_preload_default"),
		WIFI_PRELOAD_ON("web_preload_on"),
		WIFI_PRELOAD_OFF("web_preload_off");

		String stateStr;
		private PreloadState(String value) {
			stateStr = value;
		}
		public String getString() {
			return stateStr;
		}
	}

	public SocialifePreferences(Context context) {
		// Opens the file named after the package plus "_preferences", the same name the platform's
		// default shared preferences use. It replaces the static handles that all instances share.
		SocialifePreferences.preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_MULTI_PROCESS);
		SocialifePreferences.editor = preferences.edit();
		// Must be read before savePreferenceVersion below overwrites it with CURRENT_VERSION; read
		// afterwards, every install would look up to date.
		preferenceVersion = readPreferenceVersion();
		// Runs before the setup status is tested, so an install that holds only an app token
		// counts as set up when targetUpdate and the locale check are decided.
		migrateSetupStatus();
		final int clientVer = readClientVersion();
		// An empty setup status marks an install that has not been set up, such as a fresh file;
		// such installs get no upgrade steps and no locale check.
		final boolean valid = !TextUtils.isEmpty(getSetupStatus());
		// Example: a set-up install whose stored version is 1 gets targetUpdate true, since 1 < 2.
		// A fresh file reads 0 but has no setup status, so targetUpdate stays false.
		targetUpdate = valid && (preferenceVersion < PrefVersion.CURRENT_VERSION);
		// A set-up install whose stored client version is below the fixed number written by
		// saveClientVersion gets the locale check. The stamps below run on every construction, so
		// later constructions read that same number and this becomes false.
		boolean checkLocale = valid && (clientVer < 16502630);
		savePreferenceVersion();
		saveClientVersion();
		// Only sets the flag to true; an existing true value is never cleared here.
		if(checkLocale){
			setLocaleCheckEnable(true);
		}
	}
	
	public boolean isTargetUpdate(PrefVersion ver){
		// Example with a stored version of 1 on a set-up install: TAB_UI_LAUNCHED (1) is not due,
		// because 1 < 1 is false, while APP_TOKEN_CLEARED (2) is due, because 1 < 2. When
		// targetUpdate is false, every step reports false whatever its number.
		boolean result = targetUpdate && (preferenceVersion < ver.version);
		if(result){
			AppLog.debug(this, "[pref][info] isTargetUpdate : " + ver);
		}
		return result;
	}
	
	public void savePreferenceVersion(){
		// Public, but it affects only instances built afterwards; this instance keeps the
		// preferenceVersion it read at construction.
		writeInt(PrefKey.KEY_PREFERENCE_VERSION, PrefVersion.CURRENT_VERSION);
	}
	
	private int readPreferenceVersion(){
		return readInt(PrefKey.KEY_PREFERENCE_VERSION);
	}
	
	public void saveClientVersion(){
		// Always writes the same fixed number, which the constructor compares against when
		// deciding the locale check.
		writeInt(PrefKey.KEY_CLIENT_VERSION, 16502630);
	}
	
	private int readClientVersion(){
		return readInt(PrefKey.KEY_CLIENT_VERSION);
	}
	
	public void clearAll() {
		// Removes every key in the file, including the stored preference and client versions, so
		// the next construction sees a fresh file: version 0 and no setup status. The targetUpdate
		// and preferenceVersion already held by existing instances are not reset.
		editor.clear();
		editor.commit();
	}

	public void setDeviceId(String deviceId) {
		writeString(PrefKey.KEY_DEVICE_ID, deviceId);
	}

	public String getDeviceId() {
		return readString(PrefKey.KEY_DEVICE_ID);
	}

	public String getSetupStatus() {
		// An empty result is what the constructor treats as an install that has not been set up.
		return readString(PrefKey.KEY_SETUP_STATUS);
	}

	public void setSetupStatus(String status) {
		writeString(PrefKey.KEY_SETUP_STATUS, status);
	}

	public void setAppInstallationVersion(String versionName) {
		writeString(PrefKey.KEY_APP_INSTALLATION_VERSION, versionName);
	}

	public String getAppInstallationVersion() {
		return readString(PrefKey.KEY_APP_INSTALLATION_VERSION);
	}

	public void setTosPpAgreed(TosPpFunction function, boolean isAgreed) {
		// The stored name comes from the function itself, through a one-off key whose default is
		// false, so a function never agreed to reads as not agreed.
		writeBoolean(key(function.getPreferenceKey()), isAgreed);
	}

	public boolean isTosPpAgreed(TosPpFunction function) {
		return readBoolean(key(function.getPreferenceKey()));
	}

	public void setTermsVersion(int version) {
		writeInt(PrefKey.KEY_VERSION_TERMS, version);
	}

	public int getTermsVersion() {
		return readInt(PrefKey.KEY_VERSION_TERMS);
	}

	public void setPrivacyVersion(int version) {
		writeInt(PrefKey.KEY_VERSION_PRIVACY, version);
	}

	public int getPrivacyVersion() {
		return readInt(PrefKey.KEY_VERSION_PRIVACY);
	}

	public void setWelcomeVersion(int version) {
		writeInt(PrefKey.KEY_VERSION_WELCOME, version);
	}

	public int getWelcomeVersion() {
		return readInt(PrefKey.KEY_VERSION_WELCOME);
	}

	public void setPromotionVersion(int version) {
		writeInt(PrefKey.KEY_VERSION_PROMOTION, version);
	}

	public int getPromotionVersion() {
		return readInt(PrefKey.KEY_VERSION_PROMOTION);
	}

	public String getUserAttributesLanguage() {
		return readString(PrefKey.KEY_USER_ATTRIBUTES_LANGUAGE);
	}

	public void setUserAttributesLanguage(String language) {
		writeString(PrefKey.KEY_USER_ATTRIBUTES_LANGUAGE, language);
	}

	public String getUserAttributesCountry() {
		return readString(PrefKey.KEY_USER_ATTRIBUTES_COUNTRY);
	}

	public void setUserAttributesCountry(String country) {
		writeString(PrefKey.KEY_USER_ATTRIBUTES_COUNTRY, country);
	}

	public boolean isShowCoachmarkTabSwipe() {
		return readBoolean(PrefKey.KEY_SHOW_COACHMARK_TAB_SWIPE);
	}

	public void setShowCoachmarkTabSwipe(boolean isShow) {
		writeBoolean(PrefKey.KEY_SHOW_COACHMARK_TAB_SWIPE, isShow);
	}

	public boolean isShowCoachmarkNewsAttention() {
		return readBoolean(PrefKey.KEY_SHOW_COACHMARK_NEWS_ATTENTION);
	}

	public void setShowCoachmarkNewsAttention(boolean isShow) {
		writeBoolean(PrefKey.KEY_SHOW_COACHMARK_NEWS_ATTENTION, isShow);
	}

	public boolean isShowCoachmarkMyMagazineAttention() {
		return readBoolean(PrefKey.KEY_SHOW_COACHMARK_MY_MAGAZINE_ATTENTION);
	}

	public void setShowCoachmarkMyMagazineAttention(boolean isShow) {
		writeBoolean(PrefKey.KEY_SHOW_COACHMARK_MY_MAGAZINE_ATTENTION, isShow);
	}

	public boolean isShowCoachmarkReadSwipe() {
		return readBoolean(PrefKey.KEY_SHOW_COACHMARK_READ_SWIPE);
	}

	public void setShowCoachmarkReadSwipe(boolean isShow) {
		writeBoolean(PrefKey.KEY_SHOW_COACHMARK_READ_SWIPE, isShow);
	}

	public boolean isShowBookmarkDialog() {
		return readBoolean(PrefKey.KEY_SHOW_BOOKMARK_DIALOG);
	}

	/**
	 * ブックマークダイアログを表示するかどうかを設定します。
	 * @param isShow
	 */
	public void setShowBookmarkDialog(boolean isShow) {
		writeBoolean(PrefKey.KEY_SHOW_BOOKMARK_DIALOG, isShow);
	}

	public boolean isShowNotificationSetting() {
		return readBoolean(PrefKey.KEY_SHOW_NOTIFICATION_SETTING);
	}

	/**
	 * Sets whether the notification setting is shown.
	 * @param isShow
	 */
	public void setShowNotificationSetting(boolean isShow) {
		writeBoolean(PrefKey.KEY_SHOW_NOTIFICATION_SETTING, isShow);
	}

	public void setTextSize(int size) {
		writeInt(PrefKey.KEY_TEXT_SIZE, size);
	}

	public int getTextSize() {
		return readInt(PrefKey.KEY_TEXT_SIZE);
	}

	public void setChangeCountryAndLanguage(String country_language) {
		writeString(PrefKey.KEY_CHANGE_COUNTRY_AND_LANGUAGE, country_language);
	}

	public String getChangeCountryAndLanguage() {
		return readString(PrefKey.KEY_CHANGE_COUNTRY_AND_LANGUAGE);
	}

	public boolean isUserLogEnabled() {
		return readBoolean(PrefKey.KEY_USER_LOG_ENABLED);
	}

	public void setUserLogEnabled(boolean isEnabled) {
		writeBoolean(PrefKey.KEY_USER_LOG_ENABLED, isEnabled);
	}

	public String getUserLogClientId() {
		return readString(PrefKey.KEY_USER_LOG_CLIENT_ID);
	}

	public void setUserLogClientId(String clientId) {
		writeString(PrefKey.KEY_USER_LOG_CLIENT_ID, clientId);
	}

	public long getUserLogCounter() {
		// Written with putLong and read with getLong; the declared default 0 is parsed as a long
		// by readLong.
		return readLong(PrefKey.KEY_USER_LOG_COUNTER);
	}

	public void setUserLogCounter(long counter) {
		writeLong(PrefKey.KEY_USER_LOG_COUNTER, counter);
	}

	public boolean isReadTextAdDisplayedState() {
		return readBoolean(PrefKey.KEY_READ_TEXT_AD_DISPLAYED_STATE);
	}

	public void setReadTextAdDisplayedState(boolean isDisplayed) {
		writeBoolean(PrefKey.KEY_READ_TEXT_AD_DISPLAYED_STATE, isDisplayed);
	}

	public String getWidgetUpdateInterval() {
		// Returned as stored text, not as a number; when nothing is stored it is the declared
		// default string.
		return readString(PrefKey.KEY_WIDGET_UPDATE_INTERVAL);
	}

	public void saveStreamWidgetMap(android.util.SparseArray widgetMap) {
		// Stores the map as two parallel JSON arrays, with the widget id and its feed id at the
		// same index. Example: a map {5 -> "a", 9 -> "b"} yields "[5,9]" and "[\"a\",\"b\"]",
		// since SparseArray's keyAt walks keys in ascending order.
		int size = widgetMap.size();
		JSONArray widIdArray = new JSONArray();
		JSONArray fidArray = new JSONArray();
		for (int i = 0; i < size; i++) {
			final int widId = widgetMap.keyAt(i);
			// The cast requires every value in the map to be a String feed id; any other value
			// type throws ClassCastException here.
			final String feedId = (String) widgetMap.get(widId, null);
			try {
				// A failed put is logged and skipped; the other array is still filled for this
				// index.
				widIdArray.put(i, widId);
			} catch (JSONException e) {
				AppLog.error(e);
			}
			try {
				fidArray.put(i, feedId);
			} catch (JSONException e) {
				AppLog.error(e);
			}
		}
		// The two arrays are written in two separate commits, widget ids first.
		writeString(PrefKey.KEY_STREAM_WIDGET_WID_MAP, widIdArray.toString());
		writeString(PrefKey.KEY_STREAM_WIDGET_FID_MAP, fidArray.toString());
	}

	public android.util.SparseArray loadStreamWidgetMap() {
		String widIdArrayString = readString(PrefKey.KEY_STREAM_WIDGET_WID_MAP);
		String fidArrayString = readString(PrefKey.KEY_STREAM_WIDGET_FID_MAP);
		android.util.SparseArray widgetMap = new android.util.SparseArray();
		// Both strings must be non-empty; if either is missing, an empty map is returned.
		if (!TextUtils.isEmpty(widIdArrayString) && (!TextUtils.isEmpty(fidArrayString))) {
			JSONArray widIdArray = null;
			try {
				// A parse failure is logged and leaves the array null; an unreadable widget id
				// array yields an empty map.
				widIdArray = new JSONArray(widIdArrayString);
			} catch (JSONException e) {
				AppLog.error(e);
			}
			JSONArray fidArray = null;
			try {
				fidArray = new JSONArray(fidArrayString);
			} catch (JSONException e) {
				AppLog.error(e);
			}
			if (widIdArray != null) {
				// Pairs ids and feed ids by index. An entry whose id or feed id cannot be read,
				// for example because the feed id array is shorter, throws JSONException; it is
				// logged and skipped while the remaining entries still load.
				for (int i = 0; i < widIdArray.length(); i++) {
					AppLog.debug(this, "getStreamWidgetMap(), i=" + i);
					try {
						widgetMap.put(widIdArray.getInt(i), fidArray.getString(i));
					} catch (JSONException e) {
						AppLog.error(e);
					}
				}
			}
		}
		return widgetMap;
	}

	public void clearStreamWidgetMap() {
		// Removes both halves; with either one gone, loadStreamWidgetMap returns an empty map.
		removeKey(PrefKey.KEY_STREAM_WIDGET_WID_MAP);
		removeKey(PrefKey.KEY_STREAM_WIDGET_FID_MAP);
	}

	public void setWeatherLocationHistory(String jsonArray) {
		writeString(PrefKey.KEY_WEATHER_LOCATION_HISTORY, jsonArray);
	}

	public String getWeatherLocationHistory() {
		return readString(PrefKey.KEY_WEATHER_LOCATION_HISTORY);
	}

	public void saveRecentWeatherItem(WeatherItem weather) {
		// Stores the item as one JSON object under fixed field names that getRecentWeatherItem
		// reads back, so a name changed here must change there too.
		JSONObject json = new JSONObject();
		try {
			json.put("preferences_weather_item_location", weather.location);
			json.put("preferences_weather_item_min_temperature", weather.minTemperature);
			json.put("preferences_weather_item_max_temperature", weather.maxTemperature);
			json.put("preferences_weather_item_icon_number", weather.iconNumber);
			json.put("preferences_weather_item_url", weather.url);
		} catch (JSONException je) {
			// A put failure is logged, and whatever was put so far is still written below.
			AppLog.error(je);
		}
		writeString(PrefKey.KEY_WEATHER_RECENT_WEATHER_ITEM, json.toString());
	}

	public WeatherItem getRecentWeatherItem() {
		// Starts from WeatherItem.createEmpty(), which is returned untouched when nothing is
		// stored. On a parse failure, fields assigned before the failing one keep the values
		// already read.
		WeatherItem weather = WeatherItem.createEmpty();
		String json = readString(PrefKey.KEY_WEATHER_RECENT_WEATHER_ITEM);
		if (!json.isEmpty()) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				weather.location = jsonObj.getString("preferences_weather_item_location");
				weather.minTemperature = jsonObj.getString("preferences_weather_item_min_temperature");
				weather.maxTemperature = jsonObj.getString("preferences_weather_item_max_temperature");
				weather.iconNumber = jsonObj.getString("preferences_weather_item_icon_number");
				weather.url = jsonObj.getString("preferences_weather_item_url");
			} catch (JSONException je) {
				AppLog.error(je);
			}
		}
		return weather;
	}

	public void saveExtraPushItem(ExtraPushItem item) {
		// Only one extra push item is kept: each save replaces the whole stored JSON object under
		// KEY_EXTRA_PUSH_ITEMS.
		JSONObject json = new JSONObject();
		try {
			json.put("preferences_extra_push_uid", item.uid);
			json.put("preferences_extra_push_title", item.title);
			json.put("preferences_extra_push_desc", item.desc);
			json.put("preferences_extra_push_url", item.url);
			json.put("preferences_extra_push_expiration_time", item.expirationTime);
			json.put("preferences_extra_push_news_id", item.newsId);
		} catch (JSONException je) {
			AppLog.error(je);
		}
		writeString(PrefKey.KEY_EXTRA_PUSH_ITEMS, json.toString());
	}

	public ExtraPushItem getExtraPushItem() {
		// Unlike getRecentWeatherItem, this returns null both when nothing is stored and when any
		// of the six fields fails to read. Callers therefore get either an item with every field
		// read, or null.
		ExtraPushItem epi = new ExtraPushItem();
		String json = readString(PrefKey.KEY_EXTRA_PUSH_ITEMS);
		if (!json.isEmpty()) {
			try {
				JSONObject jsonObj = new JSONObject(json);
				epi.uid = jsonObj.getString("preferences_extra_push_uid");
				epi.title = jsonObj.getString("preferences_extra_push_title");
				epi.desc = jsonObj.getString("preferences_extra_push_desc");
				epi.url = jsonObj.getString("preferences_extra_push_url");
				epi.expirationTime = jsonObj.getString("preferences_extra_push_expiration_time");
				epi.newsId = jsonObj.getString("preferences_extra_push_news_id");
			} catch (JSONException je) {
				AppLog.error(je);
				epi = null;
			}
		} else {
			epi = null;
		}

		return epi;
	}

	public void setConfigInfo(String configInfo) {
		writeString(PrefKey.KEY_CONFIG_INFO, configInfo);
	}

	public String getConfigInfo() {
		return readString(PrefKey.KEY_CONFIG_INFO);
	}

	/**
	 * <p>BLB広告のJSONをSharedPreferencesに保存するメソッド</p>
	 * @param blbJson BLB広告のJSONData
	 */
	public void setBlbJson(String blbJson) {
		writeString(PrefKey.KEY_BLB_JSON, blbJson);
	}

	/**
	 * <p>{@link #setBlbJson(String)}で保存したJSONデータを取得するメソッド</p>
	 * @return BLB広告のJSONデータ
	 */
	public String getBlbJson() {
		return readString(PrefKey.KEY_BLB_JSON);
	}

	public void clearExtraPushItems() {
		// After this, getExtraPushItem returns null until the next save.
		removeKey(PrefKey.KEY_EXTRA_PUSH_ITEMS);
	}

	public boolean isPushHeadsUp() {
		return readBoolean(PrefKey.KEY_PUSH_HEADS_UP);
	}

	public boolean isPushVibration() {
		return readBoolean(PrefKey.KEY_PUSH_VIBRATION);
	}

	public boolean isPushLockup(){
		return readBoolean(PrefKey.KEY_PUSH_LOCKUP);
	}

	public String getShareRecentListPackage() {
		return readString(PrefKey.KEY_SHARE_RECENT_LIST_PACKAGE);
	}

	public void setShareRecentListPackage(String packageName) {
		writeString(PrefKey.KEY_SHARE_RECENT_LIST_PACKAGE, packageName);
	}

	public String getShareRecentListClassname() {
		return readString(PrefKey.KEY_SHARE_RECENT_LIST_CLASSNAME);
	}

	public void setShareRecentListClassname(String classname) {
		writeString(PrefKey.KEY_SHARE_RECENT_LIST_CLASSNAME, classname);
	}

	public String getShareRecentBarPackage() {
		return readString(PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE);
	}

	public void setShareRecentBarPackage(String packageName) {
		writeString(PrefKey.KEY_SHARE_RECENT_BAR_PACKAGE, packageName);
	}

	public String getShareRecentBarClassname() {
		return readString(PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME);
	}

	public void setShareRecentBarClassname(String classname) {
		writeString(PrefKey.KEY_SHARE_RECENT_BAR_CLASSNAME, classname);
	}

	/**
	 * Get new post notification item list.
	 * @return Notification item list.
	 */
	public String getNewPostNotificationItemList() {
		return readString(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST);
	}

	/**
	 * Write new post notification item list.
	 * @param list Notification item list.
	 */
	public void setNewPostNotificationItemList(String list) {
		writeString(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, list);
	}

	public boolean containsNewPostNotificationItemList() {
		// True once any value has been written under the key, even an empty string, so it tells a
		// list that was never written from a stored empty one.
		return containsKey(PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST);
	}

	public long getNotificationTimerUpdate() {
		return readLong(PrefKey.KEY_NOTIFICATION_TIMER_UPDATE);
	}

	public void setNotificationTimerUpdate(long l) {
		writeLong(PrefKey.KEY_NOTIFICATION_TIMER_UPDATE, l);
	}

	public int getApplicationNumberOfStart() {
		return readInt(PrefKey.KEY_APPLICATION_NUMBER_OF_START);
	}

	public void resetApplicationNumberOfStart() {
		writeInt(PrefKey.KEY_APPLICATION_NUMBER_OF_START, 0);
	}

	public void incrementApplicationNumberOfStart(){
		int numberOfStart = getApplicationNumberOfStart();
		// Reads the count and writes the next one, so 3 becomes 4. The count lives only in the
		// stored value, and resetApplicationNumberOfStart sets it back to 0.
		writeInt(PrefKey.KEY_APPLICATION_NUMBER_OF_START, ++numberOfStart);
	}

    public String getWebPreload() {
        // Returns the stored PreloadState text, to be compared against getString() of a state
        // rather than its enum name.
        return readString(PrefKey.KEY_WEB_PRELOAD);
    }

	public int readIntForSuffix(PrefKey key, String str1, String str2) {
		// The suffix is "_" followed by the two strings with no separator between them, so str1
		// "ja" and str2 "JP" give "_jaJP". The suffix stays on the shared key constant after this
		// call.
		key.setKeySuffix("_" + str1 + str2);
		return readInt(key);
	}

	public void writeIntForSuffix(PrefKey key, String str1, String str2, int value) {
		// Writes under the same suffixed name that readIntForSuffix builds from the same two
		// strings.
		key.setKeySuffix("_" + str1 + str2);
		writeInt(key, value);
	}

	public boolean isPushNotificationEnabled() {
		return readBoolean(PrefKey.KEY_PUSH_NOTIFICATION_ENABLED);
	}

	public void setPushNotificationEnabled(boolean enable) {
		writeBoolean(PrefKey.KEY_PUSH_NOTIFICATION_ENABLED, enable);
	}

	public String getRecentPushId() {
		return readString(PrefKey.KEY_RECENT_PUSH_ID);
	}

	public void setRecentPushId(String pushId) {
		writeString(PrefKey.KEY_RECENT_PUSH_ID, pushId);
	}

	public boolean isLocaleCheckEnable() {
		return readBoolean(PrefKey.KEY_LOCALE_CHECK_ENABLE);
	}

	public void setLocaleCheckEnable(boolean check) {
		writeBoolean(PrefKey.KEY_LOCALE_CHECK_ENABLE, check);
	}

	public String getWeatherTempUnit(){
		return readString(PrefKey.KEY_WEATHER_TEMP_UNIT);
	}

	public void setWeatherTempUnit(String unit){
		writeString(PrefKey.KEY_WEATHER_TEMP_UNIT, unit);
	}

	public void setNoticeIcon(boolean display){
		writeBoolean(PrefKey.KEY_NOTICE_ICON, display);
	}

	public boolean isNoticeIcon(){
		return readBoolean(PrefKey.KEY_NOTICE_ICON);
	}

	public void setTabLatestPosition(int position){
		writeInt(PrefKey.KEY_TAB_LATEST_POSITION, position);
	}

	public int getTabLatestPosition(){
		return readInt(PrefKey.KEY_TAB_LATEST_POSITION);
	}

	public void setCategoryNewsNotificationSetting(boolean enable){
		writeBoolean(PrefKey.KEY_CATEGORY_NEWS_NOTIFICATION_SETTING, enable);
	}

	public boolean isCategoryNewsNotificationSetting(){
		return readBoolean(PrefKey.KEY_CATEGORY_NEWS_NOTIFICATION_SETTING);
	}

	public void setCategoryNewsAvailable(boolean available){
		writeBoolean(PrefKey.KEY_CATEGORY_NEWS_AVAILABLE, available);
	}

	public boolean isCategoryNewsAvailable(){
		return readBoolean(PrefKey.KEY_CATEGORY_NEWS_AVAILABLE);
	}

	public void setOldKeywordNewsNum(int i) {
		writeInt(PrefKey.KEY_OLD_KEYWORD_NEWS_NUM, i);
	}

	public int getOldKeywordNewsNum() {
		return readInt(PrefKey.KEY_OLD_KEYWORD_NEWS_NUM);
	}

	public void setInitialPromotionEnabled(boolean enabled) {
		writeBoolean(PrefKey.KEY_INITIAL_PROMOTION_ENABLED, enabled);
	}

	public boolean isInitialPromotionEnabled() {
		return readBoolean(PrefKey.KEY_INITIAL_PROMOTION_ENABLED);
	}

	// --------------------------------------------
	// Deprecated Methods below
	// --------------------------------------------

	public void setAppToken(final String appToken) {
		// The constructor's migrateSetupStatus reads this token, so a value written here sets the
		// setup status on the next construction if none is stored yet.
		writeString(DeprecatedPrefKey.KEY_APP_TOKEN, appToken);
	}

	public boolean isTrialMode() {
		return readBoolean(DeprecatedPrefKey.KEY_TRIAL_MODE);
	}

	public void setTrialMode(final boolean trialMode) {
		writeBoolean(DeprecatedPrefKey.KEY_TRIAL_MODE, trialMode);
	}

	public String getAppToken() {
		return readString(DeprecatedPrefKey.KEY_APP_TOKEN);
	}

	public String getNotificationTimerTime() {
		return readString(DeprecatedPrefKey.KEY_NOTIFICATION_TIMER_TIME);
	}

	public boolean isNotificationTimerState() {
		return readBoolean(DeprecatedPrefKey.KEY_NOTIFICATION_TIMER_STATE);
	}

	public String getNotificationTimerFeedid() {
		return readString(DeprecatedPrefKey.KEY_NOTIFICATION_TIMER_FEEDID);
	}

	public int getNotificationTimerHour() {
		return readInt(DeprecatedPrefKey.KEY_NOTIFICATION_TIMER_HOUR);
	}

	public int getNotificationTimerMinute() {
		return readInt(DeprecatedPrefKey.KEY_NOTIFICATION_TIMER_MINUTE);
	}

	public boolean isMigratedSerializeData() {
		return readBoolean(PrefKey.KEY_MIGRATED_SERIALIZE_DATA);
	}

	public void setMigratedSerializeData(boolean migrated) {
		writeBoolean(PrefKey.KEY_MIGRATED_SERIALIZE_DATA, migrated);
	}

	public void setDailyNotificationClear(boolean clear){
		writeBoolean(PrefKey.KEY_DAILY_NOTIFICATION_CLEAR, clear);
	}

	public boolean isRankingTabDisplayed() {
		return readBoolean(PrefKey.KEY_RANKING_TAB_DISPLAYED);
	}
        
	public void setRankingTabDisplayed(boolean shown){
		writeBoolean(PrefKey.KEY_RANKING_TAB_DISPLAYED, shown);
	}

	public boolean isHomeBadge() {
		return readBoolean(PrefKey.KEY_HOME_BADGE);
	}
		
	public void setHomeBadge(boolean check){
		writeBoolean(PrefKey.KEY_HOME_BADGE, check);
	}

	public void setRankingOpenCloseState(String state){
		writeString(PrefKey.KEY_RANKING_OPEN_CLOSE_STATE, state);
	}

    public String getRankingOpenCloseState(){
        return readString(PrefKey.KEY_RANKING_OPEN_CLOSE_STATE);
    }

	public long getRankingLastUpdateTime(){
		return readLong(PrefKey.KEY_RANKING_LAST_UPDATE_TIME);
	}

    public void setRankingLastUpdateTime(long msec){
		writeLong(PrefKey.KEY_RANKING_LAST_UPDATE_TIME, msec);
	}

	// --------------------------------------------------------
	//   read / write methods
	// --------------------------------------------------------

	protected void writeString(PreferenceKey key, String value) {
		// Logs the key's toString, which for enum keys is the constant name rather than the stored
		// name. It then commits synchronously, so the calling thread waits until the file is
		// written.
		AppLog.debug(this, "[pref][write] key : " + key + ", value : " + value);
		editor.putString(key.getKey(), value);
		editor.commit();
	}

	protected String readString(PreferenceKey key) {
		// The default is the text form of the key's init value, so KEY_WEB_PRELOAD reads as the
		// default preload state's text when nothing is stored.
		String defVal = key.getInitObj() != null ? key.getInitObj().toString() : "";
		// getString throws ClassCastException if the value stored under this name is not a string,
		// so each key must always be written with one type.
		final String value = preferences.getString(key.getKey(), defVal);
		AppLog.debug(this, "[pref][read] key : " + key + ", value : " + value);
		return value;
	}

	protected void writeInt(PreferenceKey key, int i) {
		AppLog.debug(this, "[pref][write] key : " + key + ", value : " + i);
		// putInt and putLong store distinct types, so a key written here must be read with
		// readInt, not readLong.
		editor.putInt(key.getKey(), i);
		editor.commit();
	}

	protected int readInt(PreferenceKey key) {
		// The default is parsed from the init value's text, so KEY_TEXT_SIZE's 1 gives 1 and
		// KEY_OLD_KEYWORD_NEWS_NUM's -1 gives -1. An init value that is not integer text throws
		// NumberFormatException.
		int defVal = key.getInitObj() != null ? new Integer(key.getInitObj().toString()) : 0;
		int value = preferences.getInt(key.getKey(), defVal);
		AppLog.debug(this, "[pref][read] key : " + key + ", value : " + value);
		return value;
	}

	protected void writeLong(PreferenceKey key, long i) {
		AppLog.debug(this, "[pref][write] key : " + key + ", value : " + i);
		editor.putLong(key.getKey(), i);
		editor.commit();
	}

	protected long readLong(PreferenceKey key) {
		// Long keys may be declared with int literals because the default goes through text: an
		// init value of 0 becomes "0" and then 0L.
		long defVal = key.getInitObj() != null ? new Long(key.getInitObj().toString()) : 0;
		long value = preferences.getLong(key.getKey(), defVal);
		AppLog.debug(this, "[pref][read] key : " + key + ", value : " + value);
		return value;
	}

	protected void writeBoolean(PreferenceKey key, boolean b) {
		AppLog.debug(this, "[pref][write] key : " + key + ", value : " + b);
		editor.putBoolean(key.getKey(), b);
		editor.commit();
	}

	protected boolean readBoolean(PreferenceKey key) {
		// new Boolean(String) is true only for "true" in any letter case, so Boolean init values
		// carry over directly and any other text reads as false.
		boolean defVal = key.getInitObj() != null ? new Boolean(key.getInitObj().toString()) : false;
		boolean value = preferences.getBoolean(key.getKey(), defVal);
		AppLog.debug(this, "[pref][read] key : " + key + ", value : " + value);
		return value;
	}

	protected void removeKey(PreferenceKey key) {
		AppLog.debug(this, "[pref][remove] key : " + key);
		// After removal, reads return the key's declared default again and containsKey returns
		// false.
		editor.remove(key.getKey());
		editor.commit();
	}

	protected boolean containsKey(PreferenceKey key) {
		AppLog.debug(this, "[pref][contains] key : " + key);
		// Checks only the key's current stored name, so a suffixed key is checked under whatever
		// suffix it holds now.
		return preferences.contains(key.getKey());
	}

	public boolean isStatusInitialized() {
		return statusInitialized;
	}

	// Installs that still hold an app token but no setup status are treated as already set up.
	private void migrateSetupStatus() {
		// statusInitialized becomes true only here, when the status was empty and a token existed;
		// on every other start it keeps its initial false.
		if (TextUtils.isEmpty(getSetupStatus()) && !TextUtils.isEmpty(getAppToken())) {
			setSetupStatus(SetupStatus.READY.name);
			statusInitialized = true;
		}
	}

	public void setAppsflyerStarted() {
		writeBoolean(PrefKey.KEY_IS_APPSFLYER_STARTED, true);
	}

	public boolean isAppsflyerStarted() {
		return readBoolean(PrefKey.KEY_IS_APPSFLYER_STARTED);
	}

	/** Light (DEFAULT) or dark theme of the screens. */
	public enum NewsSuiteTheme {
		DEFAULT,
		DARK,
		/** Dark, applied to new users without them choosing it. */
		FORCE_DARK;

		/**
		 * FORCE_DARK is not default, though getNewsSuiteTheme never returns it.
		 */
		public boolean isDefault() {
			return this == DEFAULT;
		}
	}

	/** A key stored under the given name, with false as its default. */
	private static PreferenceKey key(final String name) {
		// Builds a new object on each call, with no suffix. Because its default is false,
		// readBoolean returns false for a name never written.
		return new PreferenceKey() {
			@Override
			public String getKey() {
				return name;
			}

			@Override
			public Object getInitObj() {
				return false;
			}
		};
	}

	public void setLastLaunchTime(long time) {
		writeLong(PrefKey.KEY_LAST_LAUNCH_TIME, time);
	}

	public String getHashId() {
		return readString(PrefKey.KEY_INTERNAL_HASH_ID);
	}

	public void setHashId(String hashId) {
		writeString(PrefKey.KEY_INTERNAL_HASH_ID, hashId);
	}

	/** A stored name that no theme has reads as DEFAULT. */
	public NewsSuiteTheme getNewsSuiteTheme() {
		String name = readString(PrefKey.KEY_NEWSSUITE_THEME);
		// Both DARK and FORCE_DARK read back as DARK, so this never returns FORCE_DARK. The
		// comparison is case-sensitive: a stored "FORCE_DARK" gives DARK, but a stored "dark"
		// gives DEFAULT.
		return NewsSuiteTheme.DARK.name().equals(name) || NewsSuiteTheme.FORCE_DARK.name().equals(name)
				? NewsSuiteTheme.DARK : NewsSuiteTheme.DEFAULT;
	}

	public NewsSuiteTheme getTheme() {
		// Gives the same result as getNewsSuiteTheme.
		return getNewsSuiteTheme();
	}

	public void setNewsSuiteTheme(NewsSuiteTheme theme) {
		// Stores the enum name, such as "FORCE_DARK", then marks a theme as applied, so
		// shouldApplyForceDark becomes false.
		writeString(PrefKey.KEY_NEWSSUITE_THEME, theme.name());
		writeBoolean(PrefKey.KEY_FORCE_THEME_APPLIED, true);
	}

	public void clearForceTheme() {
		// Resets only the applied flag. The stored theme name stays, so getNewsSuiteTheme still
		// returns it while shouldApplyForceDark becomes true again.
		writeBoolean(PrefKey.KEY_FORCE_THEME_APPLIED, false);
	}

	/** True until a theme has been chosen, by the user or by a forced dark theme. */
	public boolean shouldApplyForceDark() {
		// The applied flag defaults to false, so a fresh file returns true here.
		return !readBoolean(PrefKey.KEY_FORCE_THEME_APPLIED);
	}

	public String getServiceLocale() {
		return readString(PrefKey.KEY_SERVICE_LOCALE);
	}

	public void setServiceLocale(String locale) {
		writeString(PrefKey.KEY_SERVICE_LOCALE, locale);
	}

	public String getContentLocale() {
		return readString(PrefKey.KEY_CONTENT_LOCALE);
	}

	public void setContentLocale(String locale) {
		writeString(PrefKey.KEY_CONTENT_LOCALE, locale);
	}

	/** The user's locale, for example "ja_JP"; its parts are also the category language and country. */
	public void saveUserLocale(String locale) {
		writeString(PrefKey.KEY_USER_LOCALE, locale);
		// With a limit of 2, only the first underscore splits: "ja_JP" gives "ja" and "JP",
		// "zh_Hant_TW" gives "zh" and "Hant_TW", and "en" gives "en" with an empty country. The
		// locale must not be null, since split is called on it after the first write.
		String[] parts = locale.split("_", 2);
		writeString(PrefKey.KEY_CATEGORY_LANGUAGE, parts[0]);
		writeString(PrefKey.KEY_CATEGORY_COUNTRY, parts.length > 1 ? parts[1] : "");
	}

	public String getCategoryLanguage() {
		return readString(PrefKey.KEY_CATEGORY_LANGUAGE);
	}

	public String getCategoryCountry() {
		return readString(PrefKey.KEY_CATEGORY_COUNTRY);
	}

	public boolean isLocaleCheckRequired() {
		return readBoolean(PrefKey.KEY_LOCALE_CHECK_REQUIRED);
	}

	public void setLocaleCheckRequired(boolean required) {
		writeBoolean(PrefKey.KEY_LOCALE_CHECK_REQUIRED, required);
	}

	/** Time of the last change to a notification setting; a pending notification built earlier is stale. */
	public long getSettingsUpdatedTime() {
		return readLong(PrefKey.KEY_SETTINGS_UPDATED_TIME);
	}

	private void touchSettings() {
		// Stores wall-clock milliseconds. Only the push enable setters and
		// setRankingNotificationLocales call this, so sound and vibration changes leave the time
		// as it was.
		writeLong(PrefKey.KEY_SETTINGS_UPDATED_TIME, System.currentTimeMillis());
	}

	public boolean isFirstDailyEnabled() {
		return readBoolean(PrefKey.KEY_DAILY_NOTIFICATION_FIRST_ENABLE);
	}

	public boolean isSecondDailyEnabled() {
		return readBoolean(PrefKey.KEY_DAILY_NOTIFICATION_SECOND_ENABLE);
	}

	public boolean isThirdDailyEnabled() {
		return readBoolean(PrefKey.KEY_DAILY_NOTIFICATION_THIRD_ENABLE);
	}

	public boolean isFourthDailyEnabled() {
		return readBoolean(PrefKey.KEY_DAILY_NOTIFICATION_FOURTH_ENABLE);
	}

	public void setPushEnabled(boolean enabled) {
		// Writes the same flag as setPushNotificationEnabled and also stamps the settings time,
		// which the plain setter does not.
		setPushNotificationEnabled(enabled);
		touchSettings();
	}

	public void setNewsPushEnabled(boolean enabled) {
		writeBoolean(PrefKey.KEY_NEWS_PUSH_ENABLED, enabled);
		touchSettings();
	}

	public void setWeatherPushEnabled(boolean enabled) {
		writeBoolean(PrefKey.KEY_WEATHER_PUSH_ENABLED, enabled);
		touchSettings();
	}

	public void setRankingPushEnabled(boolean enabled) {
		writeBoolean(PrefKey.KEY_RANKING_PUSH_ENABLED, enabled);
		touchSettings();
	}

	public void setNotificationSoundEnabled(boolean enabled) {
		writeBoolean(PrefKey.KEY_NOTIFICATION_SOUND_ENABLED, enabled);
	}

	public void setNotificationVibrationEnabled(boolean enabled) {
		writeBoolean(PrefKey.KEY_NOTIFICATION_VIBRATION_ENABLED, enabled);
	}

	public boolean isRankingNotificationEnabled() {
		return readBoolean(PrefKey.KEY_RANKING_NOTIFICATION_ENABLE);
	}

	public ArrayList<String> getRankingNotificationLocales() {
		String joined = readString(PrefKey.KEY_RANKING_NOTIFICATION_LOCALES);
		// Example: "ja_JP,en_US" gives [ja_JP, en_US], and an empty stored value gives an empty
		// list instead of [""]. split drops trailing empty items, so "a," reads as [a]. The result
		// is a new list that callers may modify.
		return TextUtils.isEmpty(joined) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
	}

	public void setRankingNotificationLocales(ArrayList<String> locales) {
		// Items must not contain commas, since the reader splits on them.
		writeString(PrefKey.KEY_RANKING_NOTIFICATION_LOCALES, TextUtils.join(",", locales));
		touchSettings();
	}

	public boolean isRssRegisterNotificationEnabled() {
		return readBoolean(PrefKey.KEY_RSS_REGISTER_NOTIFICATION_ENABLE);
	}

	/** Notice state for the activity log: 1 while the notice icon is shown, else 0. */
	public int getNoticeState() {
		return isNoticeIcon() ? 1 : 0;
	}

	public boolean isCategoryNewsOpen() {
		return readBoolean(PrefKey.KEY_CATEGORY_NEWS_OPEN);
	}

	public void setCategoryNewsOpen(boolean open) {
		writeBoolean(PrefKey.KEY_CATEGORY_NEWS_OPEN, open);
	}

	public boolean isMyMagazineOpen() {
		return readBoolean(PrefKey.KEY_MY_MAGAZINE_OPEN);
	}

	public void setMyMagazineOpen(boolean open) {
		writeBoolean(PrefKey.KEY_MY_MAGAZINE_OPEN, open);
	}

	public boolean isRankingEnabled() {
		return readBoolean(PrefKey.KEY_RANKING_ENABLED);
	}

	public boolean isRankingTabEnabled() {
		// The tab needs both the ranking flag and the tab-displayed flag, while
		// isRankingMenuEnabled needs only the ranking flag.
		return isRankingEnabled() && isRankingTabDisplayed();
	}

	public boolean isRankingMenuEnabled() {
		return isRankingEnabled();
	}

	public boolean hasUnreadInformation() {
		// True when either the information flag or the promotion unread flag is set.
		return readBoolean(PrefKey.KEY_UNREAD_INFORMATION) || readBoolean(PrefKey.KEY_PROMOTION_UNREAD);
	}

	/** True once, until the NEW icon has been shown. */
	public boolean shouldShowNewIcon() {
		return !readBoolean(PrefKey.KEY_NEW_ICON_SHOWN);
	}

	public void setVersionCode(String versionCode) {
		writeString(PrefKey.KEY_VERSION_CODE, versionCode);
	}

	public void setFirstLaunch(boolean firstLaunch) {
		writeBoolean(PrefKey.KEY_FIRST_LAUNCH, firstLaunch);
	}

	public void setScreenOrientation(int orientation) {
		writeInt(PrefKey.KEY_SCREEN_ORIENTATION, orientation);
	}

	public void setLastUpdateTime(long time) {
		writeLong(PrefKey.KEY_LAST_UPDATE_TIME, time);
	}

	public void setAgreementTime(long time) {
		writeLong(PrefKey.KEY_AGREEMENT_TIME, time);
	}

	public List<String> getMenuOrder() {
		return readList(PrefKey.KEY_MENU_ORDER);
	}

	public void setMenuOrder(List<String> order) {
		// Round-trips through readList: ["a","b"] is stored as "a,b", and an empty list is stored
		// as empty text and reads back as an empty list.
		writeString(PrefKey.KEY_MENU_ORDER, TextUtils.join(",", order));
	}

	public List<String> getHiddenMenuKeys() {
		return readList(PrefKey.KEY_HIDDEN_MENU_KEYS);
	}

	public void setHiddenMenuKeys(List<String> keys) {
		writeString(PrefKey.KEY_HIDDEN_MENU_KEYS, TextUtils.join(",", keys));
	}

	private List<String> readList(PreferenceKey key) {
		String joined = readString(key);
		// Uses the same splitting as getRankingNotificationLocales: a new modifiable list, empty
		// when the stored text is empty.
		return TextUtils.isEmpty(joined) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
	}

	public void setPromotionUnread(boolean unread) {
		writeBoolean(PrefKey.KEY_PROMOTION_UNREAD, unread);
	}

	public boolean isPromotionChecked() {
		return readBoolean(PrefKey.KEY_PROMOTION_CHECKED);
	}

	public void setPromotionChecked(boolean checked) {
		writeBoolean(PrefKey.KEY_PROMOTION_CHECKED, checked);
	}

	/** 0: the home screen shows all news, otherwise only the my-magazine news. */
	public int getHomeType() {
		return readInt(PrefKey.KEY_HOME_TYPE);
	}

	/** Negative until the first sync. */
	public long getSyncTime() {
		return readLong(PrefKey.KEY_SYNC_TIME);
	}

	/** Writes commit one by one already; an edit block only marks the sync time it covers. */
	public void beginEdit() {
		// Nothing is stored here, so a beginEdit with no matching commitEdit leaves the sync time
		// unchanged.
		AppLog.debug(this, "[pref][edit] begin");
	}

	public void commitEdit() {
		// Stamps the current wall-clock milliseconds, replacing the -1 default that getSyncTime
		// returns before the first stamp.
		writeLong(PrefKey.KEY_SYNC_TIME, System.currentTimeMillis());
	}

	public boolean isBookmarkFollowUpEnabled() {
		return readBoolean(PrefKey.KEY_BOOKMARK_FOLLOW_UP_ENABLED);
	}

	public String getRankingRegion() {
		return readString(PrefKey.KEY_RANKING_REGION);
	}

	public void setRankingRegion(String region) {
		writeString(PrefKey.KEY_RANKING_REGION, region);
	}

	public void setGenderId(int id) {
		writeInt(PrefKey.KEY_TUTORIAL_PROFILE_GENDER_ID, id);
	}

	public void setAgeId(int id) {
		writeInt(PrefKey.KEY_TUTORIAL_PROFILE_AGE_ID, id);
	}
}
