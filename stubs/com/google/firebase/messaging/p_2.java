// Stand-in for Firebase Messaging (R8 name): a stored token with the app version and time it was made.
package com.google.firebase.messaging;

import org.json.JSONException;
import org.json.JSONObject;

public final class p_2 {
    public final String a;

    p_2(String token) {
        a = token;
    }

    /** The stored form of a token, or null when it can't be written. */
    public static String a(String token, String appVersion, long timestamp) {
        try {
            JSONObject json = new JSONObject();
            json.put("token", token);
            json.put("appVersion", appVersion);
            json.put("timestamp", timestamp);
            return json.toString();
        } catch (JSONException e) {
            return null;
        }
    }
}
