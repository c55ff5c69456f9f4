/*
 * Stores one row per FunctionInfo key, with an enabled flag and a list of integer versions held in
 * disableVersions.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import androidx.room.Entity
import androidx.room.PrimaryKey
import com.draratro.nfx.app.sfrc.common.FunctionInfo

@Entity(tableName = "function_info")
data class FunctionInfoEntity (
    @PrimaryKey
    var functionInfo: FunctionInfo,
    var enabled: Boolean,
    var disableVersions: List<Int>
)
