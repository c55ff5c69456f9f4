/*
 * Collects per-ad performance data as type p events. Callers set optional identifiers and nested
 * perf events through mutable properties. toJson always writes t and writes every other key only
 * when its property is non-null, nesting each sub-event's own JSON.
 */
package aps.metrics

import org.json.JSONObject

internal class ApsMetricsPerfModel : MetricsEvent() {
    var networkName: String? = null
    var bidId: String? = null
    var videoFlag: Boolean? = null
    var adFormat: String? = null
    var creativeId: String? = null
    var bannerEvent: ApsMetricsPerfAaxBidEvent? = null
    var adEvent: PerfAdEvent? = null
    var fetchEvent: PerfFetchEvent? = null
    var impressionEvent: ApsMetricsPerfImpressionFiredEvent? = null
    var clickEvent: PerfClickEvent? = null
    var videoClickEvent: PerfVideoClickEvent? = null

    override val eventType: String
        get() = "p"

    /**
     * Fetch, impression or click events alone leave the model invalid; it needs a banner or an ad
     * event.
     */
    override val isValid: Boolean
        get() = bannerEvent != null || adEvent != null

    override fun toJson(): JSONObject {
        val jsonObject = JSONObject()
        jsonObject.put("t", timestamp)
        networkName?.let { jsonObject.put("nw", it) }
        bidId?.let { jsonObject.put("bi", it) }
        creativeId?.let { jsonObject.put("ci", it) }
        videoFlag?.let { jsonObject.put("vf", it) }
        adFormat?.let { jsonObject.put("af", it) }
        bannerEvent?.let { jsonObject.put("be", it.toJson()) }
        adEvent?.let { jsonObject.put("ae", it.toJson()) }
        fetchEvent?.let { jsonObject.put("fe", it.toJson()) }
        impressionEvent?.let { jsonObject.put("ie", it.toJson()) }
        clickEvent?.let { jsonObject.put("ce", it.toJson()) }
        videoClickEvent?.let { jsonObject.put("vce", it.toJson()) }
        return jsonObject
    }

    /**
     * Only networkName is compared, so two models with the same network but different bids or
     * events are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ApsMetricsPerfModel) return false
        return networkName == other.networkName
    }

    /**
     * A null networkName hashes to 0, which keeps this consistent with equals for null names.
     */
    override fun hashCode(): Int = networkName.hashCode()

    override fun toString(): String = "ApsMetricsPerfModel(networkName=$networkName)"
}
