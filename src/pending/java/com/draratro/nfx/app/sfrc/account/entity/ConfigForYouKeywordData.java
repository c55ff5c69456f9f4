/*
 * Builds per-news keyword block settings from a JSON config and serves them through
 * ConfigSource.KeywordProvider. fromJson walks the "params" array, turns each element into a
 * KeywordConfig, and groups the configs in a map keyed by the element's news_id. Any element that
 * is null, or whose integer fields JsonUtils.isAnyInvalid rejects, is skipped without affecting
 * the rest. getKeywords then reads that map, and a KeywordConfig resolves its stored layout id to
 * a ForYouLayoutType only when asked.
 */
package com.draratro.nfx.app.sfrc.account.entity;

import android.util.SparseArray;

import com.draratro.nfx.app.sfrc.session.ConfigSource;
import com.draratro.nfx.app.sfrc.util.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * キーワードの設定
 */
public class ConfigForYouKeywordData implements ConfigSource.KeywordProvider {
    /**
     * Maps a layout id to the number of columns a keyword block spans: id 0 is ONE_PANE with one
     * column and id 1 is TWO_PANE with two.
     */
    public enum ForYouLayoutType {
        ONE_PANE(0,1),
        TWO_PANE(1,2),
        ;

        /**
         * Filled in the static block from values(), which runs after every constant has been
         * built, so each declared layout id is looked up in this table.
         */
        private static final SparseArray<ForYouLayoutType> layoutMap = new SparseArray<ForYouLayoutType>();
        static {
            for (ForYouLayoutType type : values()) {
                layoutMap.put(type.getLayoutId(), type);
            }
        }
        private int mLayoutId;
        private int mSpanCount;
        ForYouLayoutType(int id, int spanCount) {
            mLayoutId = id;
            mSpanCount = spanCount;
        }
        /**
         * Any id with no entry falls back to ONE_PANE, so get(5) returns ONE_PANE and a span count
         * of 1 instead of null.
         */
        public static ForYouLayoutType get(int id) {
            ForYouLayoutType type = layoutMap.get(id);
            if(type == null) {
                return ONE_PANE;
            }
            return type;
        }

        public int getLayoutId() {
            return mLayoutId;
        }

        public int getSpanCount() {
            return mSpanCount;
        }
    }

    /**
     * キーワードブロック設定
     */
    public static class KeywordConfig {
        private int insertPosition;
        private int thresholdPostNum;
        private int highPostNum;
        private int middlePostNum;
        private int lowPostNum;
        private int highKeywordWeight;
        private int middleKeywordWeight;
        private int lowKeywordWeight;
        private int maxKeywordNum;
        private int useKeywordNum;
        private int layoutId;
        public KeywordConfig(int insertPosition, int thresholdPostNum, int highPostNum, int middlePostNum, int lowPostNum, int highKeywordWeight, int middleKeywordWeight, int lowKeywordWeight, int maxKeywordNum, int useKeywordNum, int layoutId) {
            this.insertPosition = insertPosition;
            this.thresholdPostNum = thresholdPostNum;
            this.highPostNum = highPostNum;
            this.middlePostNum = middlePostNum;
            this.lowPostNum = lowPostNum;
            this.highKeywordWeight = highKeywordWeight;
            this.middleKeywordWeight = middleKeywordWeight;
            this.lowKeywordWeight = lowKeywordWeight;
            this.maxKeywordNum = maxKeywordNum;
            this.useKeywordNum = useKeywordNum;
            this.layoutId = layoutId;
        }
        public int getHighKeywordWeight() {
            return highKeywordWeight;
        }
        public int getHighPostNum() {
            return highPostNum;
        }
        public int getInsertPosition() {
            return insertPosition;
        }
        /**
         * The raw layout id is kept and resolved on each call, so an id outside the enum still
         * yields ONE_PANE here rather than failing at parse time.
         */
        public ForYouLayoutType getLayoutType() {
            return ForYouLayoutType.get(this.layoutId);
        }
        public int getLowKeywordWeight() {
            return lowKeywordWeight;
        }
        public int getLowPostNum() {
            return lowPostNum;
        }
        public int getMaxKeywordNum() {
            return maxKeywordNum;
        }
        public int getMiddleKeywordWeight() {
            return middleKeywordWeight;
        }
        public int getMiddlePostNum() {
            return middlePostNum;
        }
        public int getThresholdPostNum() {
            return thresholdPostNum;
        }
        public int getUseKeywordNum() {
            return useKeywordNum;
        }
    }

