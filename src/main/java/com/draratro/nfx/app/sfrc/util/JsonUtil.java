/*
 * Wraps org.json parsing and field access so callers get a default instead of a JSONException.
 * Text that is empty or malformed parses to null, and getters accept a null object or array. Most
 * getters are alias names that delegate to one shared implementation. Writes go through the Object
 * form of put, which stores JSONObject.NULL for null and logs errors instead of throwing.
 */
package com.draratro.nfx.app.sfrc.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Null-safe reads and writes on org.json values: a missing key, a wrong type or a malformed text
 * gives the stated default instead of an exception.
 */
public final class JsonUtil {
    private JsonUtil() {
    }

    @Nullable
    public static JSONObject parseObject(@Nullable String source) {
        // Null and "" are rejected before parsing, so both give null, just as malformed text such
        // as "{" does.
        if (source == null || source.isEmpty()) {
            return null;
        }
        try {
            return new JSONObject(source);
        } catch (JSONException e) {
            return null;
        }
    }

    @Nullable
    public static JSONArray toJsonArray(@Nullable String source) {
        // Same rules as parseObject, but the top level must be an array, so object text like "{}"
        // gives null.
        if (source == null || source.isEmpty()) {
            return null;
        }
        try {
            return new JSONArray(source);
        } catch (JSONException e) {
            return null;
        }
    }

    /** The array under key of the object that source holds; an empty array when there is none. */
    @NonNull
    public static JSONArray parseArray(@Nullable String source, String key) {
        JSONObject object = parseObject(source);
        JSONArray array = object == null ? null : object.optJSONArray(key);
        return array == null ? new JSONArray() : array;
    }

    @NonNull
    public static JSONArray getArray(@Nullable String source, String key) {
        return parseArray(source, key);
    }

    @NonNull
    public static JSONArray getJsonArray(@Nullable String source, String key) {
        return parseArray(source, key);
    }

    /**
     * Unlike the String overloads, a missing key or a value that is not an array gives null here,
     * not an empty array.
     */
    @Nullable
    public static JSONArray getArray(@Nullable JSONObject object, String key) {
        return object == null ? null : object.optJSONArray(key);
    }

    @Nullable
    public static JSONArray getJSONArray(@Nullable JSONObject object, String key) {
        return getArray(object, key);
    }

    /**
     * optJSONObject gives null both for an out-of-range index and for an element that is not an
     * object.
     */
    @Nullable
    public static JSONObject getObjectAt(@Nullable JSONArray array, int index) {
        return array == null ? null : array.optJSONObject(index);
    }

    @Nullable
    public static JSONObject getObject(@Nullable JSONArray array, int index) {
        return getObjectAt(array, index);
    }

    @Nullable
    public static JSONObject getJSONObject(@Nullable JSONArray array, int index) {
        return getObjectAt(array, index);
    }

    @Nullable
    public static JSONObject getJsonObject(@Nullable JSONArray array, int index) {
        return getObjectAt(array, index);
    }

    @Nullable
    public static JSONObject getJsonObject(@Nullable JSONObject object, String key) {
        return object == null ? null : object.optJSONObject(key);
    }

    @Nullable
    public static JSONObject getObject(@Nullable JSONObject object, String key) {
        return getJsonObject(object, key);
    }

    @Nullable
    public static JSONObject getObjectOrNull(@Nullable JSONObject object, String key) {
        return getJsonObject(object, key);
    }

    @NonNull
    public static String getStringAt(@Nullable JSONArray array, int index) {
        return array == null ? "" : array.optString(index, "");
    }

    /** The string under key; "" when the key is missing or null. */
    @NonNull
    public static String getString(@Nullable JSONObject object, String key) {
        String value = getStringOrNull(object, key);
        return value == null ? "" : value;
    }

    @NonNull
    public static String getStringOrEmpty(@Nullable JSONObject object, String key) {
        return getString(object, key);
    }

    @Nullable
    public static String getStringOrNull(@Nullable JSONObject object, String key) {
        // The has and isNull checks make a missing key and an explicit JSON null both give null.
        // Any other value comes back as its text, so 5 gives "5".
        if (object == null || !object.has(key) || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }

    @Nullable
    public static String getNullableString(@Nullable JSONObject object, String key) {
        return getStringOrNull(object, key);
    }

    public static boolean isNull(@Nullable JSONObject object, String key) {
        return object == null || object.isNull(key);
    }

    public static boolean getBoolean(@Nullable JSONObject object, String key) {
        return object != null && object.optBoolean(key, false);
    }

    public static int getInt(@Nullable JSONObject object, String key) {
        // Defaults are 0 and 0.0, unlike JsonHelper's -1, so a stored 0 cannot be told apart from
        // a missing key.
        return object == null ? 0 : object.optInt(key, 0);
    }

    public static double getDouble(@Nullable JSONObject object, String key) {
        return object == null ? 0.0 : object.optDouble(key, 0.0);
    }

    @NonNull
    public static List<String> getStringList(@Nullable JSONObject object, String key) {
        // Always returns a fresh list, left empty when the key is missing or is not an array; each
        // element is read as text, with "" as its default.
        List<String> list = new ArrayList<>();
        JSONArray array = getArray(object, key);
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                list.add(array.optString(i, ""));
            }
        }
        return list;
    }

    public static void put(@NonNull JSONObject object, String key, @Nullable Object value) {
        try {
            // Null is stored as JSONObject.NULL, so the key stays present and reads back as null
            // through isNull. A JSONException, for example for a NaN double, is logged and nothing
            // is stored.
            object.put(key, value == null ? JSONObject.NULL : value);
        } catch (JSONException e) {
            DebugLog.logStackTrace(e);
        }
    }

    public static void put(@NonNull JSONObject object, String key, int value) {
        // The primitive overloads box their value and share the Object path, so a NaN or infinite
        // double is logged there too.
        put(object, key, (Object) value);
    }

    public static void put(@NonNull JSONObject object, String key, double value) {
        put(object, key, (Object) value);
    }

    public static void put(@NonNull JSONObject object, String key, boolean value) {
        put(object, key, (Object) value);
    }
}
