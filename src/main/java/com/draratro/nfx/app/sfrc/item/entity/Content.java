/*
 * Models one piece of an item's content (link, video, audio, image, title, text, geo, keywords,
 * empty or HTML) and converts it to and from JSON. parseContents walks the "contents" array
 * obtained through JsonUtil.parseArray and builds one Content per object element; the
 * constructor's readFromJson looks up the "type" string and sends the object to a type-specific
 * reader that fills only the fields that type uses. toJsonString goes the other way, writing for
 * each type the same keys its reader expects, under the same "contents" key, so the output can be
 * parsed again. Link items can also be built from a TaboolaItem. Keywords and sub-categories
 * nested in links have their own orderings by score and accuracy.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.taboola.TaboolaItem;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Ordered by Type.priority, so sorting a list puts LINK (1) first and HTML (10) last; Content
 * defines no equals, so objects with the same type compare as 0 but remain distinct.
 */
public class Content implements Comparable<Content> {
    public Content(JSONObject jsonObject) {
        readFromJson(jsonObject);
    }

    private Content() {
    }

    public Content(TaboolaItem item) {
        setFromTaboola(item);
    }

    /**
     * One entry from a link's "feeds" array; Content.toJsonObject writes url and title back inline
     * rather than through this class.
     */
    public static class FeedLink {
        public String url;
        public String title;

        private FeedLink(JSONObject jsonObject) {
            readFromJson(jsonObject);
        }

        private void readFromJson(JSONObject jsonObject) {
            url = JsonUtil.getString(jsonObject, "url");
            title = JsonUtil.getString(jsonObject, "title");
        }
    }

    /**
     * Identified by its keyword text alone, while sorting uses score(), so two different keywords
     * with equal scores compare as 0 yet are not equal.
     */
    public static class Keyword implements Comparable<Keyword> {
        @NonNull
        private String keyword = "";
        private int titleCount;
        private int descriptionCount;
        private double weight;

        private Keyword(JSONObject jsonObject) {
            readFromJson(jsonObject);
        }

        /**
         * Title matches count three times as much as description matches: titleCount 2 and
         * descriptionCount 1 give 2*3+1 = 7; a keyword that fails isRelevant scores 0 whatever its
         * counts.
         */
        private int score() {
            if (!isRelevant()) {
                return 0;
            }

            return titleCount * 3 + descriptionCount;
        }

        private void readFromJson(JSONObject jsonObject) {
            keyword = JsonUtil.getStringOrEmpty(jsonObject, "keyword");
            titleCount = JsonUtil.getInt(jsonObject, "num_in_title");
            descriptionCount = JsonUtil.getInt(jsonObject, "num_in_description");
            double buff = JsonUtil.getDouble(jsonObject, "weight");
            // A stored weight of exactly -1.0 becomes 1.0, so such a keyword passes the 0.6 weight
            // test in isRelevant.
            weight = buff == -1.0D ? 1.0D : buff;
        }

