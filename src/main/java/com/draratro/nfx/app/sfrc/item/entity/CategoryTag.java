/*
 * Holds one category from the server's tag list in public fields. parseCategoryTags walks the
 * "tags" array and builds each tag with fromJson. toJson writes the same keys back, so a saved tag
 * parses again. The style key fills tagStyle and the webview key fills webViewInfo; preview,
 * defaults and style keep their initial values through both JSON methods.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** A category (tag) of the tag list the server sends: its names, kind and look. */
public class CategoryTag {
    /** A text with its language. */
    public static class Title {
        /**
         * Only the text is held, filled from the flat "title" string.
         */
        public String text = "";
    }

    public String id = "";
    public String parentId = "";
    public String name = "";
    public Title title = new Title();
    public String description = "";
    public String url = "";
    public boolean flagged;
    public String extras = "";
    /** "taboola", "webview", or empty for a news category. */
    public String type = "";
    public boolean hidden;
    /**
     * Starts true, and fromJson keeps it true when the key is absent.
     */
    public boolean enabled = true;
    /**
     * Neither JSON method reads or writes preview or defaults, so they keep these initial values.
     */
    public Preview preview = Preview.fromString("");
    /**
     * fromJson and toJson use tagStyle for the "style" key; this field keeps its default.
     */
    public TagStyle style = TagStyle.createDefault();
    public TagStyle tagStyle = TagStyle.createDefault();
    public WebTabInfo webViewInfo = new WebTabInfo();
    public ItemDefaults defaults = ItemDefaults.create();
    public List<String> tags = new ArrayList<>();
    public String attribution = "";

    public String getNewsId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /** The tags of the "tags" array of a tag list response. */
    @NonNull
    public static List<CategoryTag> parseCategoryTags(String body) {
        List<CategoryTag> list = new ArrayList<>();
        JSONArray array = JsonUtil.parseArray(body, "tags");
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = JsonUtil.getObjectAt(array, i);
            // Entries that are not objects are skipped, so the list can be shorter than the array.
            if (object != null) {
                list.add(fromJson(object));
            }
        }
        return list;
    }

    @NonNull
    public static CategoryTag fromJson(@NonNull JSONObject object) {
        CategoryTag tag = new CategoryTag();
        tag.id = JsonUtil.getString(object, "id");
        tag.parentId = JsonUtil.getString(object, "parent_id");
        tag.name = JsonUtil.getString(object, "name");
        // The server sends the title as a plain string, which goes into title.text.
        tag.title.text = JsonUtil.getString(object, "title");
        tag.description = JsonUtil.getString(object, "description");
        tag.url = JsonUtil.getString(object, "url");
        tag.flagged = JsonUtil.getBoolean(object, "flagged");
        tag.extras = JsonUtil.getString(object, "extras");
        tag.type = JsonUtil.getString(object, "type");
        tag.hidden = JsonUtil.getBoolean(object, "hidden");
        tag.enabled = !object.has("enabled") || JsonUtil.getBoolean(object, "enabled");
        tag.tags = JsonUtil.getStringList(object, "tags");
        tag.attribution = JsonUtil.getString(object, "attribution");
        JSONObject style = JsonUtil.getJsonObject(object, "style");
        // With no style object, the default tagStyle stays.
        if (style != null) {
            tag.tagStyle = TagStyle.fromJson(style);
        }
        JSONObject webView = JsonUtil.getJsonObject(object, "webview");
        // With no webview object, the empty WebTabInfo stays.
        if (webView != null) {
            tag.webViewInfo = WebTabInfo.fromJson(webView);
        }
        return tag;
    }

    @NonNull
    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "id", id);
        JsonUtil.put(object, "parent_id", parentId);
        JsonUtil.put(object, "name", name);
        JsonUtil.put(object, "title", title.text);
        JsonUtil.put(object, "description", description);
        JsonUtil.put(object, "url", url);
        JsonUtil.put(object, "flagged", flagged);
        JsonUtil.put(object, "extras", extras);
        JsonUtil.put(object, "type", type);
        JsonUtil.put(object, "hidden", hidden);
        JsonUtil.put(object, "enabled", enabled);
        JsonUtil.put(object, "tags", new JSONArray(tags));
        JsonUtil.put(object, "attribution", attribution);
        // Writing tagStyle under "style" lets fromJson read it back into tagStyle on a round trip.
        JsonUtil.put(object, "style", tagStyle.toJson());
        JsonUtil.put(object, "webview", webViewInfo.toJson());
        return object;
    }
}
