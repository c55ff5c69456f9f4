/*
 * Turns one beacon into a flat JSON object: token, message id value, action id as text, a GMT
 * timestamp, then every entry of parameters.
 */
package app.sort

import B0.AppIdHolder
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

class Beacon(val deviceToken: String, val messageId: AppIdHolder, val actionId: Int, val parameters: HashMap<String, Any?>, val time: Date) {

    fun toJson(): JSONObject = JSONObject().also { jsonObj ->
        jsonObj.put("x-prc-token", this.deviceToken)
        jsonObj.put("x-prc-msg-id", this.messageId.value)
        jsonObj.put("x-prc-action-id", actionId.toString())
        // The formatter and the calendar both use GMT, so the literal Z suffix holds whatever the
        // device's zone.
        val timeZone = TimeZone.getTimeZone("GMT")
        val date = SimpleDateFormat("yyyyMMdd'T'HHmmss'Z'", Locale.US).apply {
            this.timeZone = timeZone
        }.format(Calendar.getInstance(timeZone, Locale.US).apply {
            this.time = this@Beacon.time
        }.time)
        // Parameters are written after the fixed keys, so one that shares a key overwrites it, and
        // a null value removes that key.
        jsonObj.put("x-prc-time", date).also {
            for (key in parameters.keys) {
                jsonObj.put(key, parameters[key])
            }
        }
    }

}
