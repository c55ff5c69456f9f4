/*
 * Turns an ad-configuration JSON document into an in-memory model. The model holds an ad id, one
 * skim config, and maps of read, menu and search-result configs keyed by AdInfoName. parse reads
 * the top-level "adinfo" array and sends each entry to a category parser chosen by the entry's
 * "name". Each category parser first fills the shared default-ad list through fillDefaultAds, and
 * only then reads the "custom" array into typed per-place entries. Both lists are built in
 * ascending priority or order: the array is rescanned once for each expected index. The
 * AdInfoPlace and AdInfoName enums map JSON string keys to constants, and each place constant
 * belongs to exactly one name.
 */
package com.draratro.nfx.app.sfrc.ad.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Instances come from parse or from the no-argument constructor. The no-argument form has an empty
 * id, an empty skim config and empty maps, which is also what parse returns for unusable input.
 */
public class AdInfo {

  /**
   * Stays "" until parse reads "id"; hasAdId tests this value.
   */
  @NonNull
  private String adId = "";

  @NonNull
  private SkimConfig skimConfig = new SkimConfig();

  /**
   * Filled only by parse, which seeds the MENU key. The getter hands out this same map, so callers
   * see it and can change it directly.
   */
  @NonNull
  private final Map<AdInfoName, MenuConfig> menuConfigs = new HashMap<>();

  /**
   * parse clears this map and seeds one empty ReadConfig for each of the six READ_* names before
   * reading entries. That way parseRead always finds a config for a READ_* name.
   */
  @NonNull
  private final Map<AdInfoName, ReadConfig> readConfigs = new HashMap<>();

  /**
   * Seeded by parse with the single SEARCH_RESULT key; like the other maps, the getter returns it
   * as is.
   */
  @NonNull
  private final Map<AdInfoName, SearchResultConfig> searchResultConfigs = new HashMap<>();

  /**
   * Each place pairs its JSON key with the AdInfoName group it belongs to; getPlaceList inverts
   * that link.
   */
  public static enum AdInfoPlace {
    UNKNOWN("unknown", AdInfoName.UNKNOWN),

    RANKING("ranking", AdInfoName.SKIM),
    BANNER01("banner01", AdInfoName.SKIM),
    BANNER02("banner02", AdInfoName.SKIM),
    NATIVE01("native01", AdInfoName.SKIM),
    NATIVE02("native02", AdInfoName.SKIM),
    NATIVE03("native03", AdInfoName.SKIM),
    NATIVE04("native04", AdInfoName.SKIM),
    NATIVE05("native05", AdInfoName.SKIM),
    NATIVE06("native06", AdInfoName.SKIM),
    NATIVE07("native07", AdInfoName.SKIM),
    NATIVE08("native08", AdInfoName.SKIM),
    NATIVE09("native09", AdInfoName.SKIM),
    NATIVE10("native10", AdInfoName.SKIM),
    NATIVE11("native11", AdInfoName.SKIM),
    NATIVE12("native12", AdInfoName.SKIM),
    NATIVE13("native13", AdInfoName.SKIM),

    SEARCH_RESULT_01("search_result01", AdInfoName.SEARCH_RESULT),
    SEARCH_RESULT_02("search_result02", AdInfoName.SEARCH_RESULT),
    SEARCH_RESULT_03("search_result03", AdInfoName.SEARCH_RESULT),

