/*
 * Immutable value holder for one A/B test entry's id, version, locale, manufacturer, device and
 * ratio fields.
 */
package app.abtest2

data class LocalABTestInfo(
    val id: Int,
    val minInstallVersion: Int,
    val currentVersionList: List<Int>,
    val localeList: List<String>,
    val manufacturerList: List<String>,
    val device: String,
    val abRatio: List<Int>,
)
