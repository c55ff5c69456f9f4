/*
 * Pairs a ConfigInfo with its value, held as a mutable plain String.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.common.ConfigInfo

data class ConfigInfoRawEntity(
    var configInfo: ConfigInfo,
    var value: String
)