    TEXT01("text01", AdInfoName.READ_TEXT),
    RELATED01("related01", AdInfoName.READ_RELATED),
    RELATED02("related02", AdInfoName.READ_RELATED),
    RELATED03("related03", AdInfoName.READ_RELATED),
    RECTANGLE01("rectangle01", AdInfoName.READ_RECTANGLE),
    RECTANGLE02("rectangle02", AdInfoName.READ_RECTANGLE),
    RECTANGLE03("rectangle03", AdInfoName.READ_RECTANGLE),
    RECTANGLE04("rectangle04", AdInfoName.READ_RECTANGLE),
    RECTANGLE05("rectangle05", AdInfoName.READ_RECTANGLE),
    IN_ARTICLE01("in_article01", AdInfoName.READ_IN_ARTICLE),
    IN_ARTICLE02("in_article02", AdInfoName.READ_IN_ARTICLE),
    IN_ARTICLE03("in_article03", AdInfoName.READ_IN_ARTICLE),
    IN_ARTICLE04("in_article04", AdInfoName.READ_IN_ARTICLE),
    IN_ARTICLE05("in_article05", AdInfoName.READ_IN_ARTICLE),
    IN_ARTICLE06("in_article06", AdInfoName.READ_IN_ARTICLE),
    BELOW_ARTICLE01("below_article01", AdInfoName.READ_BELOW_ARTICLE),
    SAME_CATEGORY01("same_category01", AdInfoName.READ_SAME_CATEGORY),
    SAME_CATEGORY02("same_category02", AdInfoName.READ_SAME_CATEGORY),
    SAME_CATEGORY03("same_category03", AdInfoName.READ_SAME_CATEGORY),

    MENU_01("menu01", AdInfoName.MENU),
    MENU_02("menu02", AdInfoName.MENU);


    /**
     * Built once in the static block below, keyed by JSON key. All keys are distinct, so no
     * constant overwrites another.
     */
    private static final HashMap<String, AdInfoPlace> placeByName = new HashMap<String, AdInfoPlace>();
    @NonNull
    private final String mName;
    @NonNull
    private final AdInfoName mAdInfoName;

    static {
      // Every enum constant is constructed before a static block runs, so values() is complete at
      // this point.
      AdInfoPlace[] places = AdInfoPlace.values();
      for (AdInfoPlace place : places) {
        AdInfoPlace.placeByName.put(place.mName, place);
      }
    }

    AdInfoPlace(@NonNull final String name, @NonNull final AdInfoName adInfoName) {
      mName = name;
      mAdInfoName = adInfoName;
    }

    /**
     * A null or unrecognised key yields UNKNOWN rather than null; for example, "native14" gives
     * UNKNOWN.
     */
    @NonNull
    public static AdInfoPlace getAdPlace(final String name) {
      if (!placeByName.containsKey(name)) {
        return UNKNOWN;
      }
      return placeByName.get(name);
    }

    /**
     * Returns the places of one group in declaration order. For example, READ_RELATED gives
     * RELATED01, RELATED02, RELATED03. A group with no places gives an empty list.
     */
    @NonNull
    public static List<AdInfoPlace> getPlaceList(final AdInfoName adInfoName) {
      final List<AdInfoPlace> res = new ArrayList<>();
      for (final AdInfoPlace place : values()) {
        if (place.mAdInfoName == adInfoName) {
          res.add(place);
        }
      }
      return res;
    }

    @NonNull
    public AdInfoName getAdInfoName() {
      return mAdInfoName;
    }

    @NonNull
    public String getName() {
      return mName;
    }

    /**
     * Only the two banner constants count here, even though they share the SKIM group with the
     * native places.
     */
    public boolean isSkimBanner() {
      return this == BANNER01 || this == BANNER02;
    }
  }

  /**
   * The constructor flags are set per group: isMultiple is true only for SKIM, isSkim is true for
   * SKIM and SEARCH_RESULT, and isRead is true for the six READ_* groups.
   */
  public static enum AdInfoName {
    UNKNOWN("unknown", false, false, false),

    SKIM("skim_native", true, true, false),

    READ_TEXT("read_text", false, false, true),
    READ_RECTANGLE("read_rectangle", false, false, true),
    READ_RELATED("read_related", false, false, true),
    READ_IN_ARTICLE("read_in_article", false, false, true),
    READ_BELOW_ARTICLE("read_below_article", false, false, true),
    READ_SAME_CATEGORY("read_same_category", false, false, true),

    MENU("menu", false, false, false),

    SEARCH_RESULT("search_result", false, true, false);

    private static final HashMap<String, AdInfoName> nameByName = new HashMap<String, AdInfoName>();
    @NonNull
    String mName;
    boolean isMultiple;
    boolean isSkim;
    boolean isRead;

    static {
      AdInfoName[] names = AdInfoName.values();
      for (AdInfoName name : names) {
        AdInfoName.nameByName.put(name.mName, name);
      }
    }

