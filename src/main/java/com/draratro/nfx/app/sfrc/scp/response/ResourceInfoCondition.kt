/*
 * Holds twelve optional string lists that act as a condition on a resource parameter or variant,
 * and reports whether any one of them has entries.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class ResourceInfoCondition(
    val osTypes: List<String>?,
    val osVersions: List<String>?,
    val osVersionsDeny: List<String>?,
    val clientVersionsDeny: List<String>?,
    val clientVersions: List<String>?,
    val serviceLocales: List<String>?,
    val serviceLocalesDeny: List<String>?,
    val deviceTypes: List<String>?,
    val deviceTypesDeny: List<String>?,
    val deviceVendors: List<String>?,
    val deviceVendorsDeny: List<String>?,
    val userTypes: List<String>?
) {
    /**
     * True as soon as one list is non-null and non-empty; a null list and an empty list count the
     * same, so the all-empty fallback condition built by the mapping functions yields false.
     */
    val hasEnableCondition: Boolean
        get() =
            !(
                osTypes.isNullOrEmpty() &&
                    osVersions.isNullOrEmpty() &&
                    osVersionsDeny.isNullOrEmpty() &&
                    clientVersionsDeny.isNullOrEmpty() &&
                    clientVersions.isNullOrEmpty() &&
                    serviceLocales.isNullOrEmpty() &&
                    serviceLocalesDeny.isNullOrEmpty() &&
                    deviceTypes.isNullOrEmpty() &&
                    deviceTypesDeny.isNullOrEmpty() &&
                    deviceVendors.isNullOrEmpty() &&
                    deviceVendorsDeny.isNullOrEmpty() &&
                    userTypes.isNullOrEmpty()
                )
}
