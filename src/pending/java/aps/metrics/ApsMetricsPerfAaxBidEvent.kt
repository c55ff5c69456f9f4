/*
 * Adds the bid hostname under h to the JSON built by PerfMetricsEvent.toJson, plus rf when
 * refreshFlag is set.
 */
package aps.metrics

import com.amazon.aps.shared.metrics.model.ApsMetricsResult
import org.json.JSONObject

internal data class ApsMetricsPerfAaxBidEvent(
    override val result: ApsMetricsResult,
    val hostname: String,
) : PerfMetricsEvent(result) {
    /**
     * This is declared in the body, so data-class equality and copy ignore it, and null leaves rf
     * out.
     */
    var refreshFlag: Boolean? = null

    override fun toJson(): JSONObject {
        val jsonObject = super.toJson()
        jsonObject.put("h", hostname)
        refreshFlag?.let { jsonObject.put("rf", it) }
        return jsonObject
    }
}