    AdInfoName(@NonNull final String name, final boolean isMultiple, final boolean isSkim, final boolean isRead) {
      mName = name;
      this.isMultiple = isMultiple;
      this.isSkim = isSkim;
      this.isRead = isRead;
    }

    /**
     * HashMap.get accepts null. So a missing "name" (null) or an unrecognised one falls through to
     * UNKNOWN, and parse then skips that entry.
     */
    @NonNull
    static AdInfoName find(final String name) {
      if (nameByName.get(name) == null) {
        return UNKNOWN;
      }
      return nameByName.get(name);
    }

    @NonNull
    public String getName() {
      return mName;
    }

    public boolean isMultiple() {
      return isMultiple;
    }

    public boolean isRead() {
      return isRead;
    }

    public boolean isSkim() {
      return isSkim;
    }
  }

  /**
   * Unlike the other two enums, find here returns null, not a fallback constant, for an unknown
   * key.
   */
  public static enum AdInfoScope {
    ALL_NEWS_IDS("all_news_ids"),
    ALL_PLACES("all_places"),
    SPOT("spot");

    private static final HashMap<String, AdInfoScope> scopeByName = new HashMap<String, AdInfoScope>();
    public String mName;

    static {
      AdInfoScope[] scopes = AdInfoScope.values();
      for (AdInfoScope scope : scopes) {
        AdInfoScope.scopeByName.put(scope.mName, scope);
      }
    }

    AdInfoScope(final String name) {
      mName = name;
    }

    public static AdInfoScope find(final String name) {
      return scopeByName.get(name);
    }
  }

  /**
   * One fallback entry read from a "default" array. windowIdSet copies every key of
   * "window_id_set" into a string map, and is empty when that object is absent.
   */
  public static class DefaultAd {
    public int bufferNum = 0;
    public String service;
    public Map<String, String> windowIdSet;
  }

  public static class ReadAd {
    public AdInfoPlace place;
    public String service;
    public String windowId;
  }

  public static class MenuAd {
    public AdInfoPlace place;
    public String service;
    public String windowId;
  }

  public static class SearchResultAd {
    public AdInfoPlace place;
    public String service;
    public String windowId;
  }

  /**
   * Unlike the other per-place entries, this one also carries newsId, scope and bufferNum from the
   * custom entry; scope is kept as the raw string.
   */
  public static class SkimAd {
    public int bufferNum = 0;
    public AdInfoPlace place;
    public String newsId;
    public String scope;
    public String service;
    public String windowId;
  }

  /**
   * defaultAds stays null when an entry has no "default" array. In that case the subclasses'
   * custom lists stay null as well, because each parser stops before reading "custom".
   */
  public static class AdBaseConfig {
    public List<DefaultAd> defaultAds;
  }

  public static class ReadConfig extends AdBaseConfig {
    public List<ReadAd> readAds;
  }

  public static class MenuConfig extends AdBaseConfig {
    public List<MenuAd> menuAds;
  }

  public static class SearchResultConfig extends AdBaseConfig {
    public List<SearchResultAd> searchResultAds;
  }

  public static class SkimConfig extends AdBaseConfig {
    public List<SkimAd> skimAds;
  }

