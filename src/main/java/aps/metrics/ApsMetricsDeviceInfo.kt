/*
 * Holds nullable device details; the fixed platform and appType sit outside the constructor, so
 * data-class equality, copy and toString ignore them.
 */
package aps.metrics

internal data class ApsMetricsDeviceInfo(
    val platformCategory: String?,
    val screenSize: String?,
    val deviceType: String?,
    val connectionType: String?,
    val platformCategoryVersion: String?,
) {
    val platform = "android"
    val appType = "app"
}
