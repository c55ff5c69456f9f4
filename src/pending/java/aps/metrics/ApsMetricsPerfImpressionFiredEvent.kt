/*
 * A perf event for a fired impression that carries only its result through PerfMetricsEvent.
 */
package aps.metrics

import com.amazon.aps.shared.metrics.model.ApsMetricsResult

internal data class ApsMetricsPerfImpressionFiredEvent(override val result: ApsMetricsResult) :
    PerfMetricsEvent(result)
