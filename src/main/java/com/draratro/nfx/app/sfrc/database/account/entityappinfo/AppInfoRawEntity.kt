/*
 * Holds one app-info record with its value as a string, beside its AppInfoType and test group; it
 * does not extend AppInfoValue.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.common.AppInfoType

data class AppInfoRawEntity(
    var appInfo: String,
    var appInfoType: AppInfoType,
    var abTestGroup: String,
    var value: String,
)
