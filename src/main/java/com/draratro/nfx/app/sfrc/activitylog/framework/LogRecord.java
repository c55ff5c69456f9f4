/*
 * Pairs a JSON object with an index, and toString renders only the JSON text.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import org.json.JSONObject;

public final class LogRecord {

    public JSONObject json;
    public int index;

    @Override
    public final String toString() {
        return json.toString();
    }


}
