/*
 * Converts a function list response into database entities, keeping only entries whose name is a
 * key in FunctionInfo.map and copying their enabled flag and disableVersions.
 */
@file:JvmName("FunctionInfoResponseKt")

package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.database.account.entity.FunctionInfoEntity

fun FunctionInfoResponse.asDatabaseModel(): List<FunctionInfoEntity> {
    return functions.mapNotNull {
        // Functions unknown to this app version are skipped
        val function = FunctionInfo.map[it.name] ?: return@mapNotNull null

        // Stores the looked-up FunctionInfo value, not the raw name string.
        FunctionInfoEntity(
                functionInfo = function,
                enabled = it.enabled,
                disableVersions = it.disableVersions
        )
    }
}
