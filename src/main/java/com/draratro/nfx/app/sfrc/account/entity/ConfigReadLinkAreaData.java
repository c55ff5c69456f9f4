/*
 * Turns a JSON config's "params" array into per-locale link-area settings: which areas to show, in
 * what order, and two post counts. parse builds one AreaConfig per array entry and stores it under
 * that entry's "locale" text. Each getter looks up the exact locale first, then the "default"
 * entry. An empty or null locale, or no match at all, gives an empty list or 0.
 */
package com.draratro.nfx.app.sfrc.account.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.configuration.config;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ConfigReadLinkAreaData implements config.ConfigEntity {

    public enum DynamicLinkArea {
        RELATED,
        SAME_CATEOGORY,
        RANKING,
        TREND_KEYWORD,
    }

    /**
     * One locale's areas, sorted by their configured order, plus the related and same-category
     * post counts.
     */
    private static class AreaConfig {

        @NonNull
        private final List<DynamicLinkArea> areas;
        private final int relatedPostNum;
        private final int sameCategoryPostNum;

        AreaConfig(@NonNull final List<DynamicLinkArea> areas, final int relatedPostNum, final int sameCategoryPostNum) {
            this.areas = areas;
            this.relatedPostNum = relatedPostNum;
            this.sameCategoryPostNum = sameCategoryPostNum;
        }
    }

    /**
     * Keyed by the "locale" string of each params entry. The "default" key is the fallback for
     * locales with no entry of their own.
     */
    @NonNull
    private final Map<String, AreaConfig> areaConfigs;

    public ConfigReadLinkAreaData() {
        areaConfigs = new HashMap<>();
    }

    public static ConfigReadLinkAreaData parse(@NonNull final JSONObject jsonObject) {
        final ConfigReadLinkAreaData data = new ConfigReadLinkAreaData();

        // Example
        // [ { “locale”: “default”, "related_area_order": 1, "same_category_area_order": 2, "ranking_area_order": 3, “trend_keyword_area_order”: 4, "related_post_set_num": 3, "same_category_post_num": 5 }, ... ]
        final JSONArray jsonparams = JsonUtil.getJSONArray(jsonObject, "params");
        if (jsonparams == null) {
            // With no params array, every getter later returns an empty list or 0.
            return data;
        }

        for (int i = 0; i < jsonparams.length(); i++) {
            final JSONObject json = JsonUtil.getJSONObject(jsonparams, i);
            if (json == null) {
                // Entries that are not JSON objects are skipped, and the rest still load.
                continue;
            }

            final String locale = JsonUtil.getString(json, "locale");

            final int relatedAreaOrder = JsonUtil.getInt(json, "related_area_order");
            final int sameCategoryAreaOrder = JsonUtil.getInt(json, "same_category_area_order");
            final int rankingAreaOrder = JsonUtil.getInt(json, "ranking_area_order");
            final int trendKeywordAreaOrder = JsonUtil.getInt(json, "trend_keyword_area_order");

            final int relatedPostNum = JsonUtil.getInt(json, "related_post_set_num");
            final int sameCategoryPostNum = JsonUtil.getInt(json, "same_category_post_num");

            final Map<DynamicLinkArea, Integer> orderList = new HashMap<>();
            // An order of 0 still includes the area. Only a negative order leaves that area out.
            if (0 <= relatedAreaOrder) {
                orderList.put(DynamicLinkArea.RELATED, relatedAreaOrder);
            }
            if (0 <= sameCategoryAreaOrder) {
                orderList.put(DynamicLinkArea.SAME_CATEOGORY, sameCategoryAreaOrder);
            }
            if (0 <= rankingAreaOrder) {
                orderList.put(DynamicLinkArea.RANKING, rankingAreaOrder);
            }
            if (trendKeywordAreaOrder >= 0) {
                orderList.put(DynamicLinkArea.TREND_KEYWORD, trendKeywordAreaOrder);
            }
            final List<Map.Entry<DynamicLinkArea, Integer>> orderedList = new ArrayList<>(orderList.entrySet());
            // Ascending by configured order value
            Collections.sort(orderedList, (entry1, entry2) -> entry1.getValue().compareTo(entry2.getValue()));

            final List<DynamicLinkArea> areas = new ArrayList<>();
            for (Map.Entry<DynamicLinkArea, Integer> ordered : orderedList) {
                areas.add(ordered.getKey());
            }

            final AreaConfig config = new AreaConfig(areas, relatedPostNum, sameCategoryPostNum);
            // A later entry with the same locale replaces an earlier one.
            data.areaConfigs.put(locale, config);
        }

        return data;
    }

    @NonNull
    public List<DynamicLinkArea> getAreas(@Nullable final String locale) {
        // An empty locale returns an empty list at once and never reaches the "default" fallback.
        if (TextUtils.isEmpty(locale)) {
            return new ArrayList<>();
        }
        AreaConfig config = areaConfigs.get(locale);
        if (config == null) {
            config = areaConfigs.get("default");
        }
        if (config == null) {
            return new ArrayList<>();
        }
        // This is the stored list itself, not a copy, so a caller that changes it changes later
        // results for that locale.
        return config.areas;
    }

    /**
     * Same lookup as getAreas: exact locale, then "default", else 0.
     */
    public int getRelatedPostNum(@Nullable final String locale) {
        if (TextUtils.isEmpty(locale)) {
            return 0;
        }
        AreaConfig config = areaConfigs.get(locale);
        if (config == null) {
            config = areaConfigs.get("default");
        }
        if (config == null) {
            return 0;
        }
        return config.relatedPostNum;
    }

    /**
     * Same lookup again, but returns the same-category count.
     */
    public int getSameCategoryPostNum(@Nullable final String locale) {
        if (TextUtils.isEmpty(locale)) {
            return 0;
        }
        AreaConfig config = areaConfigs.get(locale);
        if (config == null) {
            config = areaConfigs.get("default");
        }
        if (config == null) {
            return 0;
        }
        return config.sameCategoryPostNum;
    }
}
