/*
 * Reads typed values from Gson trees. Each getter resolves the key through get, which turns a null
 * object, a missing key or a JSON null into null. It then checks the element's kind before
 * converting, so bad input gives the fallback instead of throwing.
 */
package com.draratro.nfx.app.sfrc.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

/** Typed reads from Gson objects; a missing, null or mistyped value gives the fallback (null, -1 or false). */
public final class JsonHelper {
    private JsonHelper() {}

    private static JsonElement get(JsonObject object, String key) {
        JsonElement element = object == null ? null : object.get(key);
        // JsonNull is folded into null here, so every getter treats "key": null like a missing
        // key.
        return element == null || element.isJsonNull() ? null : element;
    }

    public static String getString(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonPrimitive() ? element.getAsString() : null;
    }

    public static int getInt(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            // A primitive that is not a number, such as "abc", makes getAsInt throw
            // NumberFormatException, which is caught to give -1; a stored -1 looks the same.
            return element != null && element.isJsonPrimitive() ? element.getAsInt() : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public static double getDouble(JsonObject object, String key) {
        JsonElement element = get(object, key);
        try {
            return element != null && element.isJsonPrimitive() ? element.getAsDouble() : -1.0;
        } catch (NumberFormatException e) {
            return -1.0;
        }
    }

    public static boolean getBoolean(JsonObject object, String key) {
        JsonElement element = get(object, key);
        // A primitive that is not a boolean is parsed from its text, so the number 1 gives false.
        return element != null && element.isJsonPrimitive() && element.getAsBoolean();
    }

    public static JsonArray getJsonArray(JsonObject object, String key) {
        JsonElement element = get(object, key);
        return element != null && element.isJsonArray() ? element.getAsJsonArray() : null;
    }

    public static JsonObject getJsonObject(JsonArray array, int index) {
        // The bounds check makes an out-of-range index give null rather than throw.
        JsonElement element = array == null || index < 0 || index >= array.size() ? null : array.get(index);
        return element != null && element.isJsonObject() ? element.getAsJsonObject() : null;
    }
}
