/*
 * Keeps the older screens' settings in one instance per process, backed by a private preference
 * file named after the package. It also holds in-memory state: received documents keyed by type,
 * setup observers, pager listeners and the current screen. Resource config getters read a
 * preference named "resource_" plus the enum name and fall back to the config's built-in value.
 * Lists are stored as comma-joined strings and split by readList. Callback methods never call back
 * directly; they post the result to a main-thread handler, and the server update methods report
 * RESULT_OK without changing any value.
 */
package com.draratro.nfx.app.sfrc.j;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.account.entity.AccountInfo;
import com.draratro.nfx.app.sfrc.account.entity.ProfileConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceBooleanConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceFloatConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceLongConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.account.entity.UserKeywordParams;
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo;
import com.draratro.nfx.app.sfrc.common.FunctionInfo;
import com.draratro.nfx.app.sfrc.common.ProfileGroup;
import com.draratro.nfx.app.sfrc.common.SetupStatus;
import com.draratro.nfx.app.sfrc.ui.init.OobeFlow;
import com.draratro.nfx.app.sfrc.ui.screen.MainNavigator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

/**
 * Settings of the older screens: the built-in resource defaults (Resource*Config), the setup and
 * locale state, the documents (terms, privacy, promotion) and the function switches, kept in the
 * app's preference file.
 */
public class AbTestSettings {
    /** Result code the update callbacks get when a request succeeded. */
    public static final int RESULT_OK = 0;
    /** Result code when the requested data is not available. */
    public static final int RESULT_NOT_FOUND = -1;

    /**
     * In this class, every update method posts RESULT_OK to this callback.
     */
    public interface ResultCallback {
        void onResult(int result);
    }

    public interface DocumentCallback {
        void onResult(String id, String type, int result);
    }

    /**
     * Created lazily by K0 while holding the class lock, so concurrent first calls share one
     * instance.
     */
    private static AbTestSettings sInstance;

    private final SharedPreferences preferences;
    /**
     * Bound to the main looper, so callbacks run on the main thread whatever thread made the
     * request.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Held in memory only. It is emptied by clearLocaleCache and clearServiceCache, and it starts
     * empty in each new process.
     */
    private final Map<String, AccountInfo> documents = new HashMap<>();
    private final List<OobeFlow.LicenseResultListener> observers = new ArrayList<>();
    private final List<MainNavigator.ScreenPagerListener> listeners = new ArrayList<>();
    /**
     * Not persisted: it is NONE after each process start, until logScreenTransition sets it.
     */
    private ScreenInfo currentScreen = ScreenInfo.NONE;

    private AbTestSettings(Context context) {
        // AppsFlyerHelper opens a file with this same name, so the two classes read and write one
        // preference store.
        preferences = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
    }

    /** The one instance of the process. */
    public static synchronized AbTestSettings K0(Context context) {
        if (sInstance == null) {
            // The application context is kept, so the process-wide instance does not hold on to
            // the Activity that first called it.
            sInstance = new AbTestSettings(context.getApplicationContext());
        }
        return sInstance;
    }

    // ---- setup status ----

    public void P0(com.draratro.nfx.app.sfrc.account.SetupStatus status) {
        // Writes the same key as setSetupStatus, so a status stored through either method is what
        // isOobeCompleted compares against READY.
        preferences.edit().putString("setup_status", status.name).apply();
    }

    public void setSetupStatus(SetupStatus status) {
        preferences.edit().putString("setup_status", status.getValue()).apply();
    }

    public boolean isOobeCompleted() {
        // Exact string comparison with READY's value: any other stored status, or none, counts as
        // not completed.
        return SetupStatus.READY.getValue().equals(preferences.getString("setup_status", ""));
    }

    public void onSetupCompleted() {
        // The status is stored before observers are called, so an observer that checks
        // isOobeCompleted already sees true.
        setSetupStatus(SetupStatus.READY);
        // The loop runs over a copy, so an observer that registers another observer during the
        // callback does not cause a ConcurrentModificationException.
        for (OobeFlow.LicenseResultListener observer : new ArrayList<>(observers)) {
            observer.onLicenseResult(true);
        }
    }