    /**
     * Each list keeps its configs in the order they appear in the params array, and several
     * configs may share one news_id.
     */
    private Map<String, List<KeywordConfig>> keywordMap = new HashMap<String, List<KeywordConfig>>();

    public ConfigForYouKeywordData() {}
    public static ConfigForYouKeywordData fromJson(JSONObject jObject) {
        ConfigForYouKeywordData data = new ConfigForYouKeywordData();
        // When params cannot be read as an array, the loop is skipped and an object with an empty
        // map is returned, not null.
        JSONArray jsonKeys = JsonUtils.getJsonArray(jObject, "params");
        if(jsonKeys != null) {
            for(int i=0; i<jsonKeys.length(); i++) {
                JSONObject jsonKey = JsonUtils.getJsonObject(jsonKeys, i);
                if(jsonKey != null) {
                    String newsId = JsonUtils.getString(jsonKey, "news_id");
                    int insertPosition = JsonUtils.getInt(jsonKey, "insert_position");
                    int thresholdPostNum = JsonUtils.getInt(jsonKey, "threshold_post_num");
                    int highPostNum = JsonUtils.getInt(jsonKey, "high_post_num");
                    int middlePostNum = JsonUtils.getInt(jsonKey, "middle_post_num");
                    int lowPostNum = JsonUtils.getInt(jsonKey, "low_post_num");
                    int highKeywordWeight = JsonUtils.getInt(jsonKey, "high_keyword_weight");
                    int middleKeywordWeight = JsonUtils.getInt(jsonKey, "middle_keyword_weight");
                    int lowKeywordWeight = JsonUtils.getInt(jsonKey, "low_keyword_weight");
                    int maxKeywordNum = JsonUtils.getInt(jsonKey, "max_keyword_num");
                    int useKeywordNum = JsonUtils.getInt(jsonKey, "use_keyword_num");
                    int layoutId = JsonUtils.getInt(jsonKey, "layout_id");
                    // One rejected field drops the whole element; the other elements are still
                    // parsed.
                    if(JsonUtils.isAnyInvalid(insertPosition, thresholdPostNum, highPostNum, middlePostNum, lowPostNum, highKeywordWeight, middleKeywordWeight, lowKeywordWeight, maxKeywordNum, useKeywordNum, layoutId)) {
                        // エラーのため、無視
                        continue;
                    }
                    KeywordConfig config = new KeywordConfig(insertPosition, thresholdPostNum, highPostNum, middlePostNum, lowPostNum,
                            highKeywordWeight, middleKeywordWeight, lowKeywordWeight, maxKeywordNum, useKeywordNum, layoutId);

                    // Get-or-create: the first config for a news_id starts a new list, and later
                    // ones append to it, so two elements with news_id "a" give a list of two in
                    // array order. The put is needed for the new-list case and only rewrites the
                    // same list otherwise.
                    List<KeywordConfig> keywordList = data.keywordMap.get(newsId);
                    if(keywordList == null ) {
                        keywordList = new ArrayList<KeywordConfig>();
                    }
                    keywordList.add(config);
                    data.keywordMap.put(newsId, keywordList);
                }
            }
        }
        return data;
    }
    @Override
    public List<KeywordConfig> getKeywords(String newsId) {
        // For a known news_id the stored list itself is returned, so changes the caller makes show
        // up in later calls. For an unknown id a new empty list is built on each call, and
        // anything added to it is not kept.
        List<KeywordConfig> list = keywordMap.get(newsId);
        if(list == null) {
            list = new ArrayList<KeywordConfig>();
        }
        return list;
    }
}
