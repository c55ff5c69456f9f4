/*
 * Models one tab-list news entry and stores it as JSON text. Three factories build the kinds of
 * entry: feed, blended tags, and category. compareTo orders entries by position. toJson and
 * fromJson must use the same keys, because fromJson reads back exactly the keys that toJson
 * writes. The string fields start as "", and fromJson falls back to these defaults when the text
 * does not parse.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A news entry of the tab list: a category (tag) or a my-magazine feed, under a parent (BlendNews,
 * MyMagazine...), with its order and enabled state. Kept as JSON in the post item table.
 */
public class CacheItem implements Comparable<CacheItem> {
    private String parentId = "";
    private String id = "";
    private String sourceId = "";
    /**
     * UNKNOWN until a factory or fromJson sets it.
     */
    private ServiceType serviceType = ServiceType.UNKNOWN;
    private String name = "";
    private String title = "";
    private String description = "";
    private String url = "";
    private boolean flagged;
    private String extras = "";
    private List<String> tags = new ArrayList<>();
    private String attribution = "";
    /**
     * -1 until set; the two tag factories leave it there, so sorting puts those entries ahead of
     * any with a position of 0 or more.
     */
    private int position = -1;
    /**
     * Three states: null means not set, and isEnabled counts null as enabled.
     */
    private Boolean enabled;
    /**
     * No setter exists, so only fromJson can make this false.
     */
    private boolean movable = true;

    /** A my-magazine feed item: its id is the feed id and its source is the feed URL. */
    public static CacheItem create(String parentId, String id, String url, int position, boolean enabled) {
        CacheItem item = new CacheItem();
        item.parentId = parentId;
        item.id = id;
        item.sourceId = id;
        item.url = url;
        item.position = position;
        item.enabled = enabled;
        // Name and title stay "", so getTitle returns "" for a feed entry until setName or
        // setTitle runs.
        item.serviceType = ServiceType.RSS;
        return item;
    }

    /** A blended news item made of tags. */
    public static CacheItem create(String parentId, String name, ServiceType serviceType, List<String> tags, String attribution) {
        CacheItem item = new CacheItem();
        item.parentId = parentId;
        // The name serves as id, source id and name alike.
        item.id = name;
        item.sourceId = name;
        item.name = name;
        item.serviceType = serviceType;
        // The tags are copied, so later changes to the caller's list do not reach the item; a null
        // list becomes an empty one.
        item.tags = tags == null ? new ArrayList<String>() : new ArrayList<>(tags);
        item.attribution = attribution == null ? "" : attribution;
        return item;
    }

    /** A category news item made from a category tag. */
    public static CacheItem create(String parentId, String id, ServiceType serviceType, String name, String description,
                                   boolean flagged, String url, String extras) {
        CacheItem item = new CacheItem();
        item.parentId = parentId;
        item.id = id;
        item.sourceId = id;
        item.serviceType = serviceType;
        item.name = name;
        item.description = description;
        item.flagged = flagged;
        item.url = url;
        item.extras = extras;
        // The position stays -1 and enabled stays null, so isEnabled is true until someone sets
        // it.
        return item;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }

    public String getSourceId() {
        return sourceId;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The title; the name while no title is set. */
    public String getTitle() {
        // For example, a title of "" with the name "Sports" gives "Sports".
        return title.isEmpty() ? name : title;
    }

    public void setTitle(String title) {
        // Null is stored as "", so the empty check in getTitle never meets null.
        this.title = title == null ? "" : title;
    }

    public String getDescription() {
        return description;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public boolean isFlagged() {
        return flagged;
    }

    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

    public String getExtras() {
        return extras;
    }

    public List<String> getTags() {
        // Returns the live list, not a copy.
        return tags;
    }

    public String getAttribution() {
        return attribution;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /** Null until the user or the server has set it. */
    public Boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEnabled() {
        // Only an explicit false disables; null and true both count as enabled.
        return enabled == null || enabled;
    }

    public boolean isSelected() {
        return isEnabled();
    }

    public boolean isMovable() {
        return movable;
    }

    /** By position, so a sorted list is in tab order. */
    @Override
    public int compareTo(@NonNull CacheItem other) {
        // Integer.compare cannot overflow the way subtraction can; equal positions compare as 0.
        return Integer.compare(position, other.position);
    }

    @NonNull
    public String toJson() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "parent_id", parentId);
        JsonUtil.put(object, "id", id);
        JsonUtil.put(object, "source_id", sourceId);
        JsonUtil.put(object, "service", serviceType.getId());
        JsonUtil.put(object, "name", name);
        JsonUtil.put(object, "title", title);
        JsonUtil.put(object, "description", description);
        JsonUtil.put(object, "url", url);
        JsonUtil.put(object, "flagged", flagged);
        JsonUtil.put(object, "extras", extras);
        // The tags go in as a JSON array, which getStringList reads back in fromJson.
        JsonUtil.put(object, "tags", new JSONArray(tags));
        JsonUtil.put(object, "attribution", attribution);
        JsonUtil.put(object, "position", position);
        JsonUtil.put(object, "enabled", enabled);
        JsonUtil.put(object, "movable", movable);
        return object.toString();
    }

    @NonNull
    public static CacheItem fromJson(String text) {
        CacheItem item = new CacheItem();
        // Text that does not parse leaves every field at its default, so the result is never null.
        JSONObject object = JsonUtil.parseObject(text);
        if (object != null) {
            item.parentId = JsonUtil.getString(object, "parent_id");
            item.id = JsonUtil.getString(object, "id");
            item.sourceId = JsonUtil.getString(object, "source_id");
            // The stored service id maps back to a ServiceType through the companion lookup.
            item.serviceType = ServiceType.Companion.fromId(JsonUtil.getString(object, "service"));
            item.name = JsonUtil.getString(object, "name");
            item.title = JsonUtil.getString(object, "title");
            item.description = JsonUtil.getString(object, "description");
            item.url = JsonUtil.getString(object, "url");
            item.flagged = JsonUtil.getBoolean(object, "flagged");
            item.extras = JsonUtil.getString(object, "extras");
            item.tags = JsonUtil.getStringList(object, "tags");
            item.attribution = JsonUtil.getString(object, "attribution");
            item.position = JsonUtil.getInt(object, "position");
            // An explicit JSON null reads back as null, so the three-state enabled value survives
            // a round trip.
            item.enabled = JsonUtil.isNull(object, "enabled") ? null : JsonUtil.getBoolean(object, "enabled");
            // A missing key reads as movable, which matches the field's default.
            item.movable = !object.has("movable") || JsonUtil.getBoolean(object, "movable");
        }
        return item;
    }
}
