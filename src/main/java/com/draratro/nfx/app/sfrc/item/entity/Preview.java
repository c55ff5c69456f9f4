/*
 * Holds a preview image's URL and its pixel size and file size, built from a plain URL string, an
 * ad item's thumbnail or a JSON object. The same object can be written back to JSON. The URL
 * defaults to an empty string, and the numbers default to 0 whenever a source does not supply
 * them.
 */
package com.draratro.nfx.app.sfrc.item.entity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.taboola.TaboolaItem;
import com.draratro.nfx.app.sfrc.util.JsonUtil;

import org.json.JSONObject;

/** The preview image of a post or a tag. */
public class Preview {
    public String url = "";
    public int width;
    public int height;
    public int fileSize;

    @NonNull
    public static Preview fromString(@Nullable String url) {
        Preview preview = new Preview();
        // A null URL becomes an empty string, so url is never null after this factory.
        preview.url = url == null ? "" : url;
        return preview;
    }

    @NonNull
    public static Preview fromUrl(@Nullable String url) {
        // Both fromUrl and fromTaboola delegate to fromString, so they share its null handling and
        // leave width, height and fileSize at 0.
        return fromString(url);
    }

    @NonNull
    public static Preview fromTaboola(@NonNull TaboolaItem item) {
        return fromString(item.getThumbnailUrl());
    }

    @NonNull
    public static Preview fromJson(@Nullable JSONObject object) {
        Preview preview = new Preview();
        // A null object yields a preview with an empty URL and all sizes 0, not an exception.
        if (object != null) {
            preview.url = JsonUtil.getString(object, "url");
            preview.width = JsonUtil.getInt(object, "width");
            preview.height = JsonUtil.getInt(object, "height");
            preview.fileSize = JsonUtil.getInt(object, "file_size");
        }
        return preview;
    }

    @NonNull
    public JSONObject toJson() {
        // toJson writes the same four keys that fromJson reads, so its output can be passed back
        // to fromJson.
        JSONObject object = new JSONObject();
        JsonUtil.put(object, "url", url);
        JsonUtil.put(object, "width", width);
        JsonUtil.put(object, "height", height);
        JsonUtil.put(object, "file_size", fileSize);
        return object;
    }
}
