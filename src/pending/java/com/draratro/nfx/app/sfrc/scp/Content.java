/*
 * Parses one JSON object into a content record whose fields depend on its "type" key. The static
 * typesByKey map, filled from Type when the class loads, resolves that key, and the constructor
 * then reads only the fields that type uses. Image and video go through parseMedia, while link
 * content also collects tags, Keyword entries and Category sub-categories from nested arrays.
 * Keyword and Category sort in descending order of score or accuracy and compare equal by keyword
 * text or id alone. Fields a type does not read keep the empty defaults set at the top of the
 * constructor.
 */
package com.draratro.nfx.app.sfrc.scp;

import androidx.navigation.m_2;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.JsonHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import kotlin.UninitializedPropertyAccessException;
import kotlin.collections.EmptyList;
import kotlin.collections.q_2;

public final class Content {
    /**
     * Maps each Type key to its constant, so looking up a missing or unknown key returns null.
     */
    public static final HashMap<String, Type> typesByKey;
    public String url;
    public String title;
    public String description;
    public String html;
    public Preview preview;
    public String source;
    public List<String> tags;
    public List<ContentItem> contentItems;
    public List<Keyword> keywords;
    public List<Category> subCategories;
    public Type type;

    /**
     * One sub-category entry whose missing fields fall back to an empty id or name and an accuracy
     * of -1.0, which fails any positive threshold.
     */
    public static final class Category implements Comparable {
        public String id = "";
        public String name = "";
        public double accuracy;

        public Category(JsonObject obj) {
            String strTmp = "";
            String str = "";
            // A ClassCastException or IllegalStateException from a wrong-typed value is logged and
            // the default is kept, so such a value does not abort construction.
            try {
                if (obj.has("id")) {
                    str = obj.get("id").getAsString();
                }
            }
            catch (ClassCastException e) {
                DebugLog.logStackTrace(e);
            }
            catch(IllegalStateException e) {
                DebugLog.logStackTrace(e);
            }
            id = str;
            // name is set to empty first so it stays empty when the key is missing or unreadable.
            name = strTmp;
            try {
                if(obj.has("name")) {
                    strTmp = obj.get("name").getAsString();
                    name = strTmp;
                }
            }
            catch (ClassCastException e) {
                DebugLog.logStackTrace(e);
            }
            catch (IllegalStateException e) {
                DebugLog.logStackTrace(e);
            }
            double accuracy = -1.0;
            try {
                if (obj.has("accuracy")) {
                    accuracy = obj.get("accuracy").getAsDouble();
                }
            } catch (ClassCastException e) {
                DebugLog.logStackTrace(e);
            } catch (IllegalStateException e) {
                DebugLog.logStackTrace(e);
            }
            this.accuracy = accuracy;
        }

        /**
         * Returns an empty string for a null or empty id, and also when the list derived from the
         * id with the "__" delimiter is empty; otherwise returns an element of that list.
         */
        public final String getRootId() {
            CharSequence id = this.id;
            boolean z = false;
            if (id == null || id.length() == 0) {
                z = true;
            }
            if (z) {
                return "";
            }
            List list = null;
            String str = this.id;
            if (str != null) {
                list = kotlin.text.m_2.T(str, new String[]{"__"}, false, 0, 6);
            }
            if (list == null) {
                list = EmptyList.INSTANCE;
            }
            if (!list.isEmpty()) {
                return (String) q_2.E(list);
            }
            return "";
        }

        /**
         * A positive minAccuracy is the threshold; zero or negative falls back to a fixed
         * threshold just under 0.9. For example, accuracy 0.85 passes with minAccuracy 0.8 but
         * fails with minAccuracy 0.
         */
        public final boolean isAccurateEnough(float minAccuracy) {
            return minAccuracy > 0.0f ? this.accuracy >= minAccuracy : this.accuracy >= 0.8999999761581421;
        }

