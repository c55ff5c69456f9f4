/*
 * A Room row in config_info that stores one parsed ConfigInfoValue per ConfigInfo key, because the
 * key is the primary key.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import androidx.room.Entity
import androidx.room.PrimaryKey

import com.draratro.nfx.app.sfrc.common.ConfigInfo

@Entity(tableName = "config_info")
data class ConfigInfoEntity(
        @PrimaryKey var configInfo: ConfigInfo,
        var value: ConfigInfoValue
)