  /**
   * Returns an empty AdInfo when the text does not parse as an object, or when no "adinfo" array
   * is found. In the second case the id already read is dropped along with the partly built
   * object.
   */
  public static AdInfo parse(final String json) {
    final JSONObject adObj = JsonUtil.parseObject(json);

    if (adObj == null) {
      return new AdInfo();
    }

    final AdInfo adInfo = new AdInfo();
    adInfo.adId = JsonUtil.getString(adObj, "id");
    final JSONArray adInfo_array = JsonUtil.getArray(json, "adinfo");

    if (adInfo_array == null) {
      return new AdInfo();
    }

    // Seeding must happen before the loop: each category parser looks its config up by name and
    // returns at once when none is there. SKIM needs no key because skimConfig is a single object.
    adInfo.skimConfig = new SkimConfig();
    adInfo.readConfigs.clear();
    adInfo.readConfigs.put(AdInfoName.READ_TEXT, new ReadConfig());
    adInfo.readConfigs.put(AdInfoName.READ_RELATED, new ReadConfig());
    adInfo.readConfigs.put(AdInfoName.READ_RECTANGLE, new ReadConfig());
    adInfo.readConfigs.put(AdInfoName.READ_IN_ARTICLE, new ReadConfig());
    adInfo.readConfigs.put(AdInfoName.READ_BELOW_ARTICLE, new ReadConfig());
    adInfo.readConfigs.put(AdInfoName.READ_SAME_CATEGORY, new ReadConfig());
    adInfo.menuConfigs.put(AdInfoName.MENU, new MenuConfig());
    adInfo.searchResultConfigs.put(AdInfoName.SEARCH_RESULT, new SearchResultConfig());
    final int adCount = adInfo_array.length();

    // Entries that are not objects, or whose name is unknown, are skipped. A name seen twice
    // reparses into the same config object, so any list the later entry rebuilds replaces the
    // earlier one.
    for (int adInfoNoticeNum = 0; adInfoNoticeNum < adCount; ++adInfoNoticeNum) {
      final JSONObject ad = JsonUtil.getObject(adInfo_array, adInfoNoticeNum);

      if (ad == null) {
        continue;
      }

      final AdInfoName name = AdInfoName.find(JsonUtil.getStringOrNull(ad, "name"));

      if (name == AdInfoName.UNKNOWN) {
        continue;
      }

      switch (name) {
        case SKIM:
          parseSkim(adInfo, ad);
          break;
        case READ_TEXT:
        case READ_RELATED:
        case READ_RECTANGLE:
        case READ_IN_ARTICLE:
        case READ_BELOW_ARTICLE:
        case READ_SAME_CATEGORY:
          parseRead(adInfo, ad, name);
          break;
        case MENU:
          parseMenu(adInfo, ad, name);
          break;
        case SEARCH_RESULT:
          parseSearchResult(adInfo, ad, name);
          break;
        default:
          break;
      }

    }

    return adInfo;
  }

  /**
   * Callers pass the config first. When "default" is missing, defaultAds is left as it was; on a
   * freshly seeded config that is null, which makes the caller stop before reading custom entries.
   */
  private static void fillDefaultAds(final AdBaseConfig baseConfig, final JSONObject ad) {
    final JSONArray default_array = JsonUtil.getArray(ad, "default");
    if (default_array == null) {
      return;
    }
    final int defaultCount = default_array.length();

    baseConfig.defaultAds = new ArrayList<>();
    // Entries are added in ascending order of their "priority" value
    for (int defaultNoticeNum = 0; defaultNoticeNum < defaultCount; ++defaultNoticeNum) {
      // Pass n keeps only the first entry whose priority equals n. For priorities [1, 0, 5], count
      // is 3: pass 0 takes index 1, pass 1 takes index 0, and pass 2 finds nothing. Priority 5 is
      // beyond count-1 and is dropped, as is any second entry sharing a priority. The scan costs
      // count squared lookups.
      for (int i = 0; i < defaultCount; i++) {
        final JSONObject defaultSettings = JsonUtil.getObject(default_array, i);
        // A non-object entry ends the whole fill here, keeping only what earlier passes added.
        if (defaultSettings == null) {
          return;
        }
        if (JsonUtil.getInt(defaultSettings, "priority") != defaultNoticeNum) {
          continue;
        }
        final DefaultAd default_ad = new DefaultAd();
        default_ad.service = JsonUtil.getStringOrNull(defaultSettings, "service");
        default_ad.bufferNum = JsonUtil.getInt(defaultSettings, "buffer_num");
        final Map<String, String> windowIdSet = new HashMap<>();

        final JSONObject windowIdSetObj = JsonUtil.getObjectOrNull(defaultSettings, "window_id_set");
        if (windowIdSetObj != null) {
          final Iterator<String> keys = windowIdSetObj.keys();
          while (keys.hasNext()) {
            final String key = keys.next();
            windowIdSet.put(key, JsonUtil.getStringOrNull(windowIdSetObj, key));
          }
        }
        default_ad.windowIdSet = windowIdSet;
        baseConfig.defaultAds.add(default_ad);
        // Leaving the inner scan moves on to the next priority as soon as one match is stored.
        break;
      }
    }
  }

