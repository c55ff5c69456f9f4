/*
 * Holds a ResultCode for a My Magazine feed update together with a boolean updated flag.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.common.ResultCode

data class UpdateMyMagazineFeedResult(
    val resultCode: ResultCode,
    val updated: Boolean
)
