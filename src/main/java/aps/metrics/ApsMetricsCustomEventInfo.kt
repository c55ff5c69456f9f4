/*
 * Holds a custom metrics event's name, optional value and optional extra JSON attributes.
 */
package aps.metrics

import org.json.JSONObject

internal data class ApsMetricsCustomEventInfo(
    val name: String,
    val value: String?,
    val extraAttrs: JSONObject?,
)
