/*
 * Holds a category tab's background and text colour strings and maps them to and from a JSON
 * object with the keys "background_color" and "text_color". Empty strings mean no custom colour.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

/** Colors of a category tab; empty values keep the default look. */
public class TagStyle {
    public String backgroundColor = "";
    public String textColor = "";

    public static TagStyle createDefault() {
        return new TagStyle();
    }

    /**
     * One non-empty colour is enough: for example, a text colour alone with an empty background
     * still returns true.
     */
    public boolean isAvailable() {
        return !backgroundColor.isEmpty() || !textColor.isEmpty();
    }

    public static TagStyle fromJson(JSONObject object) {
        TagStyle style = new TagStyle();
        style.backgroundColor = JsonUtil.getString(object, "background_color");
        style.textColor = JsonUtil.getString(object, "text_color");
        return style;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "background_color", backgroundColor);
        JsonUtil.put(object, "text_color", textColor);
        return object;
    }
}
