/*
 * Holds the URL of a web tab's page, reads it from and writes it to JSON under the key "url", and
 * treats an empty URL as no page.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

/** The page a web tab shows. */
public class WebTabInfo {
    private String url = "";

    public WebTabInfo() {
    }

    public WebTabInfo(String url) {
        // Null becomes an empty string, so getUrl and isAvailable never see null.
        this.url = url == null ? "" : url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isAvailable() {
        return !url.isEmpty();
    }

    public static WebTabInfo fromJson(JSONObject object) {
        return new WebTabInfo(JsonUtil.getString(object, "url"));
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "url", url);
        return object;
    }
}
