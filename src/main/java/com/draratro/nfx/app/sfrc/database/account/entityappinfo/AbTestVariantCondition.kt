/*
 * Holds optional allow and deny string lists that describe which clients an A/B test variant
 * targets, and reports through hasEnableCondition whether at least one list has entries.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AbTestVariantCondition(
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
     * 有効な条件が設定されているか
     *
     * @return true: 有効な条件が設定されている false: 設定されていない
     */
    val hasEnableCondition: Boolean
        get() {
            // Checks the twelve lists in order and returns true at the first non-empty one; null
            // and empty are treated alike, and deny lists count too, so only osVersionsDeny =
            // ["x"] still yields true.
            if (!osTypes.isNullOrEmpty()) return true
            if (!osVersions.isNullOrEmpty()) return true
            if (!osVersionsDeny.isNullOrEmpty()) return true
            if (!clientVersionsDeny.isNullOrEmpty()) return true
            if (!clientVersions.isNullOrEmpty()) return true
            if (!serviceLocales.isNullOrEmpty()) return true
            if (!serviceLocalesDeny.isNullOrEmpty()) return true
            if (!deviceTypes.isNullOrEmpty()) return true
            if (!deviceTypesDeny.isNullOrEmpty()) return true
            if (!deviceVendors.isNullOrEmpty()) return true
            if (!deviceVendorsDeny.isNullOrEmpty()) return true
            if (!userTypes.isNullOrEmpty()) return true
            return false
        }
}
