/*
 * Enumerates named functions, each with a function name and a preference key. When the class
 * loads, a map from function name to constant is filled, and find() uses it. parseOption turns a
 * JSON option object into a Bundle: the base version returns an empty Bundle, and
 * INITIAL_ADD_FEED_EXTRA extends it to copy the url string when one is present.
 */
package com.draratro.nfx.app.sfrc.account;

import android.os.Bundle;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.util.JsonUtil;

import java.util.HashMap;

import org.json.JSONObject;

public enum TosPpFunction {
    AD_GENERATION_AD("adg", "adg_native_ad"),
    INMOBI_NATIVE_AD("inmobi", "inmobi_native_ad"),
    /**
     * Its function name is empty, so find("") returns UNKNOWN, while any unregistered name returns
     * null.
     */
    UNKNOWN("", ""),
    BRANODEX_NATIVE_AD("branodex", "branodex_native_ad"),
    FAN_NATIVE_AD("fan", "fan_native_ad"),
    INITIAL_ADD_FEED_EXTRA("initial_add_feed_extra", "initial_add_feed_extra") {
        @Override
        Bundle parseOption(JSONObject jsonOption) {
            // Starts from the base result so that the constant adds its key to a fresh Bundle.
            Bundle bundle = super.parseOption(jsonOption);
            if (jsonOption != null) {
                putJsonString(bundle, jsonOption, KEY_URL);
            }
            return bundle;
        }
    };
    
    public static String KEY_URL = "url";
    private static final HashMap functionsByName = new HashMap();
    private final String mFunctionName;
    private final String mPreferenceKey;

    static {
        for (TosPpFunction function : values()) {
            functionsByName.put(function.mFunctionName, function);
        }
    }

    /**
     * Package-private lookup; returns null for names not registered in the map.
     */
    static TosPpFunction find(String functionName) {
        return (TosPpFunction) functionsByName.get(functionName);
    }

    TosPpFunction(String functionName, String preferenceKey) {
        this.mFunctionName = functionName;
        this.mPreferenceKey = preferenceKey;
    }

    public String getPreferenceKey() {
        return this.mPreferenceKey;
    }

    public String getFunctionName() {
        return this.mFunctionName;
    }

    /**
     * Accepts null input and still returns an empty, non-null Bundle.
     */
    Bundle parseOption(JSONObject jsonOption) {
        return new Bundle();
    }

    private static void putJsonString(Bundle bundle, JSONObject json, String name) {
        String value = JsonUtil.getString(json, name);
        // A null or empty value leaves the key absent from the Bundle rather than storing an empty
        // string.
        if (!TextUtils.isEmpty(value)) {
            bundle.putString(name, value);
        }
    }
}
