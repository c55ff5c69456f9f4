/*
 * Reads beacons saved as a JSON string under unsent_beacons, whose logs array holds one object per
 * beacon, and converts each through NewsUtils.createBeaconInfo while holding the shared companion
 * lock.
 */
package app.sort

import android.content.Context
import app.errorlevel.NewsUtils
import G5.ContextStore
import org.json.JSONObject

class BeaconStore(context: Context) : ContextStore(context) {

    fun loadUnsentBeacons(): List<Beacon> = synchronized(lock) {
        getString("unsent_beacons").let { jsonStr ->
            if (jsonStr.isEmpty()) emptyList()
            else {
                val jsonObj = JSONObject(jsonStr)
                if (!jsonObj.has("logs")) {
                    emptyList()
                } else {
                    val jsonArray = jsonObj.getJSONArray("logs")
                    if (jsonArray.length() == 0) emptyList() else {
                        (0 until jsonArray.length()).mapNotNull {
                            // mapNotNull drops entries the converter returns null for; malformed
                            // stored JSON throws JSONException rather than giving an empty list.
                            NewsUtils.createBeaconInfo(jsonArray.getJSONObject(it))
                        }
                    }
                }
            }
        }
    }

    companion object {
        @JvmField
        val lock = Object()
    }
}