    public void registerObserver(OobeFlow.LicenseResultListener observer) {
        // Duplicates are detected by equals, so each observer is notified once per completion.
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void addListener(MainNavigator.ScreenPagerListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(MainNavigator.ScreenPagerListener listener) {
        listeners.remove(listener);
    }

    /** Settings are enabled once the setup has finished. */
    public boolean isEnabled() {
        return isOobeCompleted();
    }

    public void setSkimReady(boolean ready) {
        preferences.edit().putBoolean("legacy_skim_ready", ready).apply();
    }

    // ---- item sync ----

    /** Post ids of the instant news kept from the last session. */
    public List<String> N() {
        return readList("legacy_instant_post_ids");
    }

    /** Post ids of the recommendations kept from the last session. */
    public List<String> O() {
        return readList("legacy_recommended_post_ids");
    }

    /** Initial push setting of a new install: on. */
    public boolean G0() {
        // Returns true when the value was never stored.
        return preferences.getBoolean("legacy_push_default", true);
    }

    // ---- resource configs: the built-in defaults ----

    public int getInt(ResourceIntConfig config) {
        // A config named X is read from the key "resource_X", with getValue() as the fallback. The
        // getResourceInt, getIntValue and getIntConfig wrappers all end here.
        return preferences.getInt("resource_" + config.name(), config.getValue());
    }

    public int getResourceInt(ResourceIntConfig config) {
        return getInt(config);
    }

    public int getIntValue(ResourceIntConfig config) {
        return getInt(config);
    }

    public int getIntConfig(ResourceIntConfig config) {
        return getInt(config);
    }

    public long getLong(ResourceLongConfig config) {
        return preferences.getLong("resource_" + config.name(), config.getValue());
    }

    public long getLongConfig(ResourceLongConfig config) {
        return getLong(config);
    }

    public float getFloat(ResourceFloatConfig config) {
        return preferences.getFloat("resource_" + config.name(), config.getValue());
    }

    public float getFloatConfig(ResourceFloatConfig config) {
        return getFloat(config);
    }

    public boolean getBoolean(ResourceBooleanConfig config) {
        return preferences.getBoolean("resource_" + config.name(), config.getValue());
    }

    public boolean getBooleanValue(ResourceBooleanConfig config) {
        return getBoolean(config);
    }

    public boolean getBooleanConfig(ResourceBooleanConfig config) {
        return getBoolean(config);
    }

    /** A style value ("#RRGGBB", a size in dp...); empty when none is set, and callers keep their layout. */
    public String getStyle(ResourceStyleConfig config) {
        // Unlike the other resource getters, this has no built-in fallback: an unset style is an
        // empty string.
        return preferences.getString("resource_" + config.name(), "");
    }

    public String getStyleValue(ResourceStyleConfig config) {
        return getStyle(config);
    }

    public String getStyleConfig(ResourceStyleConfig config) {
        return getStyle(config);
    }

    /** The style value as a color; 0 (transparent) when unset or not a color. */
    public int getResourceColor(ResourceStyleConfig config) {
        String value = getStyle(config);
        try {
            // An empty value returns 0 without parsing. A value such as "#FF0000" parses to opaque
            // red, while text that is not a colour throws IllegalArgumentException, which is
            // caught as 0.
            return TextUtils.isEmpty(value) ? 0 : Color.parseColor(value);
        } catch (IllegalArgumentException e) {
            return 0;
        }
    }

    public boolean shouldUseBackgroundParse() {
        // Returns true when the value was never stored.
        return preferences.getBoolean("legacy_background_parse", true);
    }

    // ---- process type of the category API ----

    public String getProcessType() {
        return preferences.getString("legacy_process_type", "");
    }

    public void markProcessType(String apiParameter) {
        preferences.edit().putString("legacy_process_type", apiParameter).apply();
    }

    // ---- screen transition ----

    public void logScreenTransition(ScreenInfo from, ScreenInfo to) {
        // The in-memory screen is updated first, then its sid is stored under legacy_last_screen.
        currentScreen = to;
        preferences.edit().putString("legacy_last_screen", to.getSid()).apply();
    }

    public ScreenInfo getCurrentScreen() {
        return currentScreen;
    }

    // ---- documents ----

    @Nullable
    public AccountInfo getDocument(String type) {
        return documents.get(type);
    }

    /** Keeps a document that arrived, so getDocument answers with it. */
    public void putDocument(String type, AccountInfo document) {
        documents.put(type, document);
    }

    /** Answers from the documents held: RESULT_OK when the type is there, else RESULT_NOT_FOUND. */
    public void fetchDocument(final String id, final String type, final DocumentCallback callback) {
        // The result is fixed at call time, so a document put after this call, but before the
        // posted callback runs, does not change the answer.
        final int result = documents.containsKey(type) ? RESULT_OK : RESULT_NOT_FOUND;
        handler.post(() -> callback.onResult(id, type, result));
    }

    public void updateDocument(final String lang, final String type, final DocumentCallback callback) {
        fetchDocument(type, lang, (id, t, result) -> callback.onResult(type, lang, RESULT_OK));
    }

    public String getTermsVersion() {
        // Returns "1" when no version has been stored.
        return preferences.getString("legacy_terms_version", "1");
    }

    public void updateDocumentAgreement(String type) {
        // Stores the agreement time in milliseconds since the epoch, under a key for each type; a
        // later agreement overwrites the earlier time.
        preferences.edit().putLong("legacy_agreed_" + type, System.currentTimeMillis()).apply();
    }

    public void markDocumentRead(String type) {
        preferences.edit().putBoolean("legacy_read_" + type, true).apply();
    }

    // ---- locales ----

    public String getUserLocale() {
        String locale = preferences.getString("preferences_user_locale", "");
        // With no stored locale, the device locale is used: language "ja" and country "JP" give
        // "ja_JP", and an empty country gives "ja_".
        return TextUtils.isEmpty(locale) ? Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry() : locale;
    }

    public void setUserLocale(String locale) {
        preferences.edit().putString("preferences_user_locale", locale).apply();
    }

    public ArrayList<String> getSupportedLocales() {
        // A new list is built on every call, so a caller may change it without affecting later
        // results.
        return new ArrayList<>(Arrays.asList("ja_JP", "en_US"));
    }

    public ArrayList<String> getAvailableLocales() {
        return getSupportedLocales();
    }

    public void clearLocaleCache() {
        // Only the in-memory documents are dropped; the stored user and service locales stay as
        // they are.
        documents.clear();
    }

    public String getServiceLocale() {
        String locale = preferences.getString("preferences_service_locale", "");
        // Falls back to the user locale, which in turn falls back to the device locale.
        return TextUtils.isEmpty(locale) ? getUserLocale() : locale;
    }

    public void setServiceLocale(String locale) {
        preferences.edit().putString("preferences_service_locale", locale).apply();
    }

    public void clearServiceCache() {
        documents.clear();
        // Also removes the process type, so getProcessType returns an empty string until
        // markProcessType runs again.
        preferences.edit().remove("legacy_process_type").apply();
    }

    /** Preferences are written as they change; this flushes the pending writes. */
    public void save() {
        preferences.edit().commit();
    }

    public String getDefaultRankingRegion() {
        return getServiceLocale();
    }

    // ---- server updates: no older configuration server exists, so the held values stand ----

    public void fetchServerConfig(ResultCallback callback) {
        postResult(callback);
    }

    public void fetchTutorialConfig(ResultCallback callback) {
        postResult(callback);
    }

    public void updateFunctionInfo(ResultCallback callback) {
        postResult(callback);
    }

    public void updateLocaleList(ResultCallback callback) {
        postResult(callback);
    }

    public void updateConfigInfo(ResultCallback callback) {
        postResult(callback);
    }

    private void postResult(final ResultCallback callback) {
        handler.post(() -> callback.onResult(RESULT_OK));
    }

    // ---- functions, urls ----

    public boolean isFunctionEnabled(FunctionInfo function) {
        // The key is "function_" plus the function name. A function with no stored value is off.
        return preferences.getBoolean("function_" + function.getFunctionName(), false);
    }

    /** JavaScript dialogs are allowed for https pages only. */
    public boolean isJsDialogAllowed(String url) {
        return url != null && url.startsWith("https://");
    }

    public boolean isBlacklistedUrl(String url) {
        // Matches the whole URL exactly. The same page with a different query string is not
        // matched.
        return url != null && getBlackList().contains(url);
    }

    public boolean isBlockedUrl(String url) {
        return isBlacklistedUrl(url);
    }

    public Set<String> getBlackList() {
        // Copied because a set returned by getStringSet must not be modified.
        return new HashSet<>(preferences.getStringSet("legacy_black_list", new HashSet<String>()));
    }

    public List<String> getLinkAreas() {
        return readList("legacy_link_areas");
    }

    // ---- skim items ----

    public List<UserKeywordParams> getUserKeywordParams(String listId) {
        return new ArrayList<>();
    }

    public boolean isInsertedItemEnabled(String keyword) {
        return getInsertedItemPosition(keyword) != null;
    }

    @Nullable
    public Integer getInsertedItemPosition(String keyword) {
        // -1 marks an unset keyword, and any negative stored value also returns null. Position 0
        // is a valid position.
        int position = preferences.getInt("legacy_inserted_" + keyword, -1);
        return position < 0 ? null : position;
    }

    public String getWikipediaSearchUrl() {
        return "https://ja.wikipedia.org/wiki/%s";
    }

    public String getGoogleSearchUrl() {
        return "https://www.google.com/search?q=%s";
    }

    public String getTwitterSearchUrl() {
        return "https://twitter.com/search?q=%s";
    }

    public String getInstagramSearchUrl() {
        return "https://www.instagram.com/explore/tags/%s/";
    }

    public String getAmazonSearchUrl() {
        return "https://www.amazon.co.jp/s?k=%s";
    }

    @NonNull
    public ProfileConfig.ProfileSettings getProfileSettings(ProfileGroup group) {
        // Both lists are read from keys built from the group id: one for the profile entries and
        // one for their priority.
        return new ProfileConfig.ProfileSettings(group, readList("legacy_profile_" + group.getId()),
                readList("legacy_profile_priority_" + group.getId()));
    }

    private List<String> readList(String key) {
        String joined = preferences.getString(key, "");
        // Splits on commas without trimming. For example, "a,b" gives [a, b], "a, b" gives [a, "
        // b"], and a trailing comma is dropped by String.split. A missing or empty value gives an
        // empty list.
        return TextUtils.isEmpty(joined) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(joined.split(",")));
    }
}