        @Override
        public int compareTo(Object other) {
            Category category = (Category) other;
            return category == null ? 0 : Double.compare(category.accuracy, this.accuracy);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Category)) {
                return false;
            }
            return Objects.equals(id, ((Category)other).id);
        }

        @Override
        public int hashCode() {
            long doubleToLongBits = Double.doubleToLongBits(accuracy);
            return Objects.hashCode(id);
        }
    }

    public static final class ContentItem {
    }

    public static final class Keyword implements Comparable {
        public String keyword = "";
        public int numInTitle;
        public int numInDescription;
        public double weight;

        /**
         * A weight of exactly -1.0 is replaced by 1.0, so such a keyword can still pass the 0.6
         * relevance floor.
         */
        public Keyword(JsonObject obj) {
            this.keyword = JsonHelper.getString(obj, "keyword");
            this.numInTitle = JsonHelper.getInt(obj, "num_in_title");
            this.numInDescription = JsonHelper.getInt(obj, "num_in_description");
            double weight = JsonHelper.getDouble(obj, "weight");
            this.weight = weight != -1.0 ? weight : 1.0;
        }

        /**
         * A keyword is relevant only with weight of at least 0.6 and at least one occurrence in
         * the title or description.
         */
        public final boolean isRelevant() {
            return this.weight >= 0.6 && (this.numInTitle > 0 || this.numInDescription > 0);
        }

        // Relevant keywords with higher title/description counts sort first
        @Override
        public int compareTo(Object other) {
            Keyword keyword = (Keyword) other;
            // Title hits count three times as much as description hits and irrelevant keywords
            // score 0; e.g. 2 title plus 1 description scores 7 and sorts ahead of 0 title plus 5
            // description, which scores 5.
            int score = !isRelevant() ? 0 : this.numInTitle * 3 + this.numInDescription;
            return Integer.compare(keyword.isRelevant() ? keyword.numInTitle * 3 + keyword.numInDescription : 0, score);
        }

        @Override
        public boolean equals(Object other) {
            if (other == this) {
                return true;
            }
            if (!(other instanceof Keyword)) {
                return false;
            }
            return Objects.equals(keyword, ((Keyword)other).keyword);
        }

        @Override
        public int hashCode() {
            long doubleToLongBits = Double.doubleToLongBits(weight);
            return Objects.hashCode(keyword);
        }
    }

    /**
     * Every field is reset to an empty value first, so fields the chosen type does not read are
     * empty rather than null after construction.
     */
    public Content(JsonObject jsonObject) {
        this.url = "";
        this.title = "";
        this.description = "";
        this.html = "";
        this.preview = new Preview();
        this.source = "";
        this.tags = new ArrayList<>();
        this.contentItems = new ArrayList<>();
        this.keywords = new ArrayList<>();
        this.subCategories = new ArrayList<>();
        String string = JsonHelper.getString(jsonObject, "type");
        Type type = typesByKey.get(string);

        // A missing or unrecognised type key falls back to EMPTY, which, like AUDIO, GEO and
        // KEYWORDS, reads no further fields.
        if (type == null) {
            type = Type.EMPTY;
        }
        this.type = type;
        Type currentType = getType();
        if (currentType == Type.HTML) {
            this.html = JsonHelper.getString(jsonObject, "html");
        } else if (currentType == Type.TITLE) {
            this.title = JsonHelper.getString(jsonObject, "value");
        } else if (currentType == Type.TEXT) {
            JsonHelper.getString(jsonObject, "value");
        } else if (currentType == Type.IMAGE) {
            parseMedia(jsonObject);
            // Image content reuses its media url as the preview url, overwriting whatever
            // parseMedia put there.
            Preview preview = this.preview;
            String mediaUrl = this.url;
            preview.url = mediaUrl;
        } else if (currentType == Type.VIDEO) {
            parseMedia(jsonObject);
            Preview preview = this.preview;
            // Video takes its preview url from preview_url instead, leaving it empty when the key
            // is absent or reading it throws one of the two caught exceptions.
            String str = "";

            try {
                if (jsonObject.has("preview_url")) {
                    str = jsonObject.get("preview_url").getAsString();
                }
            } catch (ClassCastException e) {
                DebugLog.logStackTrace(e);
            }
            catch (IllegalStateException e) {
                DebugLog.logStackTrace(e);
            }

            preview.url = str;
        } else if (currentType == Type.LINK) {
            this.url = JsonHelper.getString(jsonObject, "url");
            this.title = JsonHelper.getString(jsonObject, "title");
            this.description = JsonHelper.getString(jsonObject, "description");
            // A nested preview object is parsed when present; otherwise a fresh empty Preview
            // replaces the default.
            JsonObject jsonObjectOrNull = jsonObject.getAsJsonObject("preview");
            Preview preview;

            if (jsonObjectOrNull != null) {
                preview = new Preview(jsonObjectOrNull, null);
            } else {
                preview = new Preview();
            }

            this.preview = preview;
            this.source = JsonHelper.getString(jsonObject, "source");
            JsonArray jsonArrayOrNull = JsonHelper.getJsonArray(jsonObject, "tags");

            if (jsonArrayOrNull != null) {
                int size = jsonArrayOrNull.size();

                // Each array slot adds exactly one tag; an element whose getAsString throws
                // IllegalStateException is logged and stored as an empty string, so tags keeps the
                // array's length and order.
                for(int index = 0; index < size; index++) {
                    boolean inRange = false;
                    String tag = "";

                    if (index >= 0 && index < jsonArrayOrNull.size()) {
                        inRange = true;
                    }

                    if (inRange) {
                        try {
                            tag = jsonArrayOrNull.get(index).getAsString();
                        } catch (IllegalStateException e) {
                            DebugLog.logStackTrace(e);
                        }
                    }

                    this.tags.add(tag);
                }
            }

            List<Content.Keyword> list = this.keywords;
            JsonArray keywordArray;
            // A missing keywords key is treated as an empty array, so the loop below simply does
            // not run.
            if (jsonObject.has("keywords")) {
                keywordArray = jsonObject.getAsJsonArray("keywords");
            } else {
                keywordArray = new JsonArray();
            }
            int keywordIndex = 0;

            // Elements that are not JSON objects make getAsJsonObject throw IllegalStateException,
            // are logged and skipped, so keywords can end up shorter than the array.
            for (int n = keywordArray.size(); keywordIndex < n; ++keywordIndex) {
                JsonObject jsObjectNull = null;

                if (keywordIndex >= 0 && keywordIndex < keywordArray.size()) {
                    try {
                        jsObjectNull = keywordArray.get(keywordIndex).getAsJsonObject();
                    } catch (IllegalStateException e) {
                        DebugLog.logStackTrace(e);
                    }
                }

                if (jsObjectNull != null) {
                    list.add(new Keyword(jsObjectNull));
                }
            }

            int position = 0;
            JsonArray jsonArray;

            if (jsonObject.has("sub_categories")) {
                jsonArray = jsonObject.getAsJsonArray("sub_categories");
            } else {
                jsonArray = new JsonArray();
            }

            // position is advanced at the top of each pass, so index runs from 0 to size minus
            // one; non-object entries are skipped the same way as keywords.
            for (int n = jsonArray.size(); position < n;) {
                ++position;
                JsonObject categoryObject = null;
                int index = position - 1;

                if(index >= 0 && index < jsonArray.size()) {
                    try{
                        categoryObject = jsonArray.get(index).getAsJsonObject();
                    }
                    catch (IllegalStateException e) {
                        DebugLog.logStackTrace(e);
                    }
                }

                if (categoryObject != null) {
                    this.subCategories.add(new Category(categoryObject));
                }
            }
        }
    }

    /**
     * Throws instead of returning null if the public type field has been cleared after
     * construction.
     */
    public final Type getType() {
        Type type = this.type;
        if (type != null) {
            return type;
        }
        throw new UninitializedPropertyAccessException("type");
    }

    /**
     * Shared by image and video: replaces url, title, description and the preview with values read
     * from the same object, so callers adjust preview.url afterwards.
     */
    public final void parseMedia(JsonObject obj) {
        this.url = JsonHelper.getString(obj, "url");
        this.title = JsonHelper.getString(obj, "title");
        this.description = JsonHelper.getString(obj, "description");
        JsonHelper.getString(obj, "mime_type");
        this.preview = new Preview(obj, null);
    }

    /**
     * Each key is the value expected in the JSON type field; priority rises in declaration order
     * from 1 for LINK to 10 for HTML.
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

        private final String key;
        private final int priority;

        private Type(String key, int priority) {
            this.key = key;
            this.priority = priority;
        }

        public final String getKey() {
            return this.key;
        }

        public final int getPriority() {
            return this.priority;
        }
    }

    static {
        // Keys are distinct, so each constant gets its own entry and none is overwritten.
        typesByKey = new HashMap<>();

        Type[] types = Type.values();

        for (Type type : types) {
            typesByKey.put(type.getKey(), type);
        }
    }
}