  /**
   * Has the same shape as parseRead and parseSearchResult. Custom entries are read only when
   * defaults were found, and they are ordered by their "order" field using the same pass-per-index
   * scan as fillDefaultAds.
   */
  private static void parseMenu(final AdInfo adInfo, final JSONObject ad, final AdInfoName name) {
    final MenuConfig config = adInfo.menuConfigs.get(name);
    fillDefaultAds(config, ad);
    if (config == null) {
      return;
    }
    if (config.defaultAds == null) {
      return;
    }
    final JSONArray custom_array = JsonUtil.getArray(ad, "custom");
    if (custom_array == null) {
      return;
    }
    final int customCount = custom_array.length();

    config.menuAds = new ArrayList<>();
    // Entries are added in ascending order of their "order" value
    for (int customNoticeNum = 0; customNoticeNum < customCount; ++customNoticeNum) {
      for (int i = 0; i < customCount; ++i) {
        final JSONObject customSettings = JsonUtil.getObject(custom_array, i);
        if (customSettings == null) {
          continue;
        }
        if (JsonUtil.getInt(customSettings, "order") != customNoticeNum) {
          continue;
        }
        // Entries with a missing or empty "place" are skipped. A non-empty but unrecognised place
        // is kept, resolved to AdInfoPlace.UNKNOWN.
        final String place = JsonUtil.getStringOrNull(customSettings, "place");
        if (place == null) {
          continue;
        }
        if (place.isEmpty()) {
          continue;
        }
        final String service = JsonUtil.getString(customSettings, "service");
        final String window_id = JsonUtil.getString(customSettings, "window_id");
        final int buffer_num = JsonUtil.getInt(customSettings, "buffer_num");

        final MenuAd menu_ad = new MenuAd();
        menu_ad.place = AdInfoPlace.getAdPlace(place);
        menu_ad.service = service;
        menu_ad.windowId = window_id;

        config.menuAds.add(menu_ad);
        break;
      }
    }
  }

  /**
   * Each READ_* name has its own ReadConfig seeded by parse, so custom entries for read_text land
   * only in the READ_TEXT config. Unlike fillDefaultAds, a non-object custom entry is skipped
   * rather than ending the scan.
   */
  private static void parseRead(final AdInfo adInfo, final JSONObject ad, final AdInfoName name) {
    final ReadConfig config = adInfo.readConfigs.get(name);
    fillDefaultAds(config, ad);
    if (config == null) {
      return;
    }
    if (config.defaultAds == null) {
      return;
    }
    final JSONArray custom_array = JsonUtil.getArray(ad, "custom");
    if (custom_array == null) {
      return;
    }
    final int customCount = custom_array.length();

    config.readAds = new ArrayList<>();
    for (int customNoticeNum = 0; customNoticeNum < customCount; ++customNoticeNum) {
      for (int i = 0; i < customCount; ++i) {
        final JSONObject customSettings = JsonUtil.getObject(custom_array, i);
        if (customSettings == null) {
          continue;
        }
        if (JsonUtil.getInt(customSettings, "order") != customNoticeNum) {
          continue;
        }
        final String place = JsonUtil.getStringOrNull(customSettings, "place");
        if (place == null) {
          continue;
        }
        if (place.isEmpty()) {
          continue;
        }
        final String service = JsonUtil.getString(customSettings, "service");
        final String window_id = JsonUtil.getString(customSettings, "window_id");
        final int buffer_num = JsonUtil.getInt(customSettings, "buffer_num");

        final ReadAd default_ad = new ReadAd();
        default_ad.place = AdInfoPlace.getAdPlace(place);
        default_ad.service = service;
        default_ad.windowId = window_id;

        config.readAds.add(default_ad);
        break;
      }
    }
  }

