/*
 * Starts weather data requests: a call with a non-empty URL is wrapped in a WeatherDataRequest and
 * placed on a queue shared by all requests from this loader. A call with a null or empty URL fails
 * at once through the listener.
 */
package com.draratro.nfx.app.sfrc.weather;

import android.text.TextUtils;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.task.ThrottledExecutor;

public class WeatherDataLoader {

    public enum WeatherDataType {
        AUTOCOMP_W_LANG, // 言語を指定する場合
        AUTOCOMP_WO_LANG, // 言語を指定しない場合
        COMP_MATCH, // 完全一致の場合
        FORECAST,  // 予報データ取得の場合
    }

    private ThrottledExecutor requestQueue = new ThrottledExecutor(0, 1, 1000L);

    void loadData(String url, int requestId, WeatherDataType type, WeatherDataListener listener) {
        // Passes a null channel to the full overload.
        loadData(url, requestId, type, null, listener);
    }

    void loadData(String url, int requestId, WeatherDataType type, String channel, WeatherDataListener listener) {
        // TextUtils.isEmpty is true for null and "", so neither is queued; with a null listener
        // the failure is dropped silently.
        if (TextUtils.isEmpty(url)) {
            if (listener != null) {
                listener.onFailed(type);
            }
            return;
        }
        Logger.debug(this, "url = " + url);
        requestQueue.enqueue(new WeatherDataRequest(this, listener, url, requestId, type, channel));
    }
}
