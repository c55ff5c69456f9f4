/*
 * Serializes a custom event as type c, and isValid is always true, so every instance counts as
 * valid.
 */
package aps.metrics

import org.json.JSONObject

internal data class ApsMetricsCustomModel(val event: ApsMetricsCustomEventInfo) : MetricsEvent() {
    override val eventType: String
        get() = "c"

    override val isValid: Boolean
        get() = true

    override fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("n", event.name)
        // The time is read at each toJson call rather than when the event is made, so repeated
        // calls give different values.
        jsonObject.put("t", System.currentTimeMillis())
        event.value?.let { jsonObject.put("vl", it) }
        event.extraAttrs?.let { jsonObject.put("ext", it) }
        return jsonObject
    }
}
