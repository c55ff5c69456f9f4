/*
 * Converts location search results into WeatherLocationItem records and round-trips lists of them
 * through a JSON string. toItem chooses each name with a localized-then-English fallback and may
 * prefix the administrative area with the first supplemental area. toPrefJson writes at most
 * twelve items under fixed keys, and toWeatherLocationList reads the same keys back. Both
 * directions share the key constants, so changing one leaves strings written earlier unreadable
 * under the new key.
 */
package com.draratro.nfx.app.sfrc.weather;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.JsonHelper;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class WeatherLocationResponseKt {

    /**
     * These keys are both written by toPrefJson and read by toWeatherLocationList.
     */
    private static final String JSON_KEY_ADMINISTRATIVE_AREA = "preferences_weather_location_item_administrative_area";
    private static final String JSON_KEY_COUNTRY = "preferences_weather_location_item_country";
    private static final String JSON_KEY_KEY = "preferences_weather_location_item_key";
    private static final String JSON_KEY_NAME = "preferences_weather_location_item_name";
    /**
     * The loop in toPrefJson keeps an item while index-1 <= 11, so at most twelve items are
     * stored. The 12th has index 12 and is written; the 13th has index 13 and stops the loop.
     */
    private static final int MAX_HISTORY_NUM = 11;

    /**
     * Returns the localized name if it is non-empty, else the English name if non-empty, else "".
     * It never returns null, but names itself must be non-null. Example: localized "" and English
     * "Springfield" gives "Springfield".
     */
    public static final String getLocalizedName(Names names) {
        String regionalName;
        String localizedName = names.getLocalizedName();
        if (localizedName != null && localizedName.length() > 0) {
            return names.getLocalizedName();
        }

        String englishName = names.getEnglishName();
        if (englishName != null && englishName.length() > 0) {
            regionalName = names.getEnglishName();
        } else {
            regionalName = "";
        }
        return regionalName;
    }

    /**
     * The item name uses the same localized-then-English fallback written inline. The key is
     * copied unchanged, and getCountry and getAdministrativeArea must return non-null objects
     * because getLocalizedName reads them directly.
     */
    public static final WeatherLocationItem toItem(WeatherLocationResponse response) {
        String name;
        if (response.getLocalizedName() != null && response.getLocalizedName().length() > 0) {
            name = response.getLocalizedName();
        } else if (response.getEnglishName() != null && response.getEnglishName().length() > 0) {
            name = response.getEnglishName();
        } else {
            name = "";
        }
        String key = response.getKey();
        String country = getLocalizedName(response.getCountry());
        String administrativeArea = getLocalizedName(response.getAdministrativeArea());
        Collection<Names> supplementalAdminAreaCollection = response.getSupplementalAdminAreas();
        // True only for a non-null, non-empty list; otherwise the administrative area is kept as
        // it is.
        boolean supplementalArea = supplementalAdminAreaCollection != null && !supplementalAdminAreaCollection.isEmpty();
        String regionalName = "";
        String superAdministrativeArea;
        if (supplementalArea) {
            List<Names> supplementalAdminAreas = response.getSupplementalAdminAreas();
            // Only the first supplemental area is used; any further entries are ignored.
            Names superAdministrativeNames = supplementalAdminAreas != null ? CollectionsKt.firstOrNull(supplementalAdminAreas) : null;
            if (superAdministrativeNames != null) {
                superAdministrativeArea = getLocalizedName(superAdministrativeNames);
            } else {
                // Falling back to "" makes the length check below fail, so no prefix is added.
                superAdministrativeArea = regionalName;
            }
            // prefix the administrative area with its parent area when both are known and differ
            if (administrativeArea.length() > 0 && superAdministrativeArea.length() > 0 && !administrativeArea.equals(superAdministrativeArea)) {
                // Example: a super area "North" and an area "Lake District" give "North/Lake
                // District". If either is empty or the two are equal, the area stays unchanged.
                administrativeArea = superAdministrativeArea + "/" + administrativeArea;
            }
        }
        return new WeatherLocationItem(key, name, country, administrativeArea);
    }

    /**
     * An empty list returns "" rather than "[]", and toWeatherLocationList treats that as an empty
     * list.
     */
    public static final String toPrefJson(List<WeatherLocationItem> list) {
        if (list.isEmpty()) {
            return "";
        }
        JsonArray jsonArray = new JsonArray();
        int index = 0;
        for (WeatherLocationItem locationItem : list) {
            // index is raised before the limit test, so the test compares the item's zero-based
            // position with MAX_HISTORY_NUM.
            index++;
            if (!(index - 1 <= MAX_HISTORY_NUM)) {
                break;
            }
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty(JSON_KEY_KEY, locationItem.getKey());
            jsonObject.addProperty(JSON_KEY_NAME, locationItem.getName());
            jsonObject.addProperty(JSON_KEY_COUNTRY, locationItem.getCountry());
            jsonObject.addProperty(JSON_KEY_ADMINISTRATIVE_AREA, locationItem.getAdministrativeArea());
            jsonArray.add(jsonObject);
        }
        String jsonStr = jsonArray.toString();
        return jsonStr;
    }

    /**
     * A null or empty string returns a new empty list.
     */
    public static final List<WeatherLocationItem> toWeatherLocationList(String json) {
        boolean isEmpty = false;
        if (json == null || json.length() == 0) {
            isEmpty = true;
        }
        if (isEmpty) {
            return new ArrayList<>();
        }
        List<WeatherLocationItem> list = new ArrayList<>();
        // Starting with an empty array means the loop below adds nothing if the parsed value is
        // not an array.
        JsonArray jsonArray = new JsonArray();
        try {
            JsonElement parseJson = JsonParser.parseString(json);
            jsonArray = parseJson.getAsJsonArray();
        } catch (IllegalStateException e) {
            DebugLog.logStackTrace(e);
        }

        for (JsonElement jsonElement : jsonArray) {
            // Every array element must be a JSON object; any other element makes getAsJsonObject
            // throw, and that exception is not caught here.
            JsonObject it = jsonElement.getAsJsonObject();
            String itItemKey = JsonHelper.getString(it, JSON_KEY_KEY);
            String itItemName = JsonHelper.getString(it, JSON_KEY_NAME);
            String itItemCountry = JsonHelper.getString(it, JSON_KEY_COUNTRY);
            String itItemAdministrativeArea = JsonHelper.getString(it, JSON_KEY_ADMINISTRATIVE_AREA);
            list.add(new WeatherLocationItem(itItemKey, itItemName, itItemCountry, itItemAdministrativeArea));
        }
        return list;
    }
}
