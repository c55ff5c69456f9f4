/*
 * Holds a feed's display details in flat public fields. toJsonString and fromJsonString turn them
 * into one JSON string and back. The two methods share key names, some of which differ from the
 * field names.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

/** Display details of a feed, kept as one JSON text in the feed table. */
public class FeedInfo {
    public String id = "";
    public String feedId = "";
    public String serviceId = "";
    public String code = "";
    public String title = "";
    public String displayTitle = "";
    /**
     * Stored under the key "icon".
     */
    public String iconUrl = "";
    public String sourceUrl = "";
    /**
     * Stored under the key "fulltext".
     */
    public boolean fullText;
    public boolean blockInArticleAds;
    public String feedType = "";

    /**
     * Returns a new instance with all fields at their defaults.
     */
    public static FeedInfo create() {
        return new FeedInfo();
    }

    public String getFeedType() {
        return feedType;
    }

    /**
     * The keys here must match those in fromJsonString; renaming one side leaves stored texts that
     * no longer read back into that field.
     */
    public String toJsonString() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "id", id);
        JsonUtil.put(object, "feed_id", feedId);
        JsonUtil.put(object, "service_id", serviceId);
        JsonUtil.put(object, "code", code);
        JsonUtil.put(object, "title", title);
        JsonUtil.put(object, "display_title", displayTitle);
        JsonUtil.put(object, "icon", iconUrl);
        JsonUtil.put(object, "source_url", sourceUrl);
        JsonUtil.put(object, "fulltext", fullText);
        JsonUtil.put(object, "block_in_article_ads", blockInArticleAds);
        JsonUtil.put(object, "feed_type", feedType);
        return object.toString();
    }

    public static FeedInfo fromJsonString(String text) {
        FeedInfo info = new FeedInfo();
        // Text that does not parse gives an instance with every field at its default, never null.
        JSONObject object = JsonUtil.parseObject(text);
        if (object != null) {
            info.id = JsonUtil.getString(object, "id");
            info.feedId = JsonUtil.getString(object, "feed_id");
            info.serviceId = JsonUtil.getString(object, "service_id");
            info.code = JsonUtil.getString(object, "code");
            info.title = JsonUtil.getString(object, "title");
            info.displayTitle = JsonUtil.getString(object, "display_title");
            info.iconUrl = JsonUtil.getString(object, "icon");
            info.sourceUrl = JsonUtil.getString(object, "source_url");
            info.fullText = JsonUtil.getBoolean(object, "fulltext");
            info.blockInArticleAds = JsonUtil.getBoolean(object, "block_in_article_ads");
            info.feedType = JsonUtil.getString(object, "feed_type");
        }
        return info;
    }
}
