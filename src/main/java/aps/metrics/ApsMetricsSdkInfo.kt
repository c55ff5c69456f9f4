/*
 * Holds the SDK version and app id, both nullable, and toString prints both.
 */
package aps.metrics

internal data class ApsMetricsSdkInfo(
    val version: String?,
    val appId: String?,
) {
    override fun toString(): String = "ApsMetricsSdkInfo(version=$version, appid=$appId)"
}
