/*
 * Static helpers for ad parameters: format checks for entity, window, language and country codes,
 * a length cap on the unique ID, a check that an Intent resolves to an activity, and recursive
 * conversion of maps, lists and network parameter objects into org.json values. mapToJsonObject
 * and listToJsonObject call toJsonValue for each element, and toJsonValue calls back into them for
 * nested maps and lists, so nested structures are converted depth-first. A conversion failure
 * anywhere in that recursion surfaces as AdException.
 */
package com.draratro.csx.ad.mobile.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.draratro.csx.ad.mobile.exception.AdException;
import com.draratro.csx.ad.mobile.param.AdNetworkParams;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdUtil {
    private static final String ENTITY_ID_PATTERN = "^[0-9A-F]{16}$";
    private static final String WINDOW_ID_PATTERN = "^[0-9A-Z]{10}$";
    private static final String LANG_CODE_PATTERN = "^[a-z]{2}$";
    private static final String COUNTRY_CODE_PATTERN = "^[A-Z]{2}$";
    private static final int MAX_UNIQUE_ID_LENGTH = 64;

    /**
     * Maps one value to its JSON form: Map to JSONObject, List to JSONArray, a network parameter
     * object to the JSONObject of its makeParamMap, and the five accepted primitive types
     * unchanged. Null and every other type, a Float or Date for instance, become JSONObject.NULL
     * rather than failing.
     */
    private static Object toJsonValue(Object value) throws AdException {
        Object ret = null;
        if (value != null) {
            if (value instanceof Map) {
                ret = mapToJsonObject((Map<?, ?>) value);
            } else if (value instanceof List) {
                ret = listToJsonObject((List<?>) value);
            } else if (value instanceof AdNetworkParams.AbstractAdNetworkParams) {
                ret = paramsToJsonObject((AdNetworkParams.AbstractAdNetworkParams) value);
            } else if (isJsonPrimitive(value)) {
                ret = value;
            }
        }

        // Also covers a null result from a nested conversion, such as makeParamMap returning null,
        // which mapToJsonObject passes back as null.
        if (ret == null) {
            ret = JSONObject.NULL;
        }

        return ret;
    }

    private static JSONObject paramsToJsonObject(AdNetworkParams.AbstractAdNetworkParams params) throws AdException {
        return mapToJsonObject(params.makeParamMap());
    }

    /**
     * Only these five boxed types pass through; Float, Short, Character and others fall to JSON
     * null in toJsonValue.
     */
    private static boolean isJsonPrimitive(Object value) {
        if ((value instanceof String) || (value instanceof Integer) || (value instanceof Double)
                || (value instanceof Long) || (value instanceof Boolean)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * True when at least one activity matches under MATCH_DEFAULT_ONLY, which limits the query to
     * activities declaring the default category; a null context or intent gives false instead of
     * throwing.
     */
    public static boolean canLaunchIntent(Context context, Intent intent) {
        if (context == null || intent == null) {
            return false;
        }

        PackageManager packageManager = context.getPackageManager();

        List<ResolveInfo> list = packageManager.queryIntentActivities(intent,
                PackageManager.MATCH_DEFAULT_ONLY);

        return list.size() > 0;

    }

    /**
     * check CountryCode.
     * @param countryCode CountryCode
     * @return return true:ok / false:ng
     */
    public static boolean checkCountryCode(String countryCode) {
        // Null passes, so the code is optional; otherwise it must be exactly two uppercase
        // letters, e.g. "JP" passes while "jp" or "JPN" fails.
        if (countryCode != null) {
            return countryCode.matches(COUNTRY_CODE_PATTERN);
        } else {
            return true;
        }
    }

    /**
     * checkEntityId.
     * @param entityId EntityId
     * @return return true:ok / false:ng
     */
    public static boolean checkEntityId(String entityId) {
        // Unlike country and language, null fails here; "0123456789ABCDEF" passes, while lowercase
        // hex or a 15-character string fails.
        if (entityId == null) {
            return false;
        } else {
            return entityId.matches(ENTITY_ID_PATTERN);
        }
    }

    /**
     * check LangCode.
     * @param langCode LangCode
     * @return return true:ok / false:ng
     */
    public static boolean checkLangCode(String langCode) {
        // Null passes; otherwise exactly two lowercase letters, e.g. "en" passes and "EN" fails.
        if (langCode != null) {
            return langCode.matches(LANG_CODE_PATTERN);
        } else {
            return true;
        }
    }

    /**
     * check uniqueId.
     * @param uniqueId uniqueId
     * @return return null:ng / uniqueId:ok
     */
    public static String checkUniqueId(String uniqueId) {
        // Null or up to 64 characters is returned unchanged; a 65-character ID becomes null
        // instead of being truncated, so callers must read null as rejected.
        if (uniqueId != null) {
            if (uniqueId.length() > MAX_UNIQUE_ID_LENGTH) {
                uniqueId = null;
            }
        }
        return uniqueId;
    }

    /**
     * checkWindowId.
     * @param wid wid
     * @return return true:ok / false:ng
     */
    public static boolean checkWindowId(String wid) {
        // Null fails; otherwise exactly ten digits or uppercase letters, e.g. "AB12CD34EF" passes
        // and "ab12cd34ef" fails.
        if (wid == null) {
            return false;
        } else {
            return wid.matches(WINDOW_ID_PATTERN);
        }
    }

    public static JSONArray listToJsonObject(List<?> params) throws AdException {
        // A null list yields null, not an empty array.
        if (params == null) {
            return null;
        }

        JSONArray ret = new JSONArray();
        try {
            for (Object value : params) {
                ret.put(toJsonValue(value));
            }
        } catch (Exception ex) {
            throw new AdException("listToJsonObject failure.\n cause : " + ex.getMessage());
        }
        return ret;
    }

    @SuppressWarnings("rawtypes")
    public static JSONObject mapToJsonObject(Map<?, ?> params) throws AdException {
        if (params == null) {
            return null;
        }

        JSONObject ret = new JSONObject();
        try {
            for (Map.Entry entry : params.entrySet()) {
                Object key = entry.getKey();
                // Entries with a null key are skipped; other keys are stringified, so two keys
                // with the same toString text leave only one entry.
                if (key != null) {
                    Object value = entry.getValue();
                    ret.put(key.toString(), toJsonValue(value));
                }
            }
        } catch (Exception ex) {
            throw new AdException("mapToJsonObject failure.\n cause : " + ex.getMessage());
        }
        return ret;
    }

}