  /**
   * Writes into the SEARCH_RESULT config seeded by parse. Place keys are resolved against all
   * AdInfoPlace constants, not only the search-result ones.
   */
  private static void parseSearchResult(final AdInfo adInfo, final JSONObject ad, final AdInfoName name) {
    final SearchResultConfig config = adInfo.searchResultConfigs.get(name);
    fillDefaultAds(config, ad);
    if (config == null) {
      return;
    }
    if (config.defaultAds == null) {
      return;
    }
    final JSONArray custom_array = JsonUtil.getArray(ad, "custom");
    if (custom_array == null) {
      return;
    }
    final int customCount = custom_array.length();

    config.searchResultAds = new ArrayList<>();
    for (int customNoticeNum = 0; customNoticeNum < customCount; ++customNoticeNum) {
      for (int i = 0; i < customCount; ++i) {
        final JSONObject customSettings = JsonUtil.getObject(custom_array, i);
        if (customSettings == null) {
          continue;
        }
        if (JsonUtil.getInt(customSettings, "order") != customNoticeNum) {
          continue;
        }
        final String place = JsonUtil.getStringOrNull(customSettings, "place");
        if (place == null) {
          continue;
        }
        if (place.isEmpty()) {
          continue;
        }
        final String service = JsonUtil.getString(customSettings, "service");
        final String window_id = JsonUtil.getString(customSettings, "window_id");
        final int buffer_num = JsonUtil.getInt(customSettings, "buffer_num");

        final SearchResultAd default_ad = new SearchResultAd();
        default_ad.place = AdInfoPlace.getAdPlace(place);
        default_ad.service = service;
        default_ad.windowId = window_id;

        config.searchResultAds.add(default_ad);
        break;
      }
    }
  }

  /**
   * Writes into adInfo.skimConfig directly, since there is one skim config rather than a map. Here
   * the required field is "scope" instead of "place": an entry with a missing or empty scope is
   * skipped. An absent or unrecognised place still passes and resolves to UNKNOWN.
   */
  private static void parseSkim(final AdInfo adInfo, final JSONObject ad) {
    fillDefaultAds(adInfo.skimConfig, ad);
    if (adInfo.skimConfig.defaultAds == null) {
      return;
    }
    final JSONArray custom_array = JsonUtil.getArray(ad, "custom");
    if (custom_array == null) {
      return;
    }
    final int customCount = custom_array.length();

    adInfo.skimConfig.skimAds = new ArrayList<>();
    for (int customNoticeNum = 0; customNoticeNum < customCount; ++customNoticeNum) {
      for (int i = 0; i < customCount; ++i) {
        final JSONObject customSettings = JsonUtil.getObject(custom_array, i);
        if (customSettings == null) {
          continue;
        }
        if (JsonUtil.getInt(customSettings, "order") != customNoticeNum) {
          continue;
        }
        final String scope = JsonUtil.getStringOrNull(customSettings, "scope");
        if (scope == null) {
          continue;
        }
        if (scope.isEmpty()) {
          continue;
        }
        final String news_id = JsonUtil.getString(customSettings, "news_id");
        final String place = JsonUtil.getString(customSettings, "place");
        final String service = JsonUtil.getString(customSettings, "service");
        final String window_id = JsonUtil.getString(customSettings, "window_id");
        final int buffer_num = JsonUtil.getInt(customSettings, "buffer_num");

        final SkimAd skimAd = new SkimAd();
        skimAd.scope = scope;
        skimAd.newsId = news_id;
        skimAd.place = AdInfoPlace.getAdPlace(place);
        skimAd.service = service;
        skimAd.windowId = window_id;
        // Among the custom parsers, only this one copies buffer_num into the stored entry.
        skimAd.bufferNum = buffer_num;
        adInfo.skimConfig.skimAds.add(skimAd);
        break;
      }
    }
  }

  @NonNull
  public String getAdId() {
    return adId;
  }

  @NonNull
  public Map<AdInfoName, MenuConfig> getMenuConfigs() {
    return menuConfigs;
  }

  @NonNull
  public Map<AdInfoName, ReadConfig> getReadConfigs() {
    return readConfigs;
  }

  @NonNull
  public Map<AdInfoName, SearchResultConfig> getSearchResultConfigs() {
    return searchResultConfigs;
  }

  @NonNull
  public SkimConfig getSkimConfig() {
    return skimConfig;
  }

  /**
   * TextUtils.isEmpty treats null and "" alike, so a config parsed without a usable "id" reports
   * false.
   */
  public boolean hasAdId() {
    return !TextUtils.isEmpty(adId);
  }

}