        @Override
        public int compareTo(@NonNull Keyword o) {
            int score1 = score();
            int score2 = o.score();
            // Arguments are swapped so higher scores sort first: scores 7 and 2 give a negative
            // result for the 7.
            return Integer.compare(score2, score1);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof Keyword)) {
                return false;
            }
            Keyword k = (Keyword) o;
            return keyword.equals(k.keyword);
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + keyword.hashCode();
            return result;
        }

        @NonNull
        public String getKeyword() {
            return this.keyword;
        }

        public int getTitleCount() {
            return this.titleCount;
        }

        public int getDescriptionCount() {
            return this.descriptionCount;
        }

        /**
         * Both conditions must hold: weight 0.5 with 3 title hits is not relevant, and weight 0.9
         * with zero hits in both places is not relevant either.
         */
        public boolean isRelevant() {
            return (this.weight >= 0.6D) && (getTitleCount() > 0 || getDescriptionCount() > 0);
        }

        /**
         * Writes the weight as held after reading, so a -1.0 read in is written out as 1.0.
         */
        JSONObject toJsonObject() {
            JSONObject json = new JSONObject();
            JsonUtil.put(json, "keyword", this.keyword);
            JsonUtil.put(json, "num_in_title", titleCount);
            JsonUtil.put(json, "num_in_description", descriptionCount);
            JsonUtil.put(json, "weight", weight);
            return json;
        }
    }

    /**
     * key is the string used in the JSON "type" field; priority is what Content.compareTo
     * subtracts.
     */
    public enum Type {
        LINK("link", 1),
        VIDEO("video", 2),
        AUDIO("audio", 3),
        IMAGE("image", 4),
        TITLE("title", 5),
        TEXT("text", 6),
        GEO("geo", 7),
        KEYWORDS("keywords", 8),
        EMPTY("empty", 9),
        HTML("html", 10);

        final String key;
        final int priority;

        Type(String key, int priority) {
            this.key = key;
            this.priority = priority;
        }
    }

    /**
     * Equality and hash use the id only; sorting puts higher accuracy first.
     */
    public static class SubCategory implements Comparable<SubCategory> {
        @NonNull
        private String id = "";
        @NonNull
        private String name = "";
        private double accuracy;

        private SubCategory(JSONObject jsonObject) {
            readFromJson(jsonObject);
        }

        private void readFromJson(JSONObject jsonObject) {
            id = JsonUtil.getStringOrEmpty(jsonObject, "id");
            name = JsonUtil.getStringOrEmpty(jsonObject, "name");
            accuracy = JsonUtil.getDouble(jsonObject, "accuracy");
        }

        @Override
        public int compareTo(@NonNull SubCategory o) {
            // Other object's accuracy comes first, giving descending order: 0.95 sorts before 0.8.
            return Double.compare(o.accuracy, accuracy);
        }

        @Override
        public boolean equals(Object o) {
            if (o == this) {
                return true;
            }
            if (!(o instanceof SubCategory)) {
                return false;
            }
            SubCategory c = (SubCategory) o;
            return id.equals(c.id);
        }

        @Override
        public int hashCode() {
            int result = 17;
            result = 31 * result + id.hashCode();
            return result;
        }

        public String getName() {
            return name;
        }

        public Double getAccuracy() {
            return accuracy;
        }

        /**
         * A non-positive configAccuracy falls back to 0.9; with config 0 an accuracy of 0.85
         * fails, and with config 0.8 it passes. Both thresholds are floats widened to double, so
         * 0.9f is slightly below 0.9 and a stored 0.9 passes.
         */
        public boolean meetsAccuracy(float configAccuracy) {
            double thr;

            if (configAccuracy > 0.0F) {
                thr = configAccuracy;
            } else {
                thr = 0.9f;
            }

            return accuracy >= thr;
        }

        JSONObject toJsonObject() {
            JSONObject json = new JSONObject();
            JsonUtil.put(json, "id", id);
            JsonUtil.put(json, "name", name);
            JsonUtil.put(json, "accuracy", accuracy);
            return json;
        }
    }

    public String url;
    public String title;
    public String description;
    public String mimeType;
    public Preview preview;
    @NonNull
    public Type type = Type.EMPTY;
    public String text;
    public String html;
    public String source;
    @NonNull
    public List<String> tags = new ArrayList<>();
    @NonNull
    public List<FeedLink> feeds = new ArrayList<>();
    @NonNull
    public List<Keyword> keywords = new ArrayList<>();
    @NonNull
    public List<SubCategory> subCategories = new ArrayList<>();
    /**
     * Filled once in the static block from each Type's key; a missing or unknown type string
     * yields null here.
     */
    private static final Map<String, Type> typesByKey = new HashMap<>();

    static {
        for (Type t : Type.values()) {
            typesByKey.put(t.key, t);
        }
    }

    /**
     * Produces an object with the array under "contents", the same shape parseContents reads.
     */
    public static String toJsonString(List<Content> contents) {
        return contentsToJsonObject(contents).toString();
    }

    private static JSONObject contentsToJsonObject(List<Content> contents) {
        JSONArray content = new JSONArray();
        for (int i = 0; i < contents.size(); i++) {
            Content c = contents.get(i);
            try {
                // A JSONException for one element is logged and that element skipped, so the rest
                // of the list is still written.
                content.put(i, c.toJsonObject());
            } catch (JSONException e) {
                DebugLog.logStackTrace(e);
            }
        }

        JSONObject json = new JSONObject();
        JsonUtil.put(json, "contents", content);
        return json;
    }

    @NonNull
    public static ArrayList<Content> parseContents(String value) {
        // Null or empty input returns an empty list without parsing.
        if (TextUtils.isEmpty(value)) return new ArrayList<>();
        JSONArray jsonArray = JsonUtil.parseArray(value, "contents");
        ArrayList<Content> list = new ArrayList<>();
        if (jsonArray != null) {
            int max = jsonArray.length();
            for (int i = 0; i < max; i++) {
                JSONObject jsonObject = JsonUtil.getObjectAt(jsonArray, i);
                // Array elements that are not objects are skipped, so the result can be shorter
                // than the array.
                if (jsonObject != null) {
                    Content item = new Content(jsonObject);
                    list.add(item);
                }
            }
        }
        return list;
    }

    /**
     * Always a LINK; mimeType and source become empty strings rather than null, and feeds, tags,
     * keywords and sub-categories stay empty.
     */
    private void setFromTaboola(TaboolaItem item) {
        type = Type.LINK;
        url = item.getUrl();
        title = item.getTitle();
        description = item.getDescription();
        mimeType = "";
        preview = Preview.fromTaboola(item);
        source = "";
    }

    private void readFromJson(JSONObject jsonObject) {
        String typeKey = JsonUtil.getString(jsonObject, "type");
        type = typesByKey.get(typeKey);
        // Unknown or absent type keys fall back to EMPTY, which reads nothing further.
        if (type == null) {
            type = Type.EMPTY;
        }
        // Only the fields of the chosen type are filled; every other field keeps its default of
        // null or an empty list, and AUDIO, GEO, KEYWORDS and EMPTY keep just the type.
        switch (type) {
            case VIDEO:
                readVideo(jsonObject);
                break;
            case LINK:
                readLink(jsonObject);
                break;
            case IMAGE:
                readImage(jsonObject);
                break;
            case HTML:
                html = JsonUtil.getString(jsonObject, "html");
                break;
            case TEXT:
                text = JsonUtil.getString(jsonObject, "value");
                break;
            case TITLE:
                title = JsonUtil.getString(jsonObject, "value");
                break;
            case AUDIO:
            case GEO:
            case KEYWORDS:
            case EMPTY:
                break;
        }
    }

    /**
     * The image URL read by readCommon is copied into the preview's url, so readCommon must run
     * first; toJsonObject therefore writes no preview_url for images.
     */
    private void readImage(JSONObject jsonObject) {
        readCommon(jsonObject);
        preview.url = url;
    }


    /**
     * Unlike readCommon, the preview comes from a nested "preview" object and no mime_type is
     * read; each list is appended to, so it holds only what this call adds.
     */
    private void readLink(JSONObject jsonObject) {
        url = JsonUtil.getString(jsonObject, "url");
        title = JsonUtil.getString(jsonObject, "title");
        description = JsonUtil.getString(jsonObject, "description");
        preview = Preview.fromJson(JsonUtil.getJsonObject(jsonObject, "preview"));
        source = JsonUtil.getString(jsonObject, "source");
        JSONObject o;

        JSONArray feedArray = JsonUtil.getArray(jsonObject, "feeds");
        for (int i = 0; i < feedArray.length(); i++) {
            // Feed, keyword and sub-category entries that are not objects are skipped.
            o = JsonUtil.getObjectAt(feedArray, i);
            if (o != null) {
                feeds.add(new FeedLink(o));
            }
        }

        JSONArray tagArray = JsonUtil.getArray(jsonObject, "tags");
        for (int i = 0; i < tagArray.length(); i++) {
            tags.add(JsonUtil.getStringAt(tagArray, i));
        }

        JSONArray keywordArray = JsonUtil.getArray(jsonObject, "keywords");
        for (int i = 0; i < keywordArray.length(); i++) {
            o = JsonUtil.getObjectAt(keywordArray, i);
            if (o != null) {
                keywords.add(new Keyword(o));
            }
        }

        JSONArray subCategogiesArray = JsonUtil.getArray(jsonObject, "sub_categories");
        for (int i = 0; i < subCategogiesArray.length(); i++) {
            o = JsonUtil.getObjectAt(subCategogiesArray, i);
            if (o != null) {
                subCategories.add(new SubCategory(o));
            }
        }
    }

    /**
     * Preview is built from the same top-level object, so width, height and file_size sit beside
     * url, matching what toJsonObject writes for images and videos.
     */
    private void readCommon(JSONObject jsonObject) {
        url = JsonUtil.getString(jsonObject, "url");
        title = JsonUtil.getString(jsonObject, "title");
        description = JsonUtil.getString(jsonObject, "description");
        mimeType = JsonUtil.getString(jsonObject, "mime_type");
        preview = Preview.fromJson(jsonObject);
    }

    private void readVideo(JSONObject jsonObject) {
        readCommon(jsonObject);
        // The separate "preview_url" key replaces whatever url Preview.fromJson set.
        preview.url = JsonUtil.getString(jsonObject, "preview_url");
    }

    /**
     * Example: LINK (1) against HTML (10) gives 1 - 10 = -9, so the link sorts first.
     */
    @Override
    public int compareTo(@NonNull Content other) {
        // вернем разницу приоритетов - какой тип контента важнее
        return type.priority - other.type.priority;
    }

    /**
     * Mirrors readFromJson type by type so the output reads back into the same fields; types with
     * no fields produce only the "type" key.
     */
    private JSONObject toJsonObject() {
        JSONObject val = new JSONObject();
        JsonUtil.put(val, "type", type.key);

        switch (type) {
            case IMAGE: {
                JsonUtil.put(val, "url", url);
                JsonUtil.put(val, "title", title);
                JsonUtil.put(val, "description", description);
                JsonUtil.put(val, "mime_type", mimeType);
                // With no preview the size keys are omitted, and readCommon then rebuilds the
                // preview without them.
                if (preview != null) {
                    JsonUtil.put(val, "width", preview.width);
                    JsonUtil.put(val, "height", preview.height);
                    JsonUtil.put(val, "file_size", preview.fileSize);
                }
                break;
            }
            case VIDEO: {
                JsonUtil.put(val, "url", url);
                JsonUtil.put(val, "title", title);
                JsonUtil.put(val, "description", description);
                JsonUtil.put(val, "mime_type", mimeType);
                if (preview != null) {
                    JsonUtil.put(val, "preview_url", preview.url);
                    JsonUtil.put(val, "width", preview.width);
                    JsonUtil.put(val, "height", preview.height);
                    JsonUtil.put(val, "file_size", preview.fileSize);
                }
                break;
            }
            case LINK: {
                JsonUtil.put(val, "url", url);
                JsonUtil.put(val, "title", title);
                JsonUtil.put(val, "description", description);
                JsonUtil.put(val, "source", source);

                if (preview != null) {
                    JsonUtil.put(val, "preview", preview.toJson());
                }

                // Empty lists are omitted; on reading, an absent array leaves the list empty, so
                // the round trip is unchanged.
                if (!feeds.isEmpty()) {
                    JSONArray feedList = new JSONArray();
                    for (FeedLink feedLink : feeds) {
                        JSONObject fObj = new JSONObject();
                        JsonUtil.put(fObj, "url", feedLink.url);
                        JsonUtil.put(fObj, "title", feedLink.title);
                        feedList.put(fObj);
                    }
                    JsonUtil.put(val, "feeds", feedList);
                }

                if (!tags.isEmpty()) {
                    JSONArray tagList = new JSONArray();
                    for (String tag : tags) {
                        tagList.put(tag);
                    }
                    JsonUtil.put(val, "tags", tagList);
                }
                if (!keywords.isEmpty()) {
                    JSONArray kwArray = new JSONArray();
                    for (Keyword kw : keywords) {
                        kwArray.put(kw.toJsonObject());
                    }
                    JsonUtil.put(val, "keywords", kwArray);
                }

                if (!subCategories.isEmpty()) {
                    JSONArray scArray = new JSONArray();
                    for (Content.SubCategory c : subCategories) {
                        scArray.put(c.toJsonObject());
                    }
                    JsonUtil.put(val, "sub_categories", scArray);
                }
                break;
            }
            case HTML: {
                JsonUtil.put(val, "html", html);
                break;
            }
            case TEXT: {
                JsonUtil.put(val, "value", text);
                break;
            }
            case TITLE: {
                JsonUtil.put(val, "value", title);
                break;
            }
            case AUDIO:
            case GEO:
            case KEYWORDS:
            case EMPTY:
                break;
        }

        return val;
    }
}
