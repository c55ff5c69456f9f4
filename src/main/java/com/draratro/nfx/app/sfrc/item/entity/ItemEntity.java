/*
 * Holds one post in public fields and stores it as JSON text. toJson and fromJson share key names.
 * The post's FeedInfo is nested as its own JSON string rather than as an object, so it is parsed
 * twice when read back. Text that does not parse gives a post with default values.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

/** A post (article) of a feed, kept as JSON in the post table. */
public class ItemEntity {
    public String id = "";
    public String parentId = "";
    public String feedId = "";
    public String title = "";
    public String description = "";
    public String url = "";
    public String imageUrl = "";
    public String styleHtml = "";
    public long updated;
    /**
     * Starts true, and fromJson keeps it true when the key is absent.
     */
    public boolean selected = true;
    /**
     * Stored as nested JSON text under "feed_info".
     */
    public FeedInfo feedInfo = new FeedInfo();

    public String getId() {
        return id;
    }

    public String getStyleHtml() {
        return styleHtml;
    }

    public boolean isSelected() {
        return selected;
    }

    @NonNull
    public String toJson() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "id", id);
        JsonUtil.put(object, "parent_id", parentId);
        JsonUtil.put(object, "feed_id", feedId);
        JsonUtil.put(object, "title", title);
        JsonUtil.put(object, "description", description);
        JsonUtil.put(object, "url", url);
        JsonUtil.put(object, "image_url", imageUrl);
        JsonUtil.put(object, "style_html", styleHtml);
        // The cast makes the call pick a put overload that takes an Object, holding the long
        // boxed.
        JsonUtil.put(object, "updated", (Object) updated);
        JsonUtil.put(object, "selected", selected);
        // The value is a string holding JSON, and fromJson parses that string again with
        // FeedInfo.fromJsonString.
        JsonUtil.put(object, "feed_info", feedInfo.toJsonString());
        return object.toString();
    }

    @NonNull
    public static ItemEntity fromJson(String text) {
        ItemEntity entity = new ItemEntity();
        // Text that does not parse leaves every field at its default, never null.
        JSONObject object = JsonUtil.parseObject(text);
        if (object != null) {
            entity.id = JsonUtil.getString(object, "id");
            entity.parentId = JsonUtil.getString(object, "parent_id");
            entity.feedId = JsonUtil.getString(object, "feed_id");
            entity.title = JsonUtil.getString(object, "title");
            entity.description = JsonUtil.getString(object, "description");
            entity.url = JsonUtil.getString(object, "url");
            entity.imageUrl = JsonUtil.getString(object, "image_url");
            entity.styleHtml = JsonUtil.getString(object, "style_html");
            // org.json's optLong returns the fallback 0 when the key is missing or cannot be read
            // as a number.
            entity.updated = object.optLong("updated", 0L);
            entity.selected = !object.has("selected") || JsonUtil.getBoolean(object, "selected");
            entity.feedInfo = FeedInfo.fromJsonString(JsonUtil.getString(object, "feed_info"));
        }
        return entity;
    }
}
