/*
 * Wraps one MetricsEvent, so equality follows that event's own equals.
 */
package aps.metrics

internal data class ApsMetricsEvent(
    val metricsEvent: MetricsEvent,
)
