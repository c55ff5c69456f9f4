package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import androidx.room.ColumnInfo
import androidx.room.Entity

import com.draratro.nfx.app.sfrc.common.AppInfoType

/**
 * The key is the appInfo and abTestGroup pair, so each group can hold its own value.
 */
@Entity(tableName = "app_info", primaryKeys = ["appInfo", "abTestGroup"])
data class AppInfoEntity(
    @ColumnInfo(name = "appInfo") val appInfo: String,
    @ColumnInfo(name = "abTestGroup") val abTestGroup: String,
    val appInfoType: AppInfoType,
    val value: AppInfoValue
)
